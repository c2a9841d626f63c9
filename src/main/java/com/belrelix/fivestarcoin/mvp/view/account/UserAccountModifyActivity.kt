/*
 * Lets a user reset a forgotten password, change the bound phone number, change the login password
 * or change the six-digit deal password. The flow is chosen by the integer extra
 * "account_modify_type", which initViewAndEvent reads into params. That one value drives every
 * branch: which input rows show, which checks doValidate runs, which code type is requested and
 * which presenter call Save makes. Each field's watcher re-runs doValidate silently so tvSave's
 * selected state tracks whether the form is complete, while Save re-runs it with toasts before
 * calling the presenter. Requesting a code starts a one-minute ValidateTimer on tvValidCode, which
 * onDestroy cancels.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.UserAccountModifyContract
import com.belrelix.fivestarcoin.mvp.presenter.UserAccountModifyPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_user_account_modify.*

import java.util.regex.Pattern

/**
 * Serves as the contract's View, receiving presenter results, and as the single click listener for
 * the clear, code, eye and save views.
 */
class UserAccountModifyActivity : BaseMvpActivity<UserAccountModifyPresenter>(), UserAccountModifyContract.View, View.OnClickListener {

    /**
     * Read at construction. getUserInfo() gives an empty UserInfo when nobody is signed in, so the
     * forgotten-password flow, which never uses this, still opens.
     */
    private val orionMobile = UserManager.getUserInfo()!!.mobile

    /**
     * The selected flow, one of the TYPE_ constants. It stays 0 when the extra is absent, and then
     * no when branch matches anywhere, so doValidate returns false and Save does nothing.
     */
    private var params: Int = 0
    /**
     * Whether the matching field currently shows its text. Each flag is flipped by its eye icon in
     * onClick and starts false, matching the masked input types set up in initViewAndEvent.
     */
    private var showLoginPassword: Boolean = false
    private var showDealPassword: Boolean = false
    private var showReEnterPassword: Boolean = false
    /**
     * The last countdown started, held so onDestroy can cancel it.
     */
    private var validateTimer: ValidateTimer? = null

    override fun layoutResID(): Int = R.layout.activity_user_account_modify

    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * Touches the synthetic views, so it needs the layout already set. It configures the rows for
     * the chosen flow first and then attaches watchers and click listeners.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlBack.setOnClickListener { onBackPressed() }

        params = intent.getIntExtra("account_modify_type", 0)
        // Each branch sets the visibility of every row. Login-password rows get a masked text type
        // capped at 20 characters and deal-password rows a masked numeric type capped at 6,
        // matching the lengths the validators accept.
        when (params) {
            TYPE_FORGET_PASSWORD -> {
                llPhone.visibility = View.VISIBLE
                llValidCode.visibility = View.VISIBLE
                llOrionPhone.visibility = View.GONE
                tvTitle.text = getString(R.string.account_forget_password)
                llLoginPassword.visibility = View.VISIBLE
                llDealPassword.visibility = View.GONE
                llReEnterPassword.visibility = View.VISIBLE
                edLoginPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                edReEnterPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                edLoginPassword.filters = arrayOf(InputFilter.LengthFilter(20))
                edReEnterPassword.filters = arrayOf(InputFilter.LengthFilter(20))
            }

            TYPE_MODIFY_PHONE -> {
                llPhone.visibility = View.VISIBLE
                llValidCode.visibility = View.VISIBLE
                llOrionPhone.visibility = View.VISIBLE
                // Unlike the two password flows, which show orionMobile as is, this one formats
                // the stored mobile into a resource string.
                tvOrionPhone.text = String.format(getString(R.string.account_orion_phone), UserManager.getUserInfo()!!.mobile)
                tvTitle.text = getString(R.string.change_phone)
                llLoginPassword.visibility = View.GONE
                llDealPassword.visibility = View.GONE
                llReEnterPassword.visibility = View.GONE
            }

            TYPE_MODIFY_LOGIN_PASSWORD -> {
                llPhone.visibility = View.GONE
                llValidCode.visibility = View.VISIBLE
                llOrionPhone.visibility = View.VISIBLE
                tvOrionPhone.text = orionMobile.toString()
                tvTitle.text = getString(R.string.change_login_password)
                llLoginPassword.visibility = View.VISIBLE
                llDealPassword.visibility = View.GONE
                llReEnterPassword.visibility = View.VISIBLE
                edLoginPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                edReEnterPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                edLoginPassword.filters = arrayOf(InputFilter.LengthFilter(20))
                edReEnterPassword.filters = arrayOf(InputFilter.LengthFilter(20))
            }

            TYPE_MODIFY_DEAL_PASSWORD -> {
                llPhone.visibility = View.GONE
                llValidCode.visibility = View.VISIBLE
                llOrionPhone.visibility = View.VISIBLE
                tvOrionPhone.text = orionMobile.toString()
                tvTitle.text = getString(R.string.change_deal_password)
                llLoginPassword.visibility = View.GONE
                llDealPassword.visibility = View.VISIBLE
                llReEnterPassword.visibility = View.VISIBLE
                edDealPassword.inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
                edReEnterPassword.inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
                edDealPassword.filters = arrayOf(InputFilter.LengthFilter(6))
                edReEnterPassword.filters = arrayOf(InputFilter.LengthFilter(6))
            }
        }

        // Every watcher calls doValidate(false), which refreshes tvSave.isSelected on each edit
        // without toasting, so no messages pop up while the user types.
        edPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon only while the trimmed phone text is non-empty. INVISIBLE
                // keeps the icon's layout space.
                if (s.toString().trim().isNotEmpty()) ivCancel.visibility = View.VISIBLE else ivCancel.visibility = View.INVISIBLE
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        edLoginPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same pattern as the phone field: the eye icon appears only once the field has
                // non-blank text.
                if (s.toString().trim().isNotEmpty()) ivLoginPassword.visibility = View.VISIBLE else ivLoginPassword.visibility = View.INVISIBLE
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edDealPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) ivDealPassword.visibility = View.VISIBLE else ivDealPassword.visibility = View.INVISIBLE
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edReEnterPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) ivReEnterPassword.visibility = View.VISIBLE else ivReEnterPassword.visibility = View.INVISIBLE
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The code field has no icon, so its watcher only revalidates.
        edValidCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // All of these clicks are routed to onClick by view id.
        ivCancel.setOnClickListener(this)
        tvValidCode.setOnClickListener(this)
        ivLoginPassword.setOnClickListener(this)
        ivDealPassword.setOnClickListener(this)
        ivReEnterPassword.setOnClickListener(this)
        tvSave.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> {
                // Clearing the text fires the phone watcher, which hides ivCancel again and
                // re-runs validation.
                edPhone.setText("")
            }

            R.id.tvValidCode -> {
                // The second getValidCode argument is the branch's own TYPE_ constant written as a
                // string, for example "3" for a phone change. The two flows that take a typed
                // number check that it is non-empty, with a toast, before starting the countdown.
                // The two flows that reuse orionMobile skip that check.
                when (params) {
                    TYPE_FORGET_PASSWORD -> {
                        if (validatePhone(edPhone?.text.toString().trim(), true)) {
                            // The timer runs 1 * 60 * 1000 = 60000 ms, ticking every 1000 ms. It
                            // is started before the request goes out, and its ticks make the
                            // button unclickable.
                            validateTimer = ValidateTimer(tvValidCode, (1 * 60 * 1000).toLong(), 1000).apply { start() }
                            presenter.getValidCode(edPhone?.text.toString().trim(), "2", UserManager.getUserInfo()!!.countryTel)
                        }
                    }

                    TYPE_MODIFY_PHONE -> {
                        if (validatePhone(edPhone?.text.toString().trim(), true)) {
                            validateTimer = ValidateTimer(tvValidCode, (1 * 60 * 1000).toLong(), 1000).apply { start() }
                            presenter.getValidCode(edPhone?.text.toString().trim(), "3", UserManager.getUserInfo()!!.countryTel)
                        }
                    }

                    TYPE_MODIFY_LOGIN_PASSWORD -> {
                        validateTimer = ValidateTimer(tvValidCode, (1 * 60 * 1000).toLong(), 1000).apply { start() }
                        presenter.getValidCode(orionMobile, "4", UserManager.getUserInfo()!!.countryTel)
                    }

                    TYPE_MODIFY_DEAL_PASSWORD -> {
                        validateTimer = ValidateTimer(tvValidCode, (1 * 60 * 1000).toLong(), 1000).apply { start() }
                        presenter.getValidCode(orionMobile, "5", UserManager.getUserInfo()!!.countryTel)
                    }
                }
            }

            R.id.ivLoginPassword -> {
                // Switching between the PASSWORD and VISIBLE_PASSWORD text variations masks or
                // reveals the text, and the icon swaps to match.
                if (showLoginPassword) {
                    edLoginPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    showLoginPassword = false
                    ivLoginPassword.setImageResource(R.mipmap.icon_password_eye)
                } else {
                    edLoginPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                    showLoginPassword = true
                    ivLoginPassword.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }

            R.id.ivDealPassword -> {
                if (showDealPassword) {
                    edDealPassword.inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
                    showDealPassword = false
                    ivDealPassword.setImageResource(R.mipmap.icon_password_eye)
                } else {
                    // Keeping only the numeric class, with no password variation, shows the
                    // digits.
                    edDealPassword.inputType = InputType.TYPE_CLASS_NUMBER
                    showDealPassword = true
                    ivDealPassword.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }

            R.id.ivReEnterPassword -> {
                if (showReEnterPassword) {
                    // The re-enter field mirrors whichever password it confirms, so its type
                    // depends on the flow: numeric for the deal password, text for the login
                    // password.
                    edReEnterPassword.inputType = if (params == TYPE_MODIFY_DEAL_PASSWORD) InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER else InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    showReEnterPassword = false
                    ivReEnterPassword.setImageResource(R.mipmap.icon_password_eye)
                } else {
                    edReEnterPassword.inputType = if (params == TYPE_MODIFY_DEAL_PASSWORD) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                    showReEnterPassword = true
                    ivReEnterPassword.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }

            R.id.tvSave -> {
                // doValidate(true) toasts the first failing rule. The loading dialog is shown only
                // when a request goes out, and modifySuccess or modifyFailed hides it.
                if (doValidate(true)) {
                    when (params) {
                        TYPE_FORGET_PASSWORD -> {
                            showLoadingDialog()
                            presenter.forgetPassword(edPhone.text.toString().trim(), edValidCode.text.toString().trim(), edLoginPassword.text.toString().trim())
                        }

                        TYPE_MODIFY_PHONE -> {
                            showLoadingDialog()
                            // For a phone change, the old number comes from orionMobile and the
                            // new one from edPhone.
                            presenter.modifyPhone(orionMobile, edPhone.text.toString().trim(), edValidCode.text.toString().trim())
                        }

                        TYPE_MODIFY_LOGIN_PASSWORD -> {
                            showLoadingDialog()
                            presenter.modifyLoginPassword(orionMobile, edValidCode.text.toString().trim(), edLoginPassword.text.toString().trim())
                        }

                        TYPE_MODIFY_DEAL_PASSWORD -> {
                            showLoadingDialog()
                            presenter.modifyDealPassword(orionMobile, edValidCode.text.toString().trim(), edDealPassword.text.toString().trim())
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing to do here, because the countdown was already started when the code was requested.
     */
    override fun getValidCodeSuccess() {
    }

    override fun getValidCodeFailed(message: String) {
        toast(message)
    }

    /**
     * Closes the screen once the presenter reports that the change succeeded.
     */
    override fun modifySuccess() {
        hideLoadingDialog()
        toast(getString(R.string.account_modify_success))
        finish()
    }

    override fun modifyFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Cancelling stops further ticks from writing to tvValidCode after the activity is gone.
     */
    override fun onDestroy() {
        validateTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Returns whether the current flow's fields pass, and marks tvSave selected exactly when they
     * do. Checks are joined with &&, so evaluation stops at the first failure and at most one
     * toast shows. The order therefore decides which message the user sees: in the login-password
     * flow with both the code and the passwords empty, the code message appears. Fields hidden in
     * the current flow are read but not checked.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        val phone = edPhone?.text.toString().trim()
        val loginPassword = edLoginPassword?.text.toString().trim()
        val dealPassword = edDealPassword?.text.toString().trim()
        val reEnterPassword = edReEnterPassword?.text.toString().trim()
        val validCode = edValidCode?.text.toString().trim()

        when (params) {
            TYPE_FORGET_PASSWORD -> {
                return if (validatePhone(phone, showToast) && validatePassword(loginPassword, reEnterPassword, showToast) && validateValidCode(validCode, showToast)) {
                    tvSave.isSelected = true
                    true
                } else {
                    tvSave.isSelected = false
                    false
                }
            }

            TYPE_MODIFY_PHONE -> {
                return if (validatePhone(phone, showToast) && validateValidCode(validCode, showToast)) {
                    tvSave.isSelected = true
                    true
                } else {
                    tvSave.isSelected = false
                    false
                }
            }

            TYPE_MODIFY_LOGIN_PASSWORD -> {
                return if (validateValidCode(validCode, showToast) && validatePassword(loginPassword, reEnterPassword, showToast)) {
                    tvSave.isSelected = true
                    true
                } else {
                    tvSave.isSelected = false
                    false
                }
            }

            TYPE_MODIFY_DEAL_PASSWORD -> {
                return if (validateValidCode(validCode, showToast) && validateDealPassword(dealPassword, reEnterPassword, showToast)) {
                    tvSave.isSelected = true
                    true
                } else {
                    tvSave.isSelected = false
                    false
                }
            }
        }

        // Reached only when params matches none of the four flows.
        return false
    }

    /**
     * Checks only that the number is non-empty, with no format or length rule. Callers trim first,
     * so an entry of only spaces fails.
     */
    private fun validatePhone(phone: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                toast(getString(R.string.account_phone_number_can_not_empty))
            }
            return false
        }

        return true
    }

    private fun validatePassword(password: String, password2: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(password)) {
            if (showToast) {
                toast(getString(R.string.account_please_enter_password))
            }
            return false
        }

        // 6 to 20 letters and digits, neither all digits nor all letters
        val rules = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}"
        // Pattern.matches needs the whole string to match. "abc123" passes; "123456" and "abcdef"
        // fail the lookaheads; "ab12" fails the length; "abc_12" fails the character class.
        if (!Pattern.matches(rules, password)) {
            if (showToast) {
                toast(getString(R.string.account_password_must_fit))
            }
            return false
        }

        // The confirmation is compared only after the first password passes its format check, so a
        // mismatch toast never hides a format problem.
        if (password != password2) {
            if (showToast) {
                toast(getString(R.string.account_password_not_fit))
            }
            return false
        }

        return true
    }

    /**
     * Deal password rules are: non-empty, exactly 6 characters, and equal to the re-entry. Digit
     * content is left to the numeric input type set on the field, so this method checks only
     * length and equality.
     */
    private fun validateDealPassword(dealPassword: String, dealPassword2: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(dealPassword)) {
            if (showToast) {
                toast(getString(R.string.account_please_enter_password))
            }
            return false
        }

        // The LengthFilter caps input at 6, so this fails only for shorter entries, such as
        // "12345".
        if (dealPassword.length != 6) {
            if (showToast) {
                toast(getString(R.string.account_deal_password_fit))
            }
            return false
        }

        if (dealPassword != dealPassword2) {
            if (showToast) {
                toast(getString(R.string.account_password_not_fit))
            }
            return false
        }

        return true
    }

    private fun validateValidCode(validCode: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(validCode)) {
            if (showToast) {
                toast(getString(R.string.account_please_enter_valid_code))
            }
            return false
        }

        return true
    }

    /**
     * Counts down on tvValidCode. Each tick disables and greys the button and shows the seconds
     * left, and onFinish restores the text, clickability and enabled background. It is an inner
     * class so it can reach the activity's resources.
     */
    inner class ValidateTimer(private val mTextView: TextView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            mTextView?.text = getString(R.string.account_get_valid_code)
            mTextView?.isClickable = true
            mTextView?.background = ContextCompat.getDrawable(this@UserAccountModifyActivity, R.drawable.shape_valid_code_button)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            mTextView?.isClickable = false
            // Integer division floors the value: 45500 ms left shows 45.
            mTextView?.text = String.format(getString(R.string.account_get_valid_code_after), (millisUntilFinished / 1000).toString())
            mTextView?.background = ContextCompat.getDrawable(this@UserAccountModifyActivity, R.drawable.shape_valid_code_button_disable)
        }

    }

    /**
     * Values of the "account_modify_type" extra; the caller must pass one of these for the screen
     * to do anything.
     */
    companion object {
        const val TYPE_FORGET_PASSWORD = 2
        const val TYPE_MODIFY_PHONE = 3
        const val TYPE_MODIFY_LOGIN_PASSWORD = 4
        const val TYPE_MODIFY_DEAL_PASSWORD = 5
    }

}
