package com.belrelix.fivestarcoin.utils

import android.app.Activity
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog

/**
 * The privacy notice shown on the first open.
 */
object PrivacyUtils {

    /**
     * Shows the notice with agree and disagree buttons. Agreeing hands the dialog to
     * onAgree, which closes it; disagreeing closes the dialog and the activity, since the app
     * cannot go on without the consent.
     */
    fun showPrivacyDialog(activity: Activity, onAgree: SweetAlertDialog.OnDialogClickListener) {
        SweetAlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.privacy_title))
                .setMessage(activity.getString(R.string.privacy_content))
                .setCancelable(false)
                .setNegativeButton(activity.getString(R.string.privacy_disagree), SweetAlertDialog.OnDialogClickListener { _, _ ->
                    activity.finish()
                })
                .setPositiveButton(activity.getString(R.string.privacy_agree), onAgree)
                .show()
    }
}
