/*
 * Shows the signed-in user's profile and sends each row tap to an edit or navigation screen. Views
 * are filled first from UserManager's stored user, then kept current by observing UserManager's
 * LiveData until onDestroy removes that observer. Tapping the avatar row checks camera and storage
 * permission, opens a picker limited to one square-cropped image, and passes the chosen path to
 * the presenter. The presenter answers through uploadAvatarSuccess or uploadAvatarFailed, and both
 * close the loading dialog that was opened just before the upload.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.UserInfoContract
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.presenter.UserInfoPresenter
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity
import com.belrelix.fivestarcoin.mvp.view.other.AssembleShareHolderActivity
import com.belrelix.fivestarcoin.mvp.view.other.ChangeShopCountryActivity
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class UserInfoActivity : BaseMvpActivity<UserInfoPresenter>(), UserInfoContract.View,
    View.OnClickListener {

    /**
     * These values are sent as the "user_modify_type" extra to UserInfoModifyActivity. They select
     * which field that screen edits.
     */
    companion object {
        const val TYPE_CHANGE_NAME = 0
        const val TYPE_CHANGE_EMAIL = 1
        const val TYPE_CHANGE_PHONE = 2
    }

    override fun initInject() {
        activityComponent.inject(this)
    }


    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlAvatar).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlUserName).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlEmail).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlAddress).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlNation).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlQrCode).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.personal_info)


        // The first paint comes from the stored user, so the fields are not blank while waiting
        // for LiveData. Observing with this activity as lifecycle owner limits updates to while it
        // is active.
        updateUserInfo(UserManager.getUserInfo())
        UserManager.UserLiveData.get().observe(
            this,
            userInfoObserver
        )
    }


    /**
     * Null emissions are skipped, so a cleared user leaves the last shown values on screen. Only
     * the direct call above can pass null to updateUserInfo.
     */
    private val userInfoObserver = object : Observer<UserInfo?> {
        override fun onChanged(userInfo: UserInfo?) {
            if (userInfo != null) {
                updateUserInfo(userInfo)
            }
        }
    }

    /**
     * A null view or an id not listed here does nothing. The back row has its own listener and
     * never reaches this handler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlAvatar -> openGallery()
            R.id.rlUserName -> goModify(TYPE_CHANGE_NAME)
            R.id.rlEmail -> goModify(TYPE_CHANGE_EMAIL)
            R.id.rlAddress -> startActivity(Intent(this, AddressActivity::class.java))
            R.id.rlNation -> {       //更换国籍
                val intent = Intent(this, ChangeShopCountryActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            }
            R.id.rlQrCode -> {
                startActivity(Intent(this, AssembleShareHolderActivity::class.java))
            }
        }
    }


    /**
     * The extra key must match the one UserInfoModifyActivity reads. The type is one of the TYPE_
     * constants.
     */
    private fun goModify(type: Int) {
        val intent = Intent(this, UserInfoModifyActivity::class.java)
        intent.putExtra("user_modify_type", type)
        startActivity(intent)

    }

    /**
     * If permission is not yet granted, a request is made. The map pairs each permission-group key
     * with the rationale text for it, and the same key strings are passed as the groups to
     * request. A grant leads to the same picker as the already-granted branch. A denial only shows
     * a toast and opens nothing.
     */
    private fun openGallery() {
        if (!PermissionManager.isGranted(
                Manifest.permission.CAMERA,
                Manifest.permission_group.STORAGE
            )
        ) {
            val permissionMap: MutableMap<String, String> = HashMap()
            permissionMap["MDroidS.permission-group.CAMERA"] =
                getString(R.string.camera_avatar)
            permissionMap["MDroidS.permission-group.STORAGE"] =
                getString(R.string.storage_avatar)
            PermissionManager.permission(
                this,
                permissionMap,
                object : PermissionManager.OnPermissionGrantCallback {

                    override fun onGranted() {
                        OpenGallery2()
                    }

                    override fun onDenied() {
                        toast(getString(R.string.permission_denied))
                    }
                },
                "MDroidS.permission-group.CAMERA",
                "MDroidS.permission-group.STORAGE"
            )
        } else {
            OpenGallery2()
        }
    }

    /**
     * The picker is set to images only, with a camera button and no GIFs. Each image is cropped
     * 1:1 and compressed at quality 70, and min and max selection are both 1, so exactly one image
     * is chosen.
     */
    private fun OpenGallery2() {
        PictureSelector.create(this@UserInfoActivity)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true) //是否显示拍照按钮
            .isGif(false)
            .isEnableCrop(true)
            .withAspectRatio(
                1, 1
            )
            .isCompress(true)
            .compressQuality(70) //图片大小
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1) //最多选择照片张数
            .minSelectNum(1) //最少选择照片张数
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(
                    result: MutableList<LocalMedia>
                ) {
                    // With one image selected, only the first entry is used. The loading dialog
                    // opens before the presenter call, and each presenter callback below closes
                    // it.
                    if (result.isNotEmpty()) {
                        val localMedia = result[0]
                        showLoadingDialog()
                        presenter.uploadAvatar(PicSelectorHelper.getMPath(localMedia))
                    }
                }

                // Cancelling happens before any dialog is shown, so there is nothing to close.
                override fun onCancel() {}
            })
    }

    /**
     * The screen is not refreshed here. A new avatar appears only if UserManager's LiveData emits
     * an updated user.
     */
    override fun uploadAvatarSuccess() {
        hideLoadingDialog()

    }

    override fun uploadAvatarFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }


    /**
     * A null user sets every text field to null, which clears it, and passes a null avatar to the
     * image loader.
     */
    private fun updateUserInfo(userInfo: UserInfo?) {
        GlideCenter.get().showCircleImage(findViewById<RoundImageView>(R.id.ivAvatar), userInfo?.avatar)
        findViewById<TextView>(R.id.tvNickname).text = userInfo?.nickName
        findViewById<TextView>(R.id.tvEmail).text = userInfo?.email
        findViewById<TextView>(R.id.tv_phone).text = userInfo?.mobile
        findViewById<TextView>(R.id.tvNation).text = userInfo?.areaName

    }


    override fun layoutResID(): Int {
        return R.layout.activity_user_info
    }


    /**
     * Removing the observer stops updates from reaching views that are being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserManager.UserLiveData.get().removeObserver(userInfoObserver)
    }
}
