/*
 * Shows the current user's avatar, nickname and a QR code whose JSON payload holds their mobile
 * and id, with the round app icon as the centre logo. The QR bitmap is encoded in a posted Handler
 * task and placed in ivSqPic. Tapping ivAddNow renders ivSqPic to a JPEG and saves it, then shows
 * a confirmation dialog. If the storage check fails, it asks for permission first and saves only
 * once permission is granted.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import androidx.core.content.ContextCompat
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AssembleShareHolderContract
import com.belrelix.fivestarcoin.mvp.entity.GenerateQR
import com.belrelix.fivestarcoin.mvp.presenter.AssembleShareHolderPresenter
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.BitmapUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_assemble_share_holder.*

class AssembleShareHolderActivity : BaseMvpActivity<AssembleShareHolderPresenter>(), AssembleShareHolderContract.View {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlRoundBack.setOnClickListener { onBackPressed() }//返回
        GlideCenter.get().showCircleImage(ivAvatar, UserManager.getUserInfo().avatar)

        // This bitmap is passed to the QR encoder as the logo drawn in the middle of the code.
        val bitmap = (resources.getDrawable(R.mipmap.app_icon_round) as BitmapDrawable).bitmap

        tvTitle.text = UserManager.getUserInfo().nickName

        ivAddNow.setOnClickListener {
            // Both branches do the same steps: convert the view, save it, show the dialog. When
            // permission is missing, those steps run only inside onGranted.
            if (!PermissionManager.isGranted("android.permission-group.STORAGE")) {//关于存储的权限
                val map = HashMap<String, String>()
                map["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_save)
                PermissionManager.permission(this@AssembleShareHolderActivity, map, object : PermissionManager.OnPermissionGrantCallback {
                    override fun onGranted() {
                        // If the view cannot be turned into a bitmap, both the save and the
                        // success dialog are skipped.
                        val b = BitmapUtil.convertViewToBitmap(ivSqPic)//二维码
                        if (b != null) {
                            // The name includes the current epoch milliseconds, so repeated saves
                            // get different file names.
                            BitmapUtil.saveBitmap(this@AssembleShareHolderActivity, b, "Share_" + System.currentTimeMillis() + ".jpg")
                            showSaveSuccessDialog()
                        }
                    }

                    override fun onDenied() {
                        toast(getString(R.string.permission_denied))
                    }
                }, "MDroidS.permission-group.STORAGE")
            } else {
                val b = BitmapUtil.convertViewToBitmap(ivSqPic)//二维码
                if (b != null) {
                    BitmapUtil.saveBitmap(this@AssembleShareHolderActivity, b, "Share_" + System.currentTimeMillis() + ".jpg")
                    showSaveSuccessDialog()
                }
            }
        }

        // Posting to this thread's Looper runs the encoding after initViewAndEvent returns, though
        // it still runs on the same thread. The 446 is the bitmap size in pixels, and "#222222" is
        // the colour of the dark modules.
        Handler().post {
            // GenerateQR takes the user's mobile, an empty string, the user id and "3", and Gson
            // turns it into the encoded text.
            val bitmapQr = QRCodeEncoder.syncEncodeQRCode(Gson().toJson(GenerateQR(UserManager.getUserInfo().mobile, "", UserManager.getUserInfo().id, "3")), 446, Color.parseColor("#222222"), bitmap)
            ivSqPic.setImageBitmap(bitmapQr)
        }
    }

    private fun showSaveSuccessDialog() {
        // The dialog cannot be cancelled, so it closes only through the confirm button.
        SweetAlertDialog.Builder(this@AssembleShareHolderActivity)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.save_success))
            .setCancelable(false)
            .setNegativeButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun layoutResID(): Int = R.layout.activity_assemble_share_holder
}
