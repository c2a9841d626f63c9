/*
 * Runs the phone-number registration screen: it gathers phone, password, SMS code and dialling
 * area, validates them, and submits them through RegisterPresenter. The Next button runs the
 * validators and the agreement check, shows a loading dialog, then either registers directly or
 * first asks the presenter for face parameters. For the face route, getFaceParamsSuccess hands
 * those parameters to the face-verification SDK, and a successful scan is written to a PNG file
 * and sent with the registration. The chosen area is shared through UserManager, which supplies
 * the defaults on start and stores picker results. Picking an area also switches the app locale
 * and restarts MainActivity in a fresh task.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.belrelix.fivestarcoin.Constant
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.RegisterContract
import com.belrelix.fivestarcoin.mvp.entity.AccountFaceToken
import com.belrelix.fivestarcoin.mvp.entity.Area
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.presenter.RegisterPresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.setting.HelpActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.LanguageUtil
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.PreferencesUtil
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_register.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import timber.log.Timber

class RegisterActivity : BaseMvpActivity<RegisterPresenter>(), RegisterContract.View,
    View.OnClickListener {
    /**
     * Mirrors the agreement checkbox so that validateCheckBox can gate registration without
     * reading the view.
     */
    private var isAgreementChecked = false
    private var isShowPassword = false
    /**
     * Holds the Country last returned by the area picker in onActivityResult.
     */
    private var area: Country? = null
    private var accountToken: AccountFaceToken? = null
    /**
     * Lists the areas whose short code resolves to a known country name; it is filled once in
     * initViewAndEvent and searched when the area field loses focus.
     */
    private var areaList = ArrayList<Area>()

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int = R.layout.activity_register

    /**
     * The country code sent with registration. It is updated from saved settings, the area
     * picker or a dialling code typed into the area field.
     */
    var areaCode = "CN"
    /**
     * Holds the running SMS countdown so that onDestroy can cancel it.
     */
    private var mValidateTimer: ValidateTimer? = null
    /**
     * Fills the fields from saved UserManager values, writes defaults back when nothing is stored
     * yet, and registers listeners; it does no network work.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),
            true
        )

        tvTitle.visibility = View.GONE
        ivBack.setImageResource(R.mipmap.icon_close)
        rlBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        tvTitle.visibility = View.GONE

        // Prefills the phone field only when a phone number is already stored.
        val phone = UserManager.getPhone()
        if (!(phone.isNullOrEmpty())) edPhone.setText(phone)

        // Watches the phone, password and code fields so that every edit reruns doValidate
        // silently, keeping the Next button's selected state in step with the input.
        edAreaNum.onFocusChangeListener = mAreaFocusChangeListener
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }
        })
        edPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val password = s.toString()
                if (password.trim().isNotEmpty()) {
                    // Shows the eye toggle only when the password contains something other than
                    // whitespace.
                    ivPasswordEye.visibility = View.VISIBLE
                } else {
                    ivPasswordEye.visibility = View.INVISIBLE
                }
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }
        })
        // Starts the password masked, matching isShowPassword = false.
        edPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        edValidCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }
        })
        // Keeps the flag in sync with the checkbox.
        checkBoxAgreement.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isAgreementChecked = isChecked
            }
        })
        tvValidCode.setOnClickListener(this)
        ivPasswordEye.setOnClickListener(this)
        tvCountry.setOnClickListener(this)
        tvNext.setOnClickListener(this)
        tvAgreement.setOnClickListener(this)
        tvPolicy.setOnClickListener(this)
        tvHasRegister.setOnClickListener(this)
        tvFeedback.setOnClickListener(this)
        edAreaNum.setSelection(edAreaNum.getText().length)
        // Falls back to dialling code 86 and the CN country name when nothing is saved, and stores
        // both so later screens read the same defaults.
        if (UserManager.getTelCode() != "") {
            edAreaNum.setText(UserManager.getTelCode())
        } else {
            edAreaNum.setText("86")
            UserManager.saveTelCode("86")
        }
        if (UserManager.getAreaName() != "") {
            tvCountry.setText(UserManager.getAreaName())
        } else {
            tvCountry.setText(getString(R.string.country_name_cn))
            UserManager.saveAreaName(getString(R.string.country_name_cn))
        }
        // Replaces the "CN" default only when a country code is stored.
        if (UserManager.getCountryCode() != "") {
            areaCode = UserManager.getCountryCode()
        }

        // 过滤不存在的国家
        areaList.clear()
        // Drops every entry for which NationalUtils returns the "unknown" country name, so the
        // focus lookup can only match recognised countries.
        for (item in NationalUtils.getAreaBean(this).data) {
            if (NationalUtils.getCountryNameByShort(this, item.short) != getString(R.string.country_name_unknown))
                areaList.add(item)
        }

        // 自动获取焦点
        edPhone.post(Runnable {
            edPhone.isFocusable = true
            edPhone.isFocusableInTouchMode = true
            edPhone.requestFocus()
        })
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // Routes clicks from the views registered in initViewAndEvent.
        when (viewId) {
            R.id.tvValidCode -> {
                val inputPhone = edPhone?.text.toString().trim()
                // Requires only a non-empty phone number; the timer starts before the request so
                // the button is disabled at once and cannot fire a second request during the
                // 60-second countdown.
                if (validatePhone(inputPhone, true)) {
                    val validateTimer = ValidateTimer(tvValidCode, 60000, 1000)
                    validateTimer.start()
                    mValidateTimer = validateTimer
                    val validateNum = edAreaNum?.text.toString()
                    presenter.getValidCode(inputPhone, validateNum.trim())
                }
            }
            // Hides the keyboard and opens the area picker; its answer arrives in onActivityResult
            // under the same request code.
            R.id.tvCountry -> {
                closeKeyBord()
                val intent = Intent(this, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", true)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.ivPasswordEye -> {
                // Flips between the masked and visible password input types and swaps the eye icon
                // to match the new state.
                if (isShowPassword) {
                    edPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    isShowPassword = false
                    ivPasswordEye.setImageResource(R.mipmap.icon_password_eye)
                } else {
                    edPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    isShowPassword = true
                    ivPasswordEye.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }
            R.id.tvNext -> {
                // Because of short-circuit evaluation the agreement shake happens only after every
                // field is valid.
                if (doValidate(true) && validateCheckBox()) {
                    // 注册面容接口
                    showLoadingDialog()
                    // Version 0 registers at once with no face image and an empty Country; any
                    // other version fetches face parameters first and registers later from
                    // compareAdult.
                    if (UserManager.getVersion() == 0) {
                        presenter.userRegister(edPhone.text.toString().trim(), edPassword.text.toString().trim(), edValidCode.text.toString().trim(), edAreaNum.text.toString().trim(), areaCode, null, Country())
                    } else {
                        presenter.getFaceParams()
                    }
                }
            }
            // Opens the service agreement in the shared web view, titled from resources.
            R.id.tvAgreement -> {
                val intent = Intent(this, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.company.example/service-agreement.html")
                intent.putExtra("web_title", getString(R.string.service_agreement))
                startActivity(intent)
            }
            R.id.tvPolicy -> {
                val intent = Intent(this, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.company.example/privacy-policy.html")
                intent.putExtra("web_title", getString(R.string.privacy_policy))
                startActivity(intent)
            }
            // Goes to the face login screen and closes this one so that Back does not return here.
            R.id.tvHasRegister -> {
                val intent = Intent(this, FaceLoginActivity::class.java)
                startActivity(intent)
                finish()
            }
            // Opens help with is_solid_token set.
            R.id.tvFeedback -> {
                val intent = Intent(this, HelpActivity::class.java)
                intent.putExtra("is_solid_token", true)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs the checks in the order phone, password, code and stops at the first failure, so with
     * showToast true only one message appears; e.g. an empty phone plus a bad password toasts only
     * the phone error.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        val account = edPhone?.text.toString().trim()
        val validCode = edValidCode?.text.toString().trim()
        if (validatePhone(account, showToast)
            && validatePassword(edPassword?.text.toString().trim(), showToast)
            && validateValidCode(validCode, showToast)
        ) {
            tvNext.isSelected = true
            return true
        } else {
            tvNext.isSelected = false
        }
        return false
    }

    /**
     * Checks presence only; the phone number's format is not inspected.
     */
    private fun validatePhone(account: String?, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(account)) {
            if (showToast) {
                this@RegisterActivity.toast(getString(R.string.account_phone_number_can_not_empty))
            }
            return false
        }
        return true
    }

    private fun validatePassword(password: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(password)) {
            if (showToast) {
                this@RegisterActivity.toast(getString(R.string.account_please_enter_password))
            }
            return false
        } else if (!Pattern.matches("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}", password)) {
            if (showToast) {
                this@RegisterActivity.toast(getString(R.string.account_password_must_fit))
            }
            return false
        }
        return true
    }

    private fun validateValidCode(validCode: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(validCode)) {
            if (showToast) {
                this@RegisterActivity.toast(getString(R.string.account_please_enter_valid_code))
            }
            return false
        }
        return true
    }

    /**
     * Shakes the agreement row for 500 ms as the only feedback when it is unchecked.
     */
    private fun validateCheckBox(): Boolean {
        if (!isAgreementChecked) {
            YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(findViewById(R.id.llAgreement))
            return false
        }
        return true
    }

    /**
     * Needs no work on success because the countdown is already running.
     */
    override fun getValidCodeSuccess() {

    }

    override fun getValidCodeFailed(message: String) {
        toast(message)
    }

    /**
     * Passes the server-issued parameters straight to the face-verification flow, with the loading
     * dialog still showing.
     */
    override fun getFaceParamsSuccess(result: FaceParams) {
        compareAdult(result)
    }

    override fun getFaceParamsFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Posts "1" to AuthLiveData so observers of that value see the account as authenticated, then
     * closes the screen.
     */
    override fun registerSuccess() {
        hideLoadingDialog()

        UserManager.AuthLiveData.get().setValue("1")

        finish()
    }

    override fun registerFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Is an inner class so it can use getString and the activity context for drawables; it locks
     * the code button while it counts and restores it at the end.
     */
    inner class ValidateTimer(private val mTextView: TextView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            mTextView?.text = getString(R.string.account_get_valid_code)
            mTextView?.isClickable = true
            mTextView?.background = ContextCompat.getDrawable(this@RegisterActivity, R.drawable.shape_valid_code_button)
            mTextView?.postInvalidate()
        }

        /**
         * Integer division truncates the remaining time, so 42500 ms left shows 42; clickability
         * is cleared on every tick.
         */
        override fun onTick(millisUntilFinished: Long) {
            mTextView?.isClickable = false
            mTextView?.text = java.lang.String.format(getString(R.string.account_get_valid_code_after),
                (millisUntilFinished / 1000).toString())
            mTextView?.background = ContextCompat.getDrawable(this@RegisterActivity, R.drawable.shape_valid_code_button_disable)
            mTextView?.postInvalidate()
        }
    }

    /**
     * Handles only RESULT_OK answers to the area picker; a cancelled pick leaves every value as it
     * was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FinalParams.ACTIVITY_REQUEST_CODE -> {
                    // Saves dialling code, country code, name and the whole Country before
                    // updating the views, so the values survive the restart that changeLanguage
                    // triggers.
                    area = data?.getParcelableExtra("area")
                    if (area != null) {
                        UserManager.saveTelCode(area!!.tel)
                        UserManager.saveCountryCode(area!!.countryCode)
                        UserManager.saveAreaName(area!!.name)
                        UserManager.saveCountry(area)
                        tvCountry.text = area!!.name
                        areaCode = area!!.countryCode
                        edAreaNum.setText(area!!.tel)
                        // Switches locale last because it starts MainActivity and finishes this
                        // activity.
                        changeLanguage(area!!.language)
                    }
                }
            }
        }
    }

    /**
     * On focus loss, matches the typed dialling code against areaList and takes the first match,
     * updating the country label and areaCode; if nothing matches, both stay unchanged. On focus
     * gain the caret moves to the end.
     */
    private val mAreaFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (!hasFocus) {
            for (area in areaList) {
                if (area.tel == edAreaNum.text.toString().trim()) {
                    tvCountry.text = area.name
                    areaCode = area.short
                    break
                }
            }
        } else {
            edAreaNum.setSelection(edAreaNum.text.length)
        }
    }

    /**
     * Adds the layout listener in onStart and removes it in onStop, so it runs only while the
     * screen is visible; it is kept in a field because removal needs the same instance.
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
     * Cancels the countdown so onTick no longer updates the button after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        mValidateTimer?.cancel()
        mValidateTimer = null
        super.onDestroy()
    }

    private val softKeyBoardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            rlRoot.getWindowVisibleDisplayFrame(r)
            // Gives the height the keyboard hides; e.g. a 2000 px root with visible bottom at 1200
            // gives 800, which is over 500 (a quarter), so the greeting block is hidden.
            val heightDiff = rlRoot.rootView.height - r.bottom
            if (heightDiff > rlRoot.rootView!!.height / 4) { // if more than 1/4 of the screen, its probably a keyboard...
                rlHello.visibility = View.INVISIBLE
            } else {
                rlHello.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the SDK input from the server's FaceParams in GRADE mode with the app's licence
     * constant. The SDK first logs in asynchronously and only then runs the face scan, and both
     * results come back through the listeners below.
     */
    private fun compareAdult(result: FaceParams) {
        val params = Bundle()
        result.faceId = ""
        val inputData = WbCloudFaceVerifySdk.InputData(
            result.faceId, result.orderNo, result.webankAppId, result.version, result.nonceStr, result.userId, result.sign, FaceVerifyStatus.Mode.GRADE,
            Constant.OCRLicence
        )
        params.putSerializable("inputData", inputData)
        params.putBoolean("showSuccessPage", false) // true 展示刷脸结果 ，false 则不展示
        params.putBoolean("showFailPage", false) // 展示错误提示页面，false 则不展示
        // Together with the two page flags, this makes the SDK return straight to this screen's
        // listener.
        params.putString("compareType", "none")
        WbCloudFaceVerifySdk.getInstance().initSdk(
            this, params,
            object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    // Starts the scan only after the SDK login succeeds; its outcome comes to
                    // onFinish.
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(this@RegisterActivity, object : WbCloudFaceVerifyResultListener {
                        override fun onFinish(res: WbFaceVerifyResult?) {
                            if (res != null) {
                                // On success, sends the form values, the decoded face image as a
                                // multipart part, and the stored Country, or an empty Country when
                                // none is stored.
                                if (res.isSuccess) {
                                    if (UserManager.country != null) {
                                        presenter.userRegister(
                                            edPhone.text.toString().trim(),
                                            edPassword.text.toString().trim(),
                                            edValidCode.text.toString().trim(),
                                            edAreaNum.text.toString().trim(),
                                            areaCode,
                                            base64ToFile(
                                                res.userImageString,
                                                getExternalFilesDir(null).toString() + "/face.png".trim()
                                            ),
                                            UserManager.country!!
                                        )
                                    } else {
                                        presenter.userRegister(
                                            edPhone.text.toString().trim(),
                                            edPassword.text.toString().trim(),
                                            edValidCode.text.toString().trim(),
                                            edAreaNum.text.toString().trim(),
                                            areaCode,
                                            base64ToFile(
                                                res.userImageString,
                                                getExternalFilesDir(null).toString() + "/face.png".trim()
                                            ),
                                            Country()
                                        )
                                    }
                                } else {
                                    val error = res.error
                                    // One specific SDK error code gets the face-check message, and
                                    // every other code gets the generic face-login message.
                                    if ("66660004" == error.code) {
                                        toast(getString(R.string.face_check_failed))
                                    } else {
                                        toast(getString(R.string.face_login_failed))
                                    }
                                    hideLoadingDialog()
                                }
                            }
                        }
                    })
                }

                // Ends the flow when the SDK login fails: it hides the dialog, shows the SDK's
                // description, and logs it.
                override fun onLoginFailed(error: WbFaceError?) {
                    hideLoadingDialog()
                    toast(error?.desc)
                    Timber.e(error?.desc)
                }
            })
    }

    /**
     * Decodes the Base64 image, overwrites the file at the given path, and wraps it as a multipart
     * form part named "file" with type image/png. Base64.decode throws IllegalArgumentException on
     * malformed input.
     */
    fun base64ToFile(base64Str: String, fileStr: String): MultipartBody.Part {
        val bytes = Base64.decode(base64Str, Base64.DEFAULT)
        val file = File(fileStr)
        // use closes the stream even if the write throws.
        BufferedOutputStream(FileOutputStream(file)).use { bos ->
            bos.write(bytes)
        }
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }

    /**
     * Stores the language in UserManager and in preferences under "localeString", then applies it
     * to the default locale and this context's resources.
     */
    private fun changeLanguage(language: String?) {
        UserManager.setUserLanguage(language)
        PreferencesUtil.putString(MyApplication.instance(), "localeString", language)
        val locale = Locale(language)
        Locale.setDefault(locale) // 系统语言也随之更改
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        // Below Android N the app-wide resources are also updated through LanguageUtil.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            LanguageUtil.changeAppLanguage(MyApplication.instance(), language)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("language", 1)
        // Clears the task and starts MainActivity afresh with language=1, so the screens are
        // rebuilt under the new locale and this one is finished.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
}
