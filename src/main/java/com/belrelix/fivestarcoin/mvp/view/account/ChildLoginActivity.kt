/*
 * Runs a phone-number login screen where the user signs in either with an SMS verification code or
 * with a password, and links out to other account screens. Text watchers on the phone, password
 * and code fields call doValidate, which checks only the fields of the visible mode and marks the
 * login button selected when they are filled. Tapping login repeats that check with toasts,
 * requires the agreement toggle, then hands phone, secret and a mode type to the presenter, whose
 * callbacks close the screen or show the error. Choosing a country sets the dial code, saves the
 * country and language, and restarts the app from MainActivity.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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

import kotlinx.android.synthetic.main.activity_child_login.*

import java.util.Locale

class ChildLoginActivity : BaseMvpActivity<LoginPresenter>(), LoginContract.View,
    View.OnClickListener {
    override fun layoutResID(): Int {
        return R.layout.activity_child_login
    }

    //是否勾选了协议
    private var isAgreementChecked: Boolean = false
    //是否显示密码
    private var isShowPassword: Boolean = false
    //是否是验证码登陆
    private var isCodeLogin: Boolean = true
    //地区
    private var areaList: java.util.ArrayList<Area> = java.util.ArrayList()
    //验证码倒计时
    private var validateTimer: ValidateTimer? = null

    override fun initInject() {

        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        //透明状态栏
        EasyStatusBar.mainFragmentTransparent(this, true)
        //手机号
        val phone = UserManager.getPhone()
        // The text watchers are attached after this, so prefilling the saved phone does not run
        // doValidate and tvNext stays unselected until the next edit.
        if (phone != null && phone.isNotEmpty()) {
            edPhone.setText(phone)
        }
        //给区域号加焦点监听，为了焦点消失时刷新国家名称
        edAreaNum.onFocusChangeListener = mAreaFocusChangeListener

        //添加手机号监听
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //添加密码监听
        edPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The password starts masked, matching isShowPassword = false, which the ivPasswordEye
        // handler flips.
        edPassword.inputType = InputType.TYPE_CLASS_TEXT //文字
            .or(InputType.TYPE_TEXT_VARIATION_PASSWORD) //密码


        //验证码
        edValidCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Phone class input brings up a numeric keypad for the SMS code.
        edValidCode.inputType = InputType.TYPE_CLASS_PHONE


        //选中协议选项
        checkBoxAgreement.setOnClickListener({
            // Each tap flips the flag and swaps the icon to show the new state; validateCheckBox
            // reads only the flag.
            this@ChildLoginActivity.isAgreementChecked = !this@ChildLoginActivity.isAgreementChecked
            if (this@ChildLoginActivity.isAgreementChecked) {
                checkBoxAgreement.setImageResource(R.mipmap.icon_orange_select)
            } else {
                checkBoxAgreement.setImageResource(R.mipmap.icon_gray_ovel)
            }
        })

        //是否是验证码登录
        if (this.isCodeLogin) {
            // Only the tab highlight, the mode markers and the face/forget row are set here; which
            // input row shows comes from the layout.
            tvCodeLogin.isSelected = true
            ivCode.visibility = View.VISIBLE

            ivPsw.visibility = View.GONE

            tvPhOrPwd.isSelected = false

            ll_face_forget.visibility = View.INVISIBLE
        } else {
            tvCodeLogin.isSelected = false
            ivCode.visibility = View.GONE

            ivPsw.visibility = View.VISIBLE

            tvPhOrPwd.isSelected = true

            ll_face_forget.visibility = View.VISIBLE
        }

        //服务协议与隐私政策
        tvAgreement2.setOnClickListener(this@ChildLoginActivity)
        tvPolicy2.setOnClickListener(this@ChildLoginActivity)
        //查看密码
        ivPasswordEye.setOnClickListener(this@ChildLoginActivity)
        //选择地区
        tvCountry.setOnClickListener(this@ChildLoginActivity)
        //立即登陆
        tvNext.setOnClickListener(this@ChildLoginActivity)
        //忘记密码
        tvForget.setOnClickListener(this@ChildLoginActivity)
        //人脸登陆
        tvFaceLogin.setOnClickListener(this@ChildLoginActivity)
        //意见反馈
        tvFeedback.setOnClickListener(this@ChildLoginActivity)
        //密码登录
        tvPhOrPwd.setOnClickListener(this@ChildLoginActivity)
        //获取验证码
        tvValidCode.setOnClickListener(this@ChildLoginActivity)
        //验证码登录
        tvCodeLogin.setOnClickListener(this@ChildLoginActivity)
        //切换语言
        tvLangSelect.setOnClickListener(this@ChildLoginActivity)
        //切换到普通登录
        tvExchangeChild.setOnClickListener(this@ChildLoginActivity)

        //默认中国
        tvCountry.text = getString(R.string.country_name_cn)
        // The default dial code pairs with the China name set just above; setSelection puts the
        // cursor after the digits.
        edAreaNum.setText("86")
        edAreaNum.setSelection(edAreaNum.text.length)

        //剔除未知的区域名称的项
        areaList.clear()
        // Builds areaList for the focus listener, keeping only entries whose short code resolves
        // to a known country name, so unknown areas never rename tvCountry.
        val mAreaBean = NationalUtils.getAreaBean(this)
        for (area in mAreaBean.data) {
            val countryNameByShort = NationalUtils.getCountryNameByShort(this, area.short)
            if (countryNameByShort != getString(R.string.country_name_unknown)) {
                areaList.add(area)
            }
        }


        // Posting delays the focus request until the view has been laid out, so the phone field
        // gets focus on first show.
        edPhone.post({
            edPhone.isFocusable = true
            edPhone.isFocusableInTouchMode = true
            edPhone.requestFocus()
        })
    }


    private val mAreaFocusChangeListener = object : View.OnFocusChangeListener {
        // When the area code field loses focus, the first area whose tel equals the trimmed text
        // renames tvCountry; for example typing 44 and moving on picks the first entry with tel
        // 44, and a code with no match leaves the previous name. On gaining focus the cursor moves
        // to the end.
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                for (area in areaList) {
                    if (area.tel == edAreaNum.getText().toString().trim()) {
                        tvCountry.text = area.name
                        break
                    }
                }
            } else {
                edAreaNum.setSelection(edAreaNum.getText().length)
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvExchangeChild -> {
                // Finishing here keeps Back from returning to this screen after switching to the
                // normal login.
                startActivity(Intent(this@ChildLoginActivity, LoginActivity::class.java))
                finish()
            }
            R.id.tvLangSelect -> {
                val intent = Intent(this@ChildLoginActivity, ChangeLanguageActivity::class.java)
                intent.putExtra("needBack2", true)
                startActivity(intent)
            }
            R.id.tvCodeLogin -> {//验证码登陆
                // Code mode: clears the code, hides the password row and shows the code row, which
                // is what doValidate and tvNext test through llPwd.
                isCodeLogin = true
                //验证码清空
                edValidCode.setText("")

                llPwd.visibility = View.GONE
                rlYzm.visibility = View.VISIBLE
                ll_face_forget.visibility = View.INVISIBLE


                tvCodeLogin.isSelected = true

                tvPhOrPwd.isSelected = false

                ivCode.visibility = View.VISIBLE
                ivPsw.visibility = View.GONE
            }
            R.id.tvPhOrPwd -> {//密码登陆
                // Password mode: clears the password and shows the password row plus the
                // face/forget row, so tvNext will send the password with type 2.
                isCodeLogin = false
                //密码清空
                edPassword.setText("")
                llPwd.visibility = View.VISIBLE
                rlYzm.visibility = View.GONE
                ll_face_forget.visibility = View.VISIBLE

                tvCodeLogin.isSelected = false
                tvPhOrPwd.isSelected = true

                ivCode.visibility = View.GONE
                ivPsw.visibility = View.VISIBLE
            }
            // Both links open the shared web view with a page address and a localized title.
            R.id.tvPolicy2, R.id.tvAgreement2 -> {
                var intent: Intent?
                if (v.id == R.id.tvPolicy2) {
                    intent = Intent(this@ChildLoginActivity, CommonWebViewActivity::class.java)
                    intent?.putExtra("web_url", "https://www.app-site.example/privacy-policy.html")
                    intent?.putExtra("web_title", getString(R.string.privacy_policy))
                    startActivity(intent)
                } else {
                    intent = Intent(this@ChildLoginActivity, CommonWebViewActivity::class.java)
                    intent?.putExtra(
                        "web_url",
                        "https://www.app-site.example/service-agreement.html"
                    )
                    intent?.putExtra("web_title", getString(R.string.service_agreement))
                    startActivity(intent)
                }
            }
            R.id.tvPolicy, R.id.tvAgreement -> {
                var intent: Intent?
                if (v.id == R.id.tvPolicy) {
                    intent = Intent(this@ChildLoginActivity, CommonWebViewActivity::class.java)
                    intent?.putExtra("web_url", "https://www.app-site.example/privacy-policy.html")
                    intent?.putExtra("web_title", getString(R.string.privacy_policy))
                    startActivity(intent)
                } else {
                    intent = Intent(this@ChildLoginActivity, CommonWebViewActivity::class.java)
                    intent?.putExtra(
                        "web_url",
                        "https://www.app-site.example/service-agreement.html"
                    )
                    intent?.putExtra("web_title", getString(R.string.service_agreement))
                    startActivity(intent)
                }
            }
            R.id.ivPasswordEye -> {
                // Switching inputType between the password variation and the visible-password
                // variation masks or reveals the text; the flag and eye icon record which is
                // shown.
                if (isShowPassword) {
                    edPassword.inputType = InputType.TYPE_CLASS_TEXT //文字
                        .or(InputType.TYPE_TEXT_VARIATION_PASSWORD) //密码
                    isShowPassword = false
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_gray_close)
                } else {
                    edPassword.inputType = InputType.TYPE_CLASS_TEXT //文字
                        .or(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)//可见
                    isShowPassword = true
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_gray_open)
                }
            }
            R.id.tvCountry -> {
                // The keyboard is closed before the picker opens; the choice returns through
                // onActivityResult under ACTIVITY_REQUEST_CODE.
                closeKeyBord()
                val intent = Intent(this@ChildLoginActivity, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", true)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.tvForget -> {
                val intent = Intent(this@ChildLoginActivity, UserAccountModifyActivity::class.java)
                intent.putExtra("account_modify_type", UserAccountModifyActivity.TYPE_FORGET_PASSWORD)
                startActivity(intent)
            }
            R.id.tvNext -> {//登录
                // doValidate(true) runs first so a missing field gets its toast, and the && skips
                // the agreement shake until every field is filled.
                if (doValidate(true) && validateCheckBox()) {

                    showLoadingDialog()
                    val phone = edPhone.getText().toString().trim()
                    // The secret and type follow the visible row: with llPwd hidden the SMS code
                    // is sent with type 1, with it visible the password is sent with type 2. The
                    // loading dialog shown above is hidden in loginSuccess or loginFailed.
                    val pwd = if (llPwd.visibility != View.VISIBLE) {//验证码登录
                        edValidCode.getText().toString().trim()
                    } else {
                        edPassword.getText().toString().trim()
                    }
                    val type = if (llPwd.visibility != View.VISIBLE) "1" else "2"

                    presenter.userLogin(phone, pwd, type)
                }
            }
            R.id.tvFaceLogin -> {//人脸登录
                val intent = Intent(this, FaceLoginActivity::class.java)
                startActivity(intent)
                // Finishing hands the screen over to face login, so Back does not return here.
                finish()
            }
            R.id.tvFeedback -> {
                val intent = Intent(this@ChildLoginActivity, HelpActivity::class.java)
                intent.putExtra("is_solid_token", true)
                startActivity(intent)
            }
            R.id.tvValidCode -> {
                val phone = edPhone.getText().toString().trim()
                // An empty phone shows a toast and returns before any timer starts or request is
                // sent; the area code is not checked.
                if (!validatePhone(phone, true)) return
                //开始读秒
                validateTimer?.cancel()
                // Cancelling first keeps two countdowns from writing to the same button; 60 000 ms
                // with 1 000 ms ticks gives about one minute of one-second updates.
                validateTimer = ValidateTimer(tvValidCode, 60 * 1000L, 1000)
                validateTimer?.start()

                //获取验证码
                val phone1 = edPhone.getText().toString().trim()
                val areaNum = edAreaNum.getText().toString().trim()
                presenter.getValidCode(phone1, areaNum)

            }
        }
    }


    //重写onActivityResult,国家选择器触发
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request code is handled; a null intent or a missing area
        // extra is skipped by the safe calls.
        if (resultCode == Activity.RESULT_OK && requestCode == FinalParams.ACTIVITY_REQUEST_CODE) {
            val area = data?.getParcelableExtra<Country>("area")
            area?.apply {
                tvCountry.text = name
                edAreaNum.setText(tel)
                UserManager.saveCountryCode(countryCode)
                // changeLanguage finishes this activity and restarts the task, so it runs after
                // the country name, dial code and country code are applied.
                changeLanguage(language)
            }
        }
    }

    //切换语言
    private fun changeLanguage(language: String) {

        // The language is stored both in UserManager and under the localeString preference before
        // the locale is switched.
        UserManager.setUserLanguage(language)
        PreferencesUtil.putString(MyApplication.instance(), "localeString", language)

        // Sets the JVM default locale and updates this context's resources; below Android N,
        // LanguageUtil also updates the application context.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        baseContext.resources.updateConfiguration(
            configuration,
            baseContext.resources.displayMetrics
        )
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeAppLanguage(MyApplication.instance(), language)
        }

        //重启
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("language", 1)
        // CLEAR_TASK with NEW_TASK drops every activity in the task, this one included, so
        // MainActivity starts fresh under the new locale, with language = 1 in the intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun getValidCodeSuccess() {
    }

    override fun getValidCodeFailed(message: String) {
        toast(message)
    }

    override fun loginSuccess() {
        // Hides the dialog shown when login was tapped, then closes this screen.
        hideLoadingDialog()
        finish()
    }

    override fun loginFailed(message: String) {
        // Hides the dialog and shows the presenter's message; the typed fields stay as they were.
        hideLoadingDialog()
        toast(message)
    }


    //获取验证码倒计时
    inner class ValidateTimer(
        private val mTextView: TextView?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // When the countdown ends the button gets its label back and becomes clickable for a
            // new request.
            mTextView?.text = getString(R.string.account_get_valid_code)
            mTextView?.isClickable = true
            mTextView?.postInvalidate()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The button stays unclickable while counting and shows whole seconds left by integer
            // division; for example 59 400 ms remaining shows 59.
            mTextView?.isClickable = false
            mTextView?.text = String.format(
                getString(R.string.account_get_valid_code_after),
                (millisUntilFinished / 1000).toString()
            )
            mTextView?.postInvalidate()
        }
    }


    //检查是否全部输入   是则登录按钮变为选中状态 否则取消选中
    private fun doValidate(showToast: Boolean): Boolean {
        // All three fields are read, but only the pair for the visible mode is checked.
        val phone = edPhone.getText().toString().trim()
        val password = edPassword.getText().toString().trim()
        val validCode = edValidCode.getText().toString().trim()

        var ketyong = if (llPwd.visibility == View.VISIBLE) {
            // Because of &&, an empty phone stops the check, so at most one toast shows per call;
            // for example password mode with a phone filled and an empty password returns false
            // with the password toast only when showToast is true.
            validatePhone(phone, showToast) && validatePassword(password, showToast)
        } else {
            validatePhone(phone, showToast) && validateValidCode(validCode, showToast)
        }
        //改变下一步的样式
        tvNext.isSelected = ketyong

        return ketyong
    }

    //检查手机号码
    private fun validatePhone(account: String, showToast: Boolean): Boolean {
        return when {
            // Only emptiness after trimming is checked; length and format are not.
            !TextUtils.isEmpty(account) -> true
            else -> {
                if (showToast) toast(getString(R.string.account_phone_number_can_not_empty))
                false
            }
        }
    }

    //检查密码
    private fun validatePassword(password: String, showToast: Boolean): Boolean {
        return when {
            // Any non-empty password passes; strength is not checked here.
            !TextUtils.isEmpty(password) -> true
            else -> {
                if (showToast) toast(getString(R.string.account_please_enter_password))
                false
            }
        }
    }


    //检查验证码
    private fun validateValidCode(validCode: String, showToast: Boolean): Boolean {
        return when {
            // Any non-empty code passes; its length is not checked here.
            !TextUtils.isEmpty(validCode) -> true
            else -> {
                if (showToast) toast(getString(R.string.account_please_enter_valid_code))
                false
            }
        }
    }

    //检查用户协议复选框
    private fun validateCheckBox(): Boolean {
        return if (this.isAgreementChecked) {
            true
        } else {
            // Shakes the agreement row for 500 ms as the only hint; no toast is shown.
            YoYo.with(Techniques.Shake).duration(500).playOn(llAgreement)
            false
        }
    }

    //键盘是否弹起的监听
    private val softKeyBoardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            rlRoot.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rlRoot.rootView.height
            // The keyboard height is the root view height minus the bottom of the visible frame;
            // for example 2000 high with a visible bottom of 1200 gives 800, above 2000 / 4 = 500,
            // so rlHello is hidden to make room.
            val softKeyboardHeight = screenHeight - rect.bottom
            if (softKeyboardHeight > screenHeight / 4) {
                rlHello.visibility = View.INVISIBLE
            } else {
                rlHello.visibility = View.VISIBLE
            }
        }
    }

    //触发键盘是否弹起的监听
    override fun onStart() {
        super.onStart()
        // Added in onStart and removed in onStop, so the listener is only attached while the
        // screen is visible.
        rlRoot.viewTreeObserver.addOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    //页面停止时移除监听
    override fun onStop() {
        super.onStop()
        rlRoot.viewTreeObserver.removeOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    //页面销毁时取消倒计时
    override fun onDestroy() {
        // Cancelling stops later ticks from writing to the button after the activity is destroyed.
        validateTimer?.cancel()
        validateTimer = null
        super.onDestroy()
    }

}
