/*
 * Drives a face-recognition login. Next starts it only when the phone field is non-empty, the
 * agreement box is ticked and camera permission is held. It then runs a chain of presenter calls,
 * where each success callback starts the next step: registration check, an optional sub-account
 * picker, face token lookup, face parameters, the face-verify SDK, and finally faceLogin with the
 * captured image. The loading dialog stays up across the chain, and every failure callback hides
 * it and toasts the message. The isSon flag, set by the account-type toggle, decides whether the
 * chain goes through the sub-account list. A layout listener, attached only between onStart and
 * onStop, hides the greeting while the soft keyboard is open.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.belrelix.fivestarcoin.Constant
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ChildAccountAdapter
import com.belrelix.fivestarcoin.mvp.contract.FaceLoginContract
import com.belrelix.fivestarcoin.mvp.entity.AccountFaceToken
import com.belrelix.fivestarcoin.mvp.entity.AccountSonList
import com.belrelix.fivestarcoin.mvp.entity.AdultBean
import com.belrelix.fivestarcoin.mvp.entity.CheckPhone
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.presenter.FaceLoginPresenter
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.setting.HelpActivity
import com.belrelix.fivestarcoin.utils.DisplayUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.zyyoona7.popup.EasyPopup

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_face_login.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import timber.log.Timber

/**
 * Registered under an ARouter path so it can be opened by path. The contract View callbacks below
 * either call the next presenter method or end the flow with a toast.
 */
@Route(path = "/account/activity")
class FaceLoginActivity: BaseMvpActivity<FaceLoginPresenter>(), FaceLoginContract.View, View.OnClickListener{

    companion object{
        const val TYPE_COMPARE_SELF = 0
        const val TYPE_COMPARE_CHILD = 1
        const val TYPE_COMPARE_ADULT = 2
    }

    /**
     * Mirrors checkBoxAgreement through its change listener. validateCheckBox reads it, so Next
     * does nothing until the box is ticked.
     */
    private var isAgreementChecked = false
    private var accountPop: EasyPopup?= null
    private var adultPop: EasyPopup?= null
    /**
     * Holds the last registration-check result, stored by getPhoneIsRegisterSuccess.
     */
    private var result: CheckPhone?= null
    /**
     * Set by getFaceIdByTokenSuccess. getFaceParamsSuccess reads its faceId and token, and passes
     * null for both if it is still unset.
     */
    private var accountToken: AccountFaceToken?= null
    /**
     * False means master-account mode, matching the initial title. getPhoneIsRegisterSuccess uses
     * it to choose between listing sub-accounts and looking up the face token directly.
     */
    var isSon = false
    /**
     * Set when a row in the adult popup is tapped.
     */
    private var currentSelectedAdult: AdultItem ?= null

    override fun layoutResID(): Int {
        return R.layout.activity_face_login
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        ARouter.getInstance().inject(this)
        // Pre-fills the phone from the "phone" extra when it is non-empty.
        intent.getStringExtra("phone").takeIf {
            it.isNullOrEmpty().not()
        }?.also {
            edPhone.setText(it)
        }

        ivBack.setImageResource(R.mipmap.icon_back_arrow)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // The title starts in master mode to match isSon = false. onClick keeps the title and the
        // flag in step afterwards.
        tvTitle.text = getString(R.string.account_face_login) + getString(R.string.master_account)
        // Runs after the intent extra, so a non-empty saved phone replaces the extra's value.
        UserManager.phone?.takeIf {
            it.isNullOrEmpty().not()
        }?.let {
            edPhone.setText(it)
        }

        tvAgreement1.setOnClickListener(this)
        tvPolicy1.setOnClickListener(this)
        tvAccountType.setOnClickListener(this)
        // Validates on every edit without a toast, so tvNext's selected state follows whether the
        // trimmed phone is empty.
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }
        })
        tvNext.setOnClickListener {
            // Both checks must pass. doValidate(true) toasts on an empty phone, and
            // validateCheckBox shakes the agreement row. Only then does the registration check
            // start, either at once when camera permission is held or after the permission prompt
            // grants it.
            if (doValidate(true) && validateCheckBox()){
                if(!PermissionManager.isGranted(Manifest.permission.CAMERA)){
                    if (PermissionManager.isGranted(Manifest.permission.CAMERA)) {
                        showLoadingDialog()
                        presenter.getPhoneIsRegister(edPhone.text.toString().trim())
                        return@setOnClickListener
                    }
                    val permissionMaps = HashMap<String, String>()
                    val group = getString(R.string.camera_face_login)
                    permissionMaps["MDroidS.permission-group.CAMERA"] = group
                    // Denial ends this screen: a toast, then LoginActivity is started and this
                    // activity finishes.
                    PermissionManager.permission(this@FaceLoginActivity, permissionMaps, object : PermissionManager.OnPermissionGrantCallback {
                        override fun onGranted() {
                            showLoadingDialog()
                            presenter.getPhoneIsRegister(edPhone.text.toString().trim())
                        }
                        override fun onDenied() {
                            toast(getString(R.string.face_login_failed2))
                            val intent = Intent(this@FaceLoginActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }, "MDroidS.permission-group.CAMERA")
                }else{
                    showLoadingDialog()
                    presenter.getPhoneIsRegister(edPhone.text.toString().trim())
                }

            }
        }

        // Switching to phone login or registration finishes this activity, so back does not return
        // here. Feedback below does not finish it.
        tvPhoneLogin.setOnClickListener {
            val intent = Intent(this@FaceLoginActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
        tvGoRegister.setOnClickListener {
            val intent = Intent(this@FaceLoginActivity, RegisterActivity::class.java)
            startActivity(intent)
            finish()
        }
        tvFeedback.setOnClickListener {
            val intent = Intent(this, HelpActivity::class.java)
            intent.putExtra("is_solid_token", true)
            startActivity(intent)
        }

        checkBoxAgreement.setOnCheckedChangeListener { _, isChecked->
            isAgreementChecked = isChecked
        }
    }


    /**
     * Opens the agreement or policy page in CommonWebViewActivity, or toggles the account type.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvAgreement1 -> {
                val intent = Intent(this, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.app.example/service-agreement.html")
                intent.putExtra("web_title", getString(R.string.service_agreement))
                startActivity(intent)
            }
            R.id.tvPolicy1 -> {
                val intent = Intent(this, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.app.example/privacy-policy.html")
                intent.putExtra("web_title", getString(R.string.privacy_policy))
                startActivity(intent)
            }
            // The label always names the mode a tap would switch to, while the title names the
            // current mode. For example, starting in master mode, one tap sets isSon true, the
            // label reads master account and the title ends with sub account.
            R.id.tvAccountType -> {
                if (!isSon){
                    isSon = true
                    tvAccountType.text = getString(R.string.master_account)
                    tvTitle.text = getString(R.string.account_face_login) + getString(R.string.sub_account)
                }else{
                    isSon = false
                    tvAccountType.text = getString(R.string.sub_account)
                    tvTitle.text = getString(R.string.account_face_login) + getString(R.string.master_account)
                }
            }
        }
    }



    /**
     * Sets tvNext.isSelected as the button's visual state as well as returning the result. Input
     * of only spaces trims to empty and gives false.
     */
    fun doValidate(showToast: Boolean): Boolean{
        if(!validatePhone(edPhone?.text.toString().trim(), showToast)){
            tvNext.isSelected = false
            return false
        }
        tvNext.isSelected = true
        return true
    }

    /**
     * Checks only that the string is not empty. No format check is made on the phone number.
     */
    private fun validatePhone(account: String, showToast: Boolean): Boolean{
        if (TextUtils.isEmpty(account)){
            if (showToast){
                toast(getString(R.string.account_phone_number_can_not_empty))
            }
            return false
        }
        return true
    }

    /**
     * Shows a 340x400 dp sub-account picker that an outside touch cannot close. A row tap marks
     * only that row's bean as selected, clears the others and refreshes the list.
     */
    private fun showAccountPop(result: List<AccountSonList>){
        accountPop = EasyPopup.create()
            .setContentView(this, R.layout.view_account_pop)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(DisplayUtil.dip2px(this, 340f))
            .setHeight(DisplayUtil.dip2px(this, 400f))
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(false)
            .apply()
        val childList: RecyclerView? = accountPop?.findViewById(R.id.recyclerview)
        val confirm: TextView? = accountPop?.findViewById(R.id.tvLogin)
        val adapter = ChildAccountAdapter()
        adapter.apply {
            setEnableLoadMore(false)
            preLoadNumber = 0
            setOnItemClickListener{ _, _, position ->
                adapter.data.forEachIndexed { index, item ->
                    val bean = item.data as AccountSonList
                    bean.isSelected = (index == position)
                }
                adapter.notifyDataSetChanged()
            }
        }
        childList?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@FaceLoginActivity)
            setAdapter(adapter)
        }
        // The beans wrapped here are the ones the confirm handler scans for isSelected.
        val adapterList: MutableList<MultiTypeItem<Any>> = mutableListOf()
        result.forEach {
            adapterList.add(MultiTypeItem(ChildAccountAdapter.ITEM_CHILD_ACCOUNT_SELECT_CHILD, it))
        }
        adapter.replaceData(adapterList)

        confirm?.setOnClickListener{
            // Confirm is ignored until a row has been selected.
            if (adapterList.none { (it.data as AccountSonList).isSelected }) return@setOnClickListener
            accountPop?.dismiss()
            showLoadingDialog()
            // Confirm does nothing until a row is selected, so selMobile holds the selected
            // row's mobile.
            var selMobile: String = ""
            adapterList.forEach { item ->
                val bean = item.data as AccountSonList
                if (bean.isSelected){
                    selMobile = bean.mobile
                }
            }
            // The selected sub-account's mobile is used for the face token lookup. The final
            // faceLogin call still sends the phone typed in edPhone.
            presenter.getFaceIdByToken(selMobile)
        }
        accountPop?.showAtAnchorView(window.decorView, 0, 0)
    }

    /**
     * Builds the adult picker the same way as the account popup, but with no fixed height. A row
     * tap rebuilds the list with only the tapped item selected and records it in
     * currentSelectedAdult. Confirm dismisses the popup and shows the loading dialog.
     */
    private fun showAdultPop(result: List<AdultBean>){
        adultPop = EasyPopup.create()
            .setContentView(this, R.layout.view_adult_pop)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(DisplayUtil.dip2px(this, 340f))
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(false)
            .apply()
        val childList: RecyclerView? = adultPop?.findViewById(R.id.recyclerview)
        val confirm: TextView? = adultPop?.findViewById(R.id.tvLogin)
        val adapter = ChildAccountAdapter()
        adapter.apply {
            setEnableLoadMore(false)
            preLoadNumber = 0
            setOnItemClickListener{ _, _, position ->
                val list: MutableList<MultiTypeItem<Any>> = mutableListOf()
                adapter.data.forEachIndexed { index, item ->
                    val bean = item.data as AdultItem
                    if (index == position){
                        bean.isSelected = true
                        currentSelectedAdult = bean
                    }else{
                        bean.isSelected = false
                    }
                    list.add(MultiTypeItem(item.itemType, bean))
                }
                adapter.replaceData(list)
            }
        }
        childList?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@FaceLoginActivity)
            setAdapter(adapter)
        }

        confirm?.setOnClickListener{
            adultPop?.dismiss()
            showLoadingDialog()
        }
        adultPop?.showAtAnchorView(window.decorView, 0, 0)
    }

    /**
     * Builds the SDK input from the face parameters and faceId, in GRADE mode, with the SDK's own
     * success and fail pages turned off. A verified face with similarity of at least 95 calls
     * getChildAdult with the token, whose success opens the adult picker. For example, 94.9 only
     * toasts, and 95 continues.
     */
    private fun compareChild(result:FaceParams, faceId: String?, token: String?){
        val bundle = Bundle()
        val data = WbCloudFaceVerifySdk.InputData(
            faceId,
            result.orderNo,
            result.webankAppId,
            result.version,
            result.nonceStr,
            result.userId,
            result.sign,
            FaceVerifyStatus.Mode.GRADE,
            Constant.OCRLicence)
        bundle.putSerializable("inputData", data)

        // 是否显示结果界面
        bundle.putBoolean("showSuccessPage", false)
        bundle.putBoolean("showFailPage", false)
        bundle.putString("compareType", "idCard")
        // startWbFaceVerifySdk is called only from onLoginSuccess, so capture starts only after
        // initSdk has signed in.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, object :
            WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this@FaceLoginActivity, object :
                    WbCloudFaceVerifyResultListener {
                    override fun onFinish(result: WbFaceVerifyResult?) {
                        result?.takeIf {
                            it.isSuccess
                        }?.also {
                            Timber.e("similarity===============${it.similarity}")
                            if(it.similarity.toFloat() < 95f){
                                toast(getString(R.string.face_check_failed))
                            }else{
                                showLoadingDialog()
                                presenter.getChildAdult(token)
                            }
                            return
                        }

                        // For a failed result, one specific error code toasts face_check_failed
                        // and every other code toasts face_login_failed.
                        result?.error?.also {
                            if(it.code == "66660004"){
                                toast(getString(R.string.face_check_failed))
                            }else{
                                toast(getString(R.string.face_login_failed))
                            }
                        }
                    }
                })

            }

            override fun onLoginFailed(error: WbFaceError?) {
                //登录失败
                toast(error?.desc)
                Timber.e(error?.desc)
            }
        })
    }

    /**
     * Runs the same SDK set-up as compareChild. On a pass, it sends the captured face image and
     * the typed phone to faceLogin. Every rejection path here hides the loading dialog.
     */
    private fun compareAdult(result:FaceParams, faceId: String?, token: String?){
        val bundle = Bundle()
        val data = WbCloudFaceVerifySdk.InputData(
            faceId,
            result.orderNo,
            result.webankAppId,
            result.version,
            result.nonceStr,
            result.userId,
            result.sign,
            FaceVerifyStatus.Mode.GRADE,
            Constant.OCRLicence)
        bundle.putSerializable("inputData", data)

        // 是否显示结果界面
        bundle.putBoolean("showSuccessPage", false)
        bundle.putBoolean("showFailPage", false)
        bundle.putString("compareType", "idCard")
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, object :
            WbCloudFaceVerifyLoginListener {
            override fun onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this@FaceLoginActivity, object :
                    WbCloudFaceVerifyResultListener {
                    override fun onFinish(result: WbFaceVerifyResult?) {
                        result?.takeIf {
                            it.isSuccess
                        }?.also {
                            // The similarity string is parsed as a float. For example, "96.3"
                            // passes and "94.9" is rejected.
                            if(it.similarity.toFloat() < 95f){
                                //登录失败
                                Timber.e("similarity===============${it.similarity}")
                                toast(getString(R.string.face_check_failed))
                                hideLoadingDialog()
                            }else{
                                // The captured image is written to face.png in the app's external
                                // files directory, replacing any earlier capture, and uploaded as
                                // the "file" part.
                                presenter.faceLogin(
                                    base64ToFile(it.userImageString,
                                        "${this@FaceLoginActivity.getExternalFilesDir(null)}" + "/face.png".trim()),
                                    edPhone.text.toString().trim())
                            }
                            return
                        }

                        result?.error?.also {
                            if(it.code == "66660004"){
                                toast(getString(R.string.face_check_failed))
                            }else{
                                toast(getString(R.string.face_login_failed))
                            }
                            hideLoadingDialog()
                        }
                    }
                })

            }

            override fun onLoginFailed(error: WbFaceError?) {
                //登录失败
                hideLoadingDialog()
                toast(error?.desc)
                Timber.e(error?.desc)
            }
        })
    }

    /**
     * Starts the chain only when the phone is registered and isHaveDiscern is true, and keeps the
     * loading dialog up. Otherwise it saves the phone and moves to RegisterActivity, finishing
     * this screen.
     */
    override fun getPhoneIsRegisterSuccess(result: CheckPhone) {
        this.result = result
        if(result.isRegiter && result.isHaveDiscern){
            if (isSon){
                presenter.getAccountTokens(edPhone.text.toString().trim())
            }else{
                presenter.getFaceIdByToken(edPhone.text.toString().trim())
            }
        }else{
            hideLoadingDialog()
            UserManager.savePhone(edPhone.text.toString().trim())
            startActivity(Intent(this@FaceLoginActivity, RegisterActivity::class.java))
            finish()
        }
    }

    /**
     * With no sub-accounts, it falls back to the master lookup by the typed phone. Otherwise it
     * hides the loading dialog and lets the user pick a row.
     */
    override fun getAccountTokensSuccess(result: List<AccountSonList>) {
        if (result.isNotEmpty()){
            hideLoadingDialog()
            showAccountPop(result)
        }else{
            presenter.getFaceIdByToken(edPhone.text.toString().trim())
        }
    }

    override fun getAccountTokensFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getPhoneIsRegisterFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getChildAdultSuccess(result: List<AdultBean>) {
        hideLoadingDialog()
        showAdultPop(result)
    }

    override fun getChildAdultFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Keeps the token for getFaceParamsSuccess and leaves the loading dialog showing while the
     * parameters load.
     */
    override fun getFaceIdByTokenSuccess(result: AccountFaceToken) {
        accountToken = result
        presenter.getFaceParams(result)
    }

    override fun getFaceIdByTokenFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Every path that reaches face parameters in this activity goes through compareAdult.
     */
    override fun getFaceParamsSuccess(result: FaceParams) {
        compareAdult(result, accountToken?.faceId, accountToken?.token)
    }

    override fun getFaceParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * When UserManager reports a logged-in user, RYManager is initialised with that user's
     * rongToken, and userInfo is asserted non-null. Posting "1" to AuthLiveData tells its
     * observers that login finished before this activity closes.
     */
    override fun faceLoginSuccess() {
        if(UserManager.userIsLogin()){
            RYManager.ryInit(UserManager.userInfo!!.rongToken)
        }
        hideLoadingDialog()
        toast(getString(R.string.face_login_success))
        UserManager.AuthLiveData.get().value = "1"
        finish()
    }

    override fun faceLoginFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Worked example: root height 2000 and visible frame bottom 1200 give a difference of 800.
     * That exceeds 2000/4 = 500, so rlHello is hidden.
     */
    private val softKeyBoardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            val rect = Rect()
            val rootView = rlRoot as View
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.rootView.height
            val heightDifference = screenHeight - rect.bottom
            // 通过键盘的高度是否超过屏幕的高度的四分之一来判断当前软键盘状态
            val isKeyBoardShowed = heightDifference > rootView.rootView.height / 4
            if (isKeyBoardShowed) {
                // 软键盘弹出
                rlHello.visibility = View.INVISIBLE
            } else {
                // 软键盘收起
                rlHello.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adding the listener in onStart and removing the same instance in onStop keeps it attached
     * only while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        rlRoot.viewTreeObserver.addOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        rlRoot.viewTreeObserver.removeOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    /**
     * Decodes the Base64 text with DEFAULT flags and overwrites fileStr with the bytes. It returns
     * a multipart part named "file", carrying the file's name and an image/png body.
     */
    fun base64ToFile(base64str: String?, fileStr: String): MultipartBody.Part {
        var outFile:  File?= null
        val byteArr: ByteArray = Base64.decode(base64str, Base64.DEFAULT)
        val byteArrLen = byteArr.size
        outFile = File(fileStr)
        val bos = BufferedOutputStream(FileOutputStream(outFile))
        bos.write(byteArr, 0, byteArrLen)
        bos.close()
        val companyRequestBody = RequestBody.create(MediaType.parse("image/png"), outFile!!)
        return MultipartBody.Part.createFormData("file", outFile.name, companyRequestBody)
    }

    /**
     * Row model for the adult popup. isSelected is rewritten by that popup's item listener on each
     * tap.
     */
    data class AdultItem(
        var name: String?,
        var faceId: String?,
        var isSelected: Boolean= false
    )

    /**
     * Shakes the agreement row for 500 ms when unticked, so a rejected Next tap gives visible
     * feedback without a toast.
     */
    fun validateCheckBox(): Boolean{
        if (!isAgreementChecked){
            YoYo.with(Techniques.Shake).duration(500).playOn(llAgreement)
            return false
        }
        return true
    }
}
