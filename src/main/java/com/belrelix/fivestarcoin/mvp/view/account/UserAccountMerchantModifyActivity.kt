/*
 * Screen that takes a phone number, area code, SMS code and password, and sends them to the
 * presenter as one of two requests chosen by the "account_modify_type" intent extra.
 * initViewAndEvent reads that mode, fills the fields and attaches listeners. Text watchers call
 * doValidate(false) to set tvSave's selected state without toasts. tvValidCode starts a
 * ValidateTimer countdown and asks the presenter for a code, and tvCountry opens
 * AreaSelectActivity, whose result rewrites the area code. tvSave runs the checks with toasts,
 * shows the loading dialog and calls the presenter, and modifySuccess or modifyFailed hides the
 * dialog again.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.MerchantAccountModifyContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.MerchantAccountModifyPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import java.util.regex.Pattern

/**
 * The activity is the click listener for five views and also receives the contract callbacks from
 * the presenter; rlBack gets its own anonymous listener instead.
 */
class UserAccountMerchantModifyActivity : BaseMvpActivity<MerchantAccountModifyPresenter>(), MerchantAccountModifyContract.View,
    View.OnClickListener {
    /**
     * Hands this activity to activityComponent for member injection.
     */
    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * Holds the last Country returned by AreaSelectActivity; it stays null until a selection comes
     * back and is only written in onActivityResult.
     */
    private var area: Country? = null

    //1: 修改手机号码 2: 忘记密码
    private var params = 0;

    /**
     * True while edLoginPassword shows plain text; it starts false (masked) and each
     * ivLoginPassword click flips it.
     */
    private var showLoginPassword = false

    /**
     * Keeps the latest countdown so onDestroy can cancel it.
     */
    private var validateTimer: ValidateTimer? = null

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white), true)

        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

        // A missing extra gives 0, which matches no branch: the title stays as the layout sets it,
        // and tvValidCode and tvSave send nothing.
        params = intent.getIntExtra("account_modify_type", 0)
        if (params == 1) {
            findViewById<TextView>(R.id.tvTitle).setText("修改密码")
            // In mode 1 the phone comes from the stored merchant info and the field stops taking
            // focus. This setText runs before the watcher below is attached, so it does not update
            // ivCancel or tvSave.
            findViewById<EditText>(R.id.edPhone).setText(UserManager.getMerchantInfo().shopTel)
            findViewById<EditText>(R.id.edPhone).setFocusable(false)
        } else if (params == 2) {
            findViewById<TextView>(R.id.tvTitle).setText("忘记密码")
            findViewById<EditText>(R.id.edPhone).setFocusable(true)
        }
        // INVISIBLE rather than GONE keeps the cancel icon's space in the layout; every edit also
        // re-runs the silent check.
        findViewById<EditText>(R.id.edPhone).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
               val phone = s.toString()
                if (phone.trim().isNotEmpty()) {
                    findViewById<ImageView>(R.id.ivCancel).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivCancel).visibility = View.INVISIBLE
                }
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Editing the code field only re-runs the silent check that drives tvSave's selected
        // state.
        findViewById<EditText>(R.id.edValidCode).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivLoginPassword).setOnClickListener(this)
        findViewById<TextView>(R.id.tvValidCode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSave).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCountry).setOnClickListener(this)

        // Defaults to area code 86 with the matching country name and puts the cursor after the
        // digits; onActivityResult replaces both.
        findViewById<EditText>(R.id.edAreaNum).setText("86")
        findViewById<EditText>(R.id.edAreaNum).setSelection(findViewById<EditText>(R.id.edAreaNum).text.length)
        findViewById<TextView>(R.id.tvCountry).setText(getString(R.string.country_name_cn))
    }

    override fun layoutResID(): Int {
        return R.layout.activity_user_account_merchant_modify
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Swaps between the masked and visible password input types and matching eye icons,
            // keeping the flag in step.
            R.id.ivLoginPassword -> {
                if (showLoginPassword) {
                    findViewById<EditText>(R.id.edLoginPassword).setInputType(
                        InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                    );
                    showLoginPassword = false
                    findViewById<ImageView>(R.id.ivLoginPassword).setImageResource(R.mipmap.icon_password_eye)
                } else {
                    findViewById<EditText>(R.id.edLoginPassword).setInputType(
                        InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    );
                    showLoginPassword = true
                    findViewById<ImageView>(R.id.ivLoginPassword).setImageResource(R.mipmap.icon_password_eye_open)
                }
            }
            R.id.ivCancel -> {
                findViewById<EditText>(R.id.edPhone).setText("")
            }
            // Both modes run the same steps. The phone must be non-empty (otherwise a toast), then
            // a 60000 ms countdown ticking every 1000 ms starts, and the code is requested with
            // type "4" and the current area code. The countdown starts before any reply, so a
            // failed request does not stop it.
            R.id.tvValidCode -> {
                if (params == 1) {
                    val ret = validatePhone(findViewById<EditText>(R.id.edPhone)?.text.toString().trim(), true)
                    if (ret) {
                        val mTimer = ValidateTimer(findViewById(R.id.tvValidCode), 60 * 1000, 1000)
                        validateTimer = mTimer
                        mTimer.start()
                        presenter.getValidCode(
                            findViewById<EditText>(R.id.edPhone)?.text.toString().trim(),
                            "4",
                            findViewById<EditText>(R.id.edAreaNum).text.toString().trim()
                        )
                    }
                } else if (params == 2) {
                    val ret = validatePhone(findViewById<EditText>(R.id.edPhone)?.text.toString().trim(), true)
                    if (ret) {
                        val mTimer = ValidateTimer(findViewById(R.id.tvValidCode), 60 * 1000, 1000)
                        validateTimer = mTimer
                        mTimer.start()
                        presenter.getValidCode(
                            findViewById<EditText>(R.id.edPhone)?.text.toString().trim(),
                            "4",
                            findViewById<EditText>(R.id.edAreaNum).text.toString().trim()
                        )
                    }
                }
            }
            // The keyboard is closed before leaving; the chosen area comes back through
            // onActivityResult under FinalParams.ACTIVITY_REQUEST_CODE.
            R.id.tvCountry -> {
                closeKeyBord()
                val intent = Intent(this, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", true)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }

            R.id.tvSave -> {
                // Toasts only the first failing check, the password last; the loading dialog is
                // shown after validation passes and hidden by modifySuccess or modifyFailed. The
                // screen has one password field, so it is its own repeat.
                val password = findViewById<EditText>(R.id.edLoginPassword).text.toString().trim()
                // doValidate(true) also refreshes tvSave's selected state. Because &&
                // short-circuits, the password regex is only tried once phone and code are
                // non-empty.
                val ret = doValidate(true) && validatePassword(password, password, true)
                if (ret) {
                    when (params) {
                        1 -> {
                            //修改
                            showLoadingDialog()
                            // The password is read from the field again, giving the same trimmed
                            // text held in password.
                            presenter.modifyPhone(
                                findViewById<EditText>(R.id.edPhone).text.toString().trim(),
                                findViewById<EditText>(R.id.edValidCode).text.toString().trim(),
                                findViewById<EditText>(R.id.edLoginPassword).text.toString().trim()
                            )
                        }
                        2 -> {
                            //忘记密码
                            showLoadingDialog()
                            presenter.modifyLoginPassword(
                                findViewById<EditText>(R.id.edPhone).text.toString().trim(),
                                findViewById<EditText>(R.id.edValidCode).text.toString().trim(),
                                findViewById<EditText>(R.id.edLoginPassword).text.toString().trim()
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Nothing to do here, as the countdown was already started by the click.
     */
    override fun getValidCodeSuccess() {

    }

    /**
     * Only toasts; the running countdown keeps tvValidCode disabled until it finishes.
     */
    override fun getValidCodeFailed(message: String) {
        toast(message)
    }

    /**
     * The screen closes only on success; on failure the user stays to correct the input.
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
     * Cancelling before super stops further onTick calls from touching this screen's views after
     * it is destroyed.
     */
    override fun onDestroy() {
        validateTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Checks phone, then code, both only for emptiness after trimming. tvSave is selected only
     * when both pass. The password is not checked here, so tvSave can look enabled while the
     * password is still empty.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        val phone = findViewById<EditText>(R.id.edPhone)?.text.toString().trim()
        val validCode = findViewById<EditText>(R.id.edValidCode)?.text.toString().trim()

        if (!validatePhone(phone, showToast)) {
            findViewById<TextView>(R.id.tvSave).setSelected(false)
            return false
        }
        if (!validateValidCode(validCode, showToast)) {
            findViewById<TextView>(R.id.tvSave).setSelected(false)
            return false
        }

        findViewById<TextView>(R.id.tvSave).setSelected(true)
        return true
    }

    /**
     * An empty or null password fails first. Pattern.matches must match the whole string: 6 to 20
     * ASCII letters or digits, where the lookaheads reject all-digit and all-letter strings. So
     * "abc123" passes, while "123456", "abcdef", "ab12" and "abc_123" fail. The last check
     * compares the two arguments, which the only caller passes as the same value.
     */
    private fun validatePassword(loginPassword: String?, repeatPassword: String?, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(loginPassword)) {
            if (showToast) {
                toast(getString(R.string.account_please_enter_password))
            }
            return false
        }

        if (!Pattern.matches("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}", loginPassword)) {
            if (showToast) {
                toast(getString(R.string.account_password_must_fit))
            }
            return false
        }
        if (loginPassword != repeatPassword) {
            if (showToast) {
                toast(getString(R.string.account_password_not_fit))
            }
            return false
        }
        return true
    }

    /**
     * Checks only for emptiness and does no format or length check; callers trim first.
     */
    private fun validatePhone(account: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(account)) {
            if (showToast) {
                toast(getString(R.string.account_phone_number_can_not_empty))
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
     * Inner class, so it can reach the activity's getString and context for drawables. Each call
     * checks mTextView for null before use.
     */
    inner class ValidateTimer(
        private var mTextView: TextView?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Puts back the original label, clickability and enabled background so a new code can be
         * requested.
         */
        override fun onFinish() {
            this.mTextView?.let {
                mTextView!!.setText(getString(R.string.account_get_valid_code))
            }
            this.mTextView?.let {
                mTextView!!.setClickable(true);
            }
            this.mTextView?.let {
                mTextView!!.setBackground(
                    ContextCompat.getDrawable(
                        this@UserAccountMerchantModifyActivity,
                        R.drawable.shape_valid_code_button
                    )
                )
            }

        }

        /**
         * Each tick disables the button, swaps in the disabled background and shows whole seconds
         * left by integer division, e.g. 59400 ms shows "59".
         */
        override fun onTick(millisUntilFinished: Long) {
            this.mTextView?.let {
                mTextView!!.setClickable(false)
            }
            this.mTextView?.let {
                mTextView!!.setText(
                    String.format(
                        getString(R.string.account_get_valid_code_after),
                        (millisUntilFinished / 1000).toString()
                    )
                )

            }
            this.mTextView?.let {
                mTextView!!.setBackground(
                    ContextCompat.getDrawable(
                        this@UserAccountMerchantModifyActivity,
                        R.drawable.shape_valid_code_button_disable
                    )
                )
            }

        }

    }

    /**
     * Acts only on RESULT_OK for the area request. Null data or a missing "area" extra leaves both
     * fields unchanged; otherwise the country name and its tel become the area code later sent
     * with getValidCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FinalParams.ACTIVITY_REQUEST_CODE -> {
                    area = data?.getParcelableExtra<Country>("area")
                    area?.let {
                        findViewById<TextView>(R.id.tvCountry).text = area!!.name
                        findViewById<EditText>(R.id.edAreaNum).setText(area!!.tel)
                    }
                }
            }
        }
    }
}
