/*
 * Builds a loading dialog with an animated icon and an optional message, and shows it straight
 * away. It cannot be cancelled, and the caller receives the shown dialog to dismiss later.
 */
package com.belrelix.fivestarcoin.utils

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R

object DialogFactory {

    /**
     * 加载对话框
     * @param msg 对话框上显示文案
     * @return 返回可用的对话框
     */
    fun getLoadingDialog(activity: Activity, msg: String? = MyApplication.instance().getString(R.string.please_wait)): Dialog {
        val dialog = Dialog(activity, R.style.LoadingDialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_loading, null)
        val ivLoading = view.findViewById<View>(R.id.ivLoading) as ImageView
        val tvMessage = view.findViewById<View>(R.id.tvMessage) as TextView
        //启动加载动画
        ivLoading.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_ani))

        // The default message applies only when the argument is left out. Passing null or ""
        // explicitly hides the text view.
        if (TextUtils.isEmpty(msg)) {
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.visibility = View.VISIBLE
            tvMessage.text = msg
        }

        // With cancelable off, the back key cannot dismiss the dialog, so the caller must keep the
        // returned Dialog and close it.
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
        return dialog
    }
}
