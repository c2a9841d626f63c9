/*
 * Drives the phone login screen, which can log in either with a verification code or with a
 * password, and hands the entered values to the presenter, which answers through loginSuccess or
 * loginFailed. The mode is read from the visibility of llPwd, which the two tab handlers switch.
 * Both doValidate and the submit branch read that visibility, not isCodeLogin. A countdown timer
 * keeps the code button disabled for sixty seconds after each request and is cancelled in
 * onDestroy. Picking a country in AreaSelectActivity fills in the area code, saves the country
 * code and restarts the app in that country's language.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.LoginContract
import com.belrelix.fivestarcoin.mvp.entity.Area
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.LoginPresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.mvp.view.other.ChangeLanguageActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.view.setting.HelpActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.LanguageUtil
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.PreferencesUtil
import kotlinx.android.synthetic.main.activity_login.*
import java.util.Locale

/**
 * Registered with ARouter under this path, so other code can open the screen by the path string
 * alone.
 */
@Route(path = "/account/LoginActivity")
class LoginActivity : BaseMvpActivity<LoginPresenter>(),
    LoginContract.View, View.OnClickListener {

    override fun layoutResID(): Int {
        return R.layout.activity_login
    }

    /**
     * Starts false on every creation, so the agreement box must be tapped again before each login;
     * only validateCheckBox reads it.
     */
    private var isAgreementChecked: Boolean = false

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * True means the password is shown as plain text; only the eye icon flips it.
     */
    private var isShowPassword = false
    /**
     * Read once in initViewAndEvent to set the tab highlight; after that the tab handlers keep it
     * in step, but validation and submit go by llPwd's visibility instead.
     */
    private var isCodeLogin = true
    /**
     * Holds only the areas whose short code resolves to a known country name; the area-code focus
     * listener searches it to turn a typed code into a country name.
     */
    private var areaList = ArrayList<Area>()
    /**
     * At most one countdown is kept here, so a new request can cancel the old one before starting
     * its own.
     */
    private var validateTimer: ValidateTimer? = null

    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)

        // A null or empty stored phone leaves the field blank.
        val phone = UserManager.phone
        if (phone?.isNotEmpty() == true) {
            edPhone.setText(phone)
        }

        edAreaNum.onFocusChangeListener = mAreaFocusChangeListener

        // Input longer than 11 characters is cut off, including pasted text.
        edPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        // Each change revalidates with showToast false, so tvNext's highlight follows the fields
        // without popping messages while typing.
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Starts masked, which matches isShowPassword being false.
        edPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        edValidCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The phone input class gives a numeric-style keyboard for the code.
        edValidCode.inputType = InputType.TYPE_CLASS_PHONE

        // Each tap flips the flag and swaps the icon, so the image always shows the current state.
        checkBoxAgreement.setOnClickListener {
            isAgreementChecked = !isAgreementChecked
            if (isAgreementChecked) {
                checkBoxAgreement.setImageResource(R.mipmap.icon_orange_select)
            } else {
                checkBoxAgreement.setImageResource(R.mipmap.icon_gray_ovel)
            }
        }

        // Only the tab highlight and the icons are set here; the visibility of llPwd and rlYzm is
        // left as it is.
        if (isCodeLogin) {
            tvCodeLogin.isSelected = true
            ivCode.visibility = View.VISIBLE
            ivPsw.visibility = View.GONE
            tvPhOrPwd.isSelected = false
        } else {
            tvCodeLogin.isSelected = false
            ivCode.visibility = View.GONE
            ivPsw.visibility = View.VISIBLE
            tvPhOrPwd.isSelected = true
        }

        // Every view registered here is handled by onClick, which branches on the view id.
        tvAgreement2.setOnClickListener(this)
        tvPolicy2.setOnClickListener(this)
        ivPasswordEye.setOnClickListener(this)
        tvCountry.setOnClickListener(this)
        tvNext.setOnClickListener(this)
        tvForget.setOnClickListener(this)
        tvFaceLogin.setOnClickListener(this)
        tvGoRegister.setOnClickListener(this)
        tvFeedback.setOnClickListener(this)
        tvPhOrPwd.setOnClickListener(this)
        tvValidCode.setOnClickListener(this)
        tvCodeLogin.setOnClickListener(this)
        tvLangSelect.setOnClickListener(this)
        tvExchangeChild.setOnClickListener(this)

        // Defaults to China with area code 86, and puts the cursor after the code.
        tvCountry.text = getString(R.string.country_name_cn)
        edAreaNum.setText("86")
        edAreaNum.setSelection(edAreaNum.text.length)

        // Areas whose short code maps to the "unknown" country string are dropped, so name lookups
        // by area code only hit recognized countries.
        areaList.clear()
        for (area in NationalUtils.getAreaBean(this).data) {
            if (NationalUtils.getCountryNameByShort(
                    this,
                    area.short
                ) != getString(R.string.country_name_unknown)
            ) {
                areaList.add(area)
            }
        }

        // Posting delays the focus request until the view is attached and laid out, so the phone
        // field really takes focus when the screen opens.
        edPhone.post {
            edPhone.isFocusable = true
            edPhone.isFocusableInTouchMode = true
            edPhone.requestFocus()
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The needBack2 extra is passed to the language screen.
            R.id.tvLangSelect -> {
                val intent = Intent(this, ChangeLanguageActivity::class.java)
                intent.putExtra("needBack2", true)
                startActivity(intent)
            }
            // Finishing means Back from the child login does not return to this screen.
            R.id.tvExchangeChild -> {
                startActivity(Intent(this, ChildLoginActivity::class.java))
                finish()
            }
            R.id.tvForget -> {
                val intent = Intent(this, UserAccountModifyActivity::class.java)
                intent.putExtra("account_modify_type", UserAccountModifyActivity.TYPE_FORGET_PASSWORD)
                startActivity(intent)
            }
            // Switches the input type between masked and visible password and keeps the icon in
            // step.
            R.id.ivPasswordEye -> {
                if (isShowPassword) {
                    edPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    isShowPassword = false
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_gray_close)
                } else {
                    edPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    isShowPassword = true
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_gray_open)
                }
            }
            // The keyboard is closed first; the chosen country comes back in onActivityResult
            // under FinalParams.ACTIVITY_REQUEST_CODE.
            R.id.tvCountry -> {
                closeKeyBord()
                val intent = Intent(this, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", true)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.tvNext -> {
                // The check short-circuits: if a field is empty, doValidate toasts the first
                // missing one and the agreement row does not shake. In password mode with a phone
                // number but no password, the user sees only the password toast.
                if (doValidate(true) && validateCheckBox()) {
                    showLoadingDialog()
                    val account = edPhone?.text.toString().trim()
                    // The same field carries either the password or the code, and the third
                    // argument tells the presenter which: "2" for password, "1" for code.
                    val password =
                        if (llPwd.visibility == View.VISIBLE) edPassword?.text.toString()
                            .trim() else edValidCode?.text.toString().trim()
                    presenter.userLogin(
                        account,
                        password,
                        if (llPwd.visibility == View.VISIBLE) "2" else "1"
                    )
                }
            }
            R.id.tvFaceLogin -> {
                // The typed phone number goes to face login, and this screen finishes.
                val intent = Intent(this, FaceLoginActivity::class.java)
                intent.putExtra("phone",edPhone.text.toString())
                startActivity(intent)
                finish()
            }
            R.id.tvGoRegister -> {
                startActivity(Intent(this, RegisterActivity::class.java))
            }
            // Switches to password mode by showing llPwd and hiding rlYzm, which changes what
            // doValidate and submit check.
            R.id.tvPhOrPwd -> {
                isCodeLogin = false
                edPassword.setText("")
                llPwd.visibility = View.VISIBLE
                rlYzm.visibility = View.GONE
                tvCodeLogin.isSelected = false
                tvPhOrPwd.isSelected = true
                ivCode.visibility = View.GONE
                ivPsw.visibility = View.VISIBLE
            }
            R.id.tvCodeLogin -> {
                isCodeLogin = true
                edValidCode.setText("")
                llPwd.visibility = View.GONE
                rlYzm.visibility = View.VISIBLE
                tvCodeLogin.isSelected = true
                tvPhOrPwd.isSelected = false
                ivCode.visibility = View.VISIBLE
                ivPsw.visibility = View.GONE
            }
            R.id.tvValidCode -> {
                var phone = edPhone?.text.toString().trim()
                // validatePhone only rejects empty input. The countdown starts before the server
                // answers, and a failure in getValidCodeFailed only shows a toast, so the button
                // stays locked until the timer ends.
                if (validatePhone(phone, true)) {
                    // Cancelling first stops an older timer from also writing to tvValidCode.
                    validateTimer?.cancel()
                    validateTimer = ValidateTimer(tvValidCode, 60000L, 1000).apply { start() }
                    presenter.getValidCode(
                        edPhone.text.toString().trim(),
                        edAreaNum.text.toString().trim()
                    )
                }
            }
            R.id.tvFeedback -> {
                // Opens help with the is_solid_token extra set.
                startActivity(Intent(this, HelpActivity::class.java).apply {
                    putExtra("is_solid_token", true)
                })
            }
            // Each link branch opens the shared web view with a page address and a translated
            // title.
            R.id.tvAgreement2 -> {
                startActivity(Intent(this, CommonWebViewActivity::class.java).apply {
                    putExtra("web_url", "https://www.app-site.example/service-agreement.html")
                    putExtra("web_title", getString(R.string.service_agreement))
                })
            }
            R.id.tvPolicy -> {
                startActivity(Intent(this, CommonWebViewActivity::class.java).apply {
                    putExtra("web_url", "https://www.app-site.example/privacy-policy.html")
                    putExtra("web_title", getString(R.string.privacy_policy))
                })

            }
            R.id.tvAgreement -> {
                startActivity(Intent(this, CommonWebViewActivity::class.java).apply {
                    putExtra("web_url", "https://www.app-site.example/service-agreement.html")
                    putExtra("web_title", getString(R.string.service_agreement))
                })
            }
            R.id.tvPolicy2 -> {
                startActivity(Intent(this, CommonWebViewActivity::class.java).apply {
                    putExtra("web_url", "https://www.app-site.example/privacy-policy.html")
                    putExtra("web_title", getString(R.string.privacy_policy))
                })
            }
        }
    }

    /**
     * Reads all three fields but only checks the two that belong to the visible mode. It sets
     * tvNext's selected state to match the result, so the submit button looks active exactly when
     * this returns true.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        var account = edPhone?.text.toString().trim()
        var password = edPassword?.text.toString().trim()
        var validCode = edValidCode?.text.toString().trim()
        if (llPwd.visibility == View.VISIBLE) {
            if (validatePhone(account, showToast) && validatePassword(password, showToast)) {
                tvNext.isSelected = true
                return true
            } else {
                tvNext.isSelected = false
                return false
            }
        } else {
            if (validatePhone(account, showToast) && validateValidCode(validCode, showToast)) {
                tvNext.isSelected = true;
                return true
            } else {
                tvNext.isSelected = false
                return false
            }
        }
    }

    /**
     * Callers pass trimmed text, so a number made only of spaces counts as empty. Format and
     * length are not checked here.
     */
    private fun validatePhone(account: String?, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(account)) {
            if (showToast)
                toast(getString(R.string.account_phone_number_can_not_empty))
            return false
        }
        return true
    }

    private fun validatePassword(password: String?, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(password)) {
            if (showToast)
                toast(getString(R.string.account_please_enter_password))
            return false
        }
        return true
    }

    private fun validateValidCode(validCode: String?, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(validCode)) {
            if (showToast)
                toast(getString(R.string.account_please_enter_valid_code))
            return false
        }
        return true
    }

    /**
     * Counts down on the given button. With 60000 ms and a 1000 ms step, the label shows whole
     * seconds left: integer division turns 59400 ms into 59.
     */
    inner class ValidateTimer(private val mTextView: TextView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Setting clickable to false on every tick keeps the button disabled for the whole
            // countdown.
            mTextView?.isClickable = false
            mTextView?.text =
                String.format(getString(R.string.account_get_valid_code_after), (millisUntilFinished / 1000).toString())
            mTextView?.postInvalidate()
        }

        /**
         * Puts back the normal label and makes the button clickable again.
         */
        override fun onFinish() {
            mTextView?.text = getString(R.string.account_get_valid_code)
            mTextView?.isClickable = true
            mTextView?.postInvalidate()
        }
    }

    /**
     * Only closes the dialog and this screen; where the user goes next is not decided here.
     */
    override fun loginSuccess() {
        hideLoadingDialog()
        finish()
    }

    override fun loginFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getValidCodeSuccess() {

    }

    override fun getValidCodeFailed(message: String) {
        toast(message)
    }

    /**
     * Treats a visible frame that falls well short of the root as an open soft keyboard. For
     * example, a root 2000 px tall with a visible bottom at 1100 gives a difference of 900, which
     * is more than 500, so rlHello is hidden. INVISIBLE keeps its space so the layout does not
     * jump.
     */
    private val softKeyBoardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                rlRoot.getWindowVisibleDisplayFrame(r)
                val heightDiff = rlRoot.rootView.height - r.bottom
                if (heightDiff > rlRoot.rootView.height / 4)
                    rlHello.visibility = View.INVISIBLE
                else
                    rlHello.visibility = View.VISIBLE
            }
        }

    override fun onStart() {
        super.onStart()
        // Attached in onStart and removed in onStop, so the listener is never added twice and
        // never runs while the screen is stopped.
        rlRoot.viewTreeObserver.addOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        rlRoot.viewTreeObserver.removeOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so no later tick touches views of a destroyed
        // activity.
        validateTimer?.cancel()
        validateTimer = null
        super.onDestroy()
    }

    //监听区号选择返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK, such as backing out of the picker, change nothing.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == FinalParams.ACTIVITY_REQUEST_CODE) {
            // A missing "area" extra leaves the country, code and language unchanged.
            val area = data?.getParcelableExtra<Country>("area")
            area?.let {
                tvCountry.text = it.name
                edAreaNum.setText(it.tel)

                UserManager.saveCountryCode(it.countryCode)
                // This restarts the app and finishes this screen, so nothing after it runs here in
                // a visible way.
                changeLanguage(it.language)


            }
        }

    }

    /**
     * Saves the language, applies it as the default locale and to this context's resources, and
     * then restarts the app from MainActivity.
     */
    private fun changeLanguage(language: String) {
        UserManager.setUserLanguage(language)

        // Saved under "localeString" so the choice outlasts this process.
        PreferencesUtil.putString(MyApplication.instance(), "localeString", language);

        val local = Locale(language)

        Locale.setDefault(local)
        // A fresh Configuration carries only the new locale; other fields stay at their defaults
        // in this update.
        val configuration = Configuration()
        configuration.locale = local

        baseContext.resources.updateConfiguration(
            configuration,
            baseContext.resources.displayMetrics
        )
        //api < 24 时还需设置应用语言
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeAppLanguage(MyApplication.instance(), language)
        }

        // CLEAR_TASK together with NEW_TASK drops every activity in the task, this one included,
        // so every screen is rebuilt under the new locale; the language extra is set to 1.
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("language", 1)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK


        startActivity(intent)
        finish()
    }

    /**
     * Returns false and shakes llAgreement for 500 ms while the box is unticked; no toast is
     * shown.
     */
    private fun validateCheckBox(): Boolean {
        if (!isAgreementChecked) {
            YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(llAgreement)
            return false
        }
        return true
    }

    /**
     * When the area-code field loses focus, the first area in areaList whose tel equals the
     * trimmed text sets the country name. A code with no match leaves the previous name in place.
     * When the field gains focus, the cursor moves to the end.
     */
    private val mAreaFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                for (area in areaList) {
                    if (area.tel == edAreaNum.text.toString().trim()) {
                        tvCountry.text = area.name
                        break
                    }
                }
            } else {
                edAreaNum.setSelection(edAreaNum.text.length)
            }
        }
    }
}
