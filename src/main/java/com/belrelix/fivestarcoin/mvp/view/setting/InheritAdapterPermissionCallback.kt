/*
 * Continues the add-tile flow after PermissionManager answers: a grant opens the gallery with the
 * same remaining-slot count as the listener, a denial shows a toast.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.utils.PermissionManager

internal class InheritAdapterPermissionCallback(private val listener: InheritAdapterClickListener) :
    PermissionManager.OnPermissionGrantCallback {
    override fun onGranted() {
        listener.activity.openGallery(6 - listener.activity.adapterList.size)
    }

    override fun onDenied() {
        listener.activity.toast(listener.activity.getString(R.string.permission_denied))
    }
}
