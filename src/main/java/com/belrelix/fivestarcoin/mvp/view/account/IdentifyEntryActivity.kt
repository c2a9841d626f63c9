/*
 * Entry screen offering two identification routes. rlChina opens IdentifyActivity and rlOther
 * opens VerifyActivity, and both are started for a result with the same request code. Before
 * either launch, the screen checks camera and storage access through PermissionManager. If access
 * is missing, it requests the groups with explanation strings, and the target opens only from
 * onGranted. When either target returns RESULT_OK, this screen finishes too, so a completed
 * verification leaves the whole flow.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.IdentifyEntryContract
import com.belrelix.fivestarcoin.mvp.presenter.IdentifyEntryPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager

class IdentifyEntryActivity : BaseMvpActivity<IdentifyEntryPresenter>(), IdentifyEntryContract.View{
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_identify_entry
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white), true)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rlChina).setOnClickListener {
            // If both are already granted, the target opens at once. Otherwise the permission
            // request below runs first.
            if (!PermissionManager.isGranted(
                    Manifest.permission.CAMERA,
                    Manifest.permission_group.STORAGE
                )
            ) {
                // Each requested group name is mapped to the text explaining why it is needed. The
                // same keys are passed as the requested groups at the end of the call.
                val pd = hashMapOf<String, String>()
                pd["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_real)
                pd["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_real)
                PermissionManager.permission(this, pd, object :
                    PermissionManager.OnPermissionGrantCallback {
                    override fun onGranted() {
                        startActivityForResult(Intent(this@IdentifyEntryActivity,IdentifyActivity::class.java),FinalParams.ACTIVITY_REQUEST_CODE)
                    }

                    override fun onDenied() {
                        // On denial only a toast is shown, and no screen is launched.
                        toast(getString(R.string.permission_denied))
                    }

                }, "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE")
            } else {
                startActivityForResult(Intent(this@IdentifyEntryActivity,IdentifyActivity::class.java),FinalParams.ACTIVITY_REQUEST_CODE)
            }
        }
        // Same permission flow as rlChina, but it leads to VerifyActivity.
        findViewById<RelativeLayout>(R.id.rlOther).setOnClickListener {
            if (!PermissionManager.isGranted(
                    Manifest.permission.CAMERA,
                    Manifest.permission_group.STORAGE
                )
            ) {
                val pd = hashMapOf<String, String>()
                pd["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_real)
                pd["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_real)
                PermissionManager.permission(this, pd, object :
                    PermissionManager.OnPermissionGrantCallback {
                    override fun onGranted() {
                        startActivityForResult(Intent(this@IdentifyEntryActivity,VerifyActivity::class.java),FinalParams.ACTIVITY_REQUEST_CODE)
                    }

                    override fun onDenied() {
                        toast(getString(R.string.permission_denied))
                    }

                }, "MDroidS.permission-group.CAMERA", "MDroidS.permission-group.STORAGE")
            } else {
                startActivityForResult(Intent(this@IdentifyEntryActivity,VerifyActivity::class.java),FinalParams.ACTIVITY_REQUEST_CODE)
            }
        }
    }

    /**
     * Both routes share the request code, so RESULT_OK from either closes this screen. A cancel or
     * back press keeps it open so the user can choose again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FinalParams.ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
