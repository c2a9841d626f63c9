/*
 * Shows the merchant's settings screen and runs the edit and account-binding flows behind each
 * row. Tapping a row opens one of four things: an image picker for the avatar, an edit screen for
 * the name or password, a phone-modify screen, or a WeChat or Alipay login. Each result goes to
 * the presenter behind a loading dialog. Later presenter callbacks refresh the rows or show a
 * message. The intExtra and token fields come from the launching intent in initViewAndEvent. They
 * decide which token an authorisation sends and whether success hands control to another app or
 * reloads the merchant info.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alipay.sdk.app.OpenAuthTask
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.MerchantSettngContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantInfo
import com.belrelix.fivestarcoin.mvp.presenter.MerchantSettingPresenter
import com.belrelix.fivestarcoin.mvp.view.account.MerchantChangeActivity
import com.belrelix.fivestarcoin.mvp.view.account.UserAccountMerchantModifyActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.PicSelectorHelper
import com.belrelix.fivestarcoin.utils.UmShareUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.belrelix.fivestarcoin.utils.glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import timber.log.Timber

/**
 * The screen is both the MVP view the presenter calls back and the click listener for every
 * settings row.
 */
class MerchantSettingActivity : BaseMvpActivity<MerchantSettingPresenter>(),
    MerchantSettngContract.View,
    View.OnClickListener {


    /**
     * Holds 0 when opened normally. A value of 1 starts the WeChat login at once, and 2 starts the
     * Alipay login.
     */
    private var intExtra: Int = 0
    /**
     * Stays "" unless the launching intent carries a non-empty "token" extra.
     */
    private var token = ""
    /**
     * Receives the Alipay OpenAuthTask result and forwards its auth_code to presenter.getAuth with
     * an empty openid. The loading dialog shown here stays up until a presenter callback hides it.
     */
    val openAuthCallback = object : OpenAuthTask.Callback {
        override fun onResult(i: Int, s: String?, bundle: Bundle?) {
            // The string is built only for the debug log below and is not shown to the user.
            val resultData = String.format(
                "结果码: %s\n结果信息: %s\n结果数据: %s",
                i, s, bundleToString(bundle)
            )
            Log.d("====",resultData);
            showLoadingDialog();
            // A non-zero intExtra means another app launched this screen, so the token passed in
            // the intent is used instead of the stored merchant token.
            // A cancelled authorisation carries no auth_code: "" is sent, and the backend refuses it.
            if (intExtra!=0) presenter.getAuth(bundle?.get("auth_code")?.toString() ?: "","",token)
            else presenter.getAuth(bundle?.get("auth_code")?.toString() ?: "","",UserManager.merchantToken!!)
        }
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * The rows are filled from the stored merchant info before the intent is read, so they show
     * the current binding state even when a login starts straight away.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this,ContextCompat.getColor(this,R.color.white),true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTitle).setText("设置")
        findViewById<RelativeLayout>(R.id.rlAvatar).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlUserName).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlPhone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlPwd).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlAli).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlWx).setOnClickListener(this)
        setData(UserManager.getMerchantInfo())
        intent?.let {
            intExtra=it.getIntExtra("app",0)
            // The stored token is replaced only by a non-empty extra, so a missing or blank extra
            // leaves it as "".
            if (!it.getStringExtra("token").isNullOrEmpty()) token=it.getStringExtra("token")!!
            // Other non-zero values start no login, but they still route later results through the
            // intent-token path.
            if (intExtra==1) wxGet()
            else if (intExtra==2) aliGet()
        }

    }

    override fun onClick(v: View?) {
       when(v?.id){
           R.id.rlAvatar -> openGallery()
           R.id.rlPwd ->{
               var intent=Intent(this,MerchantChangeActivity::class.java)
               // Request code 1 is shared with the name row. The "merchant_name" extra (3 here, the
               // change screen's password mode; 1 for the name) picks the edit mode, and
               // onActivityResult tells the outcomes apart by result code (3: password).
               intent.putExtra("merchant_name",3)
               startActivityForResult(intent,1)
           }
           R.id.rlUserName ->{
               var intent=Intent(this,MerchantChangeActivity::class.java)
               intent.putExtra("merchant_name",1)
               startActivityForResult(intent,1)
           }
           // A login starts only while that account is unbound, meaning the stored id is empty.
           // Once bound, tapping the row does nothing.
           R.id.rlAli -> if (UserManager.getMerchantInfo().aliPayBuyerId.isEmpty()) aliGet()
           R.id.rlWx -> if (UserManager.getMerchantInfo().openId.isEmpty()) wxGet()
           R.id.rlPhone ->{
           var  intent=Intent(this,UserAccountMerchantModifyActivity::class.java)
               intent.putExtra("account_modify_type",1)
               startActivity(intent)
           }
       }
    }

    /**
     * Builds one "key=>value" line per key in keySet order. For example, {auth_code: "x", result:
     * 1} gives "auth_code=>x\nresult=>1\n". A null bundle yields the text "null", so this never
     * returns null.
     */
    private fun bundleToString(bundle: Bundle?): String? {
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            sb.append(key).append("=>").append(bundle[key]).append("\n")
        }
        return sb.toString()
    }

    private fun openGallery() {
        // When permission is missing, the request goes through PermissionManager with a reason
        // string per group. onGranted calls openGallery2 directly, so the check is not repeated.
        if (!PermissionManager.isGranted(Manifest.permission.CAMERA, Manifest.permission_group.STORAGE)) {
            val permsGroupReasons = HashMap<String, String>()
            permsGroupReasons["MDroidS.permission-group.CAMERA"] = getString(R.string.camera_gallery)
            permsGroupReasons["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_gallery)
            PermissionManager.permission(
                this, permsGroupReasons,
                object : PermissionManager.OnPermissionGrantCallback {
                    override fun onGranted() {
                        openGallery2()
                    }

                    override fun onDenied() {
                        toast(getString(R.string.permission_denied))
                    }
                },
                "MDroidS.permission-group.CAMERA",
                "MDroidS.permission-group.STORAGE"
            )

        } else {
            openGallery2()
        }
    }

    private fun openGallery2() {
        // Allows one still image, with the camera offered, GIFs excluded, a square crop and
        // compression at quality 70. Minimum and maximum selection are both 1, so only the first
        // item's path is uploaded. Cancelling does nothing, because no dialog has been shown yet.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .isGif(false)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .isCompress(true)
            .compressQuality(70)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(1)
            .minSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    if (result.isNotEmpty()) {
                        val data = result[0]
                        showLoadingDialog()
                        presenter.uploadAvatar(
                            PicSelectorHelper.getMPath(
                                data!!
                            )
                        )
                    }
                }

                override fun onCancel() {}
            })
    }

    override fun layoutResID(): Int {
        return R.layout.activity_merchants_setting
    }

    /**
     * Redraws every row from the merchant info the presenter returns, then closes the dialog.
     */
    override fun changeShopInfoSuccess(data: MerchantInfo) {
      setData(data)
        hideLoadingDialog()
    }

    override fun changeShopPwdSuccess() {
        hideLoadingDialog()
        toast("密码修改成功")
    }

    /**
     * When launched by another app (intExtra non-zero), success opens the merchant app in a new
     * task with "app"="wx" and closes this screen. Otherwise the presenter reloads the merchant
     * info.
     */
    override fun getWxAliSuccess(data: String) {
        if (intExtra!=0){
           hideLoadingDialog()
           if (isMerchantAppInstalled("com.mtxd.merchant")){
               var packageManager: PackageManager? = packageManager
               // getLaunchIntentForPackage returns null when the package has no launchable
               // activity, which leads to the fallback toast.
               var intent: Intent? =packageManager?.getLaunchIntentForPackage("com.mtxd.merchant")
               if (intent != null){
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                   intent.putExtra("app","wx")
                   startActivity(intent)
                   finish()
               }else{
                   toast("无法拉起商户端App授权,请尝试手动开启商户端授权")
               }
           }else{
               toast("请先下载商户端app，进行授权")
           }
        }else{
            presenter.upDataInfo()
        }
    }

    /**
     * Shows the failure message from the presenter as a toast after closing the dialog.
     */
    override fun changeShopInfoFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * merchantInfo must be non-null. The first three rows tolerate null, but the !! on the binding
     * rows throws.
     */
    fun setData(merchantInfo: MerchantInfo?) {
        GlideCenter.get().showCircleImage(findViewById(R.id.ivAvatar),merchantInfo?.shopImg)
        findViewById<TextView>(R.id.tvUserName).setText(merchantInfo?.shopName)
        findViewById<TextView>(R.id.tvPhone).setText(merchantInfo?.shopTel)
        // An empty id shows the "not authorised" string, and any other value shows the
        // "authorised" string.
        findViewById<TextView>(R.id.tvAli).setText(if (merchantInfo!!.aliPayBuyerId.isEmpty()) getString(R.string.no_anth) else getString(R.string.authed))
        findViewById<TextView>(R.id.tvWx).setText(if (merchantInfo!!.openId.isEmpty()) getString(R.string.no_anth) else getString(R.string.authed))
    }
    fun wxGet() {
        // Starts the WeChat login through the Umeng helper. Only onComplete shows the loading
        // dialog, so the error and cancel paths have nothing to hide.
        UmShareUtil.shareLogin(this, SHARE_MEDIA.WEIXIN,object : UMAuthListener{
            override fun onStart(platform: SHARE_MEDIA?) {

            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                Log.d("======",data.toString())
                showLoadingDialog();
                // The WeChat "openid" is sent with an empty auth code, mirroring the Alipay path.
                // data must be non-null.
                if (intExtra!=0) presenter.getAuth("",data!!.get("openid").toString(),token)
                else presenter.getAuth("",data!!.get("openid").toString(),UserManager.merchantToken!!)
            }

            // Failures and cancellations only toast and log, leaving the binding state unchanged.
            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                toast("错误")
                Log.d("======",t.toString())
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                toast("用户取消")
            }

        } );
    }
    fun aliGet() {
        var params= HashMap<String,String>()
        params.put("url","https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init")
        // Runs the Alipay account-auth task with the "url" param above. Its result arrives in
        // openAuthCallback.
        OpenAuthTask(this).execute("__sxmtxd__", OpenAuthTask.BizType.AccountAuth, params,
            openAuthCallback, false);

    }

    /**
     * Returns false for an empty name, and also when getApplicationInfo throws
     * NameNotFoundException. It returns true once the package lookup succeeds.
     */
    private fun  isMerchantAppInstalled( packageName:String):Boolean  {
        if(!TextUtils.isEmpty(packageName)){
            try {
                var applicationInfo = this.getPackageManager()?.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                Timber.d(applicationInfo.toString());
                return true;
            }  catch (e:PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return false

    }

    /**
     * Both edit rows share request code 1, and the result code tells them apart. Result 1 sends
     * the new name and result 3 sends the new password, each read from the "txt" extra. Any other
     * result, such as a cancel, is ignored. data must be present for results 1 and 3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==1){
            if (resultCode==1){
                showLoadingDialog()
                presenter.changeName(data!!.getStringExtra("txt"))
            }else if (resultCode==3){
                showLoadingDialog()
                presenter.changePwd(data!!.getStringExtra("txt"))
            }
        }
    }
}
