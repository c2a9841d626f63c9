/*
 * Edits one user field, chosen by the "user_modify_type" extra: 0 for nickname, 1 for email, 2 for
 * phone. initViewAndEvent sets up the shared input field for that type and fills it from
 * UserManager.userInfo. It also revalidates on every text change, so the save button's selected
 * state follows validity without toasts. On save, doValidate runs again with toasts, and only a
 * pass shows the loading dialog and calls the matching presenter method. modifySuccess or
 * modifyFailed then hides the dialog and either finishes or shows the message.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.UserInfoModifyContract
import com.belrelix.fivestarcoin.mvp.presenter.UserInfoModifyPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.NickNameFilter
import kotlinx.android.synthetic.main.activity_user_info_modify.*
import java.util.regex.Pattern

/**
 * 用户信息编辑，例如昵称，邮箱等
 */
class UserInfoModifyActivity : BaseMvpActivity<UserInfoModifyPresenter>(), UserInfoModifyContract.View,
    View.OnClickListener {
    /**
     * Set once from the intent extra. Values other than 0, 1 and 2 match no branch here or in
     * doValidate, which then returns false, so save never reaches the presenter.
     */
    private var type: Int = 0

    /**
     * Kept so onDestroy can cancel a running countdown. Each accepted code request assigns a new
     * instance.
     */
    private var validateTimer: ValidateTimer? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_user_info_modify
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        val userInfo = UserManager.userInfo
        // A missing extra defaults to 0, which opens nickname editing.
        type = intent.getIntExtra("user_modify_type", 0)
        when (type) {
            0 -> {
                tvTitle.text = getString(R.string.edit_nickname)
                edNameAndEmail.hint = getString(R.string.please_enter_nickname)
                // The emoji and nickname filters apply only in the nickname branch. The email and
                // phone branches keep the field's default filters.
                edNameAndEmail?.filters = arrayOf(EmojiFilter(), NickNameFilter())
                if (!userInfo.nickName.isNullOrEmpty()) {
                    edNameAndEmail.setText(userInfo.nickName)
                }
                llCode.visibility = View.GONE
            }
            1 -> {
                tvTitle.text = getString(R.string.edit_email)
                edNameAndEmail.hint = getString(R.string.please_enter_email)
                if (!userInfo.email.isNullOrEmpty()) {
                    edNameAndEmail.setText(userInfo.email)
                }
                llCode.visibility = View.GONE
            }
            2 -> {
                tvTitle.text = getString(R.string.edit_phone)
                edNameAndEmail.hint = getString(R.string.please_enter_phone_num)
                edNameAndEmail.inputType = InputType.TYPE_CLASS_PHONE

                if (!userInfo.phone.isNullOrEmpty()) {
                    edNameAndEmail.setText(userInfo.phone.toString())
                }
                llCode.visibility = View.GONE
            }
        }

        tvSave.setOnClickListener(this)
        tvValidCode.setOnClickListener(this)
        edNameAndEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Passes false for showToast, so typing only toggles tvSave.isSelected and never
                // shows a message.
                doValidate(type, false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> {
                // Validates again with toasts on, because the button stays clickable even when
                // isSelected is false.
                if (doValidate(type, true)) {
                    when (type) {
                        0 -> {
                            showLoadingDialog()

                            presenter.modifyNickname(edNameAndEmail.text.toString().trim())
                        }
                        1 -> {
                            showLoadingDialog()

                            presenter.modifyEmail(edNameAndEmail.text.toString().trim())
                        }
                        2 -> {
                            showLoadingDialog()

                            // The phone change sends the trimmed number together with the code
                            // typed into edValidCode2.
                            presenter.modifyPhone(
                                edNameAndEmail.text.toString().trim(),
                                edValidCode2.text.toString().trim()
                            )
                        }
                    }
                }
            }
            R.id.tvValidCode -> {
                // The code request reads edPhone and edAreaNum, not edNameAndEmail. The countdown
                // starts before the request is sent, so it runs whatever the request's result.
                val phone = edPhone?.text.toString()
                if (validatePhone(phone.trim(), true)) {
                    // 60 * 1000 ms in total with 1000 ms ticks. onTick divides by 1000 with
                    // integer division, so 59500 ms left shows as 59.
                    validateTimer = ValidateTimer(tvValidCode, 60 * 1000, 1000)
                    validateTimer?.start()
                    presenter.getValidCode(edPhone.text.toString().trim(), edAreaNum.text.toString().trim())
                }
            }
        }
    }

    /**
     * Checks only that the number is not empty, not its format.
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

    private fun doValidate(type: Int, showToast: Boolean): Boolean {
        var result = false
        // Trimmed before checking, so "  ab " counts as 2 characters for the nickname length.
        val check = edNameAndEmail.text.toString().trim()
        when (type) {
            0 -> {
                val nicknameLength = check.length
                // Accepts lengths 1 to 10 inclusive. An empty string fails, 10 characters pass, 11
                // fail.
                if (1 > nicknameLength || 10 < nicknameLength) {
                    tvSave.isSelected = false
                    if (showToast)
                        toast(getString(R.string.nickname_size))
                } else {
                    result = true
                    tvSave.isSelected = true
                }
            }
            1 -> {
                val emailPattern = "[a-zA-Z0-9]([a-zA-Z0-9._-]{0,16}[a-zA-Z0-9])?@[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)+"
                if (!Pattern.matches(emailPattern, check)) {
                    tvSave.isSelected = false
                    if (showToast)
                        toast(getString(R.string.please_enter_correct_email))
                } else {
                    result = true
                    tvSave.isSelected = true
                }
            }
            2 -> {
                // Needs exactly 11 digits, starting with 1 and then 3 to 9. "13812345678" passes
                // and "12812345678" fails.
                if (!Pattern.matches("^1[3-9]\\d{9}\$", check)) {
                    tvSave.isSelected = false
                    if (showToast)
                        toast(getString(R.string.please_enter_correct_phone_number))
                    return false
                } else {
                    // After a valid number, the trimmed code must be non-empty before the form
                    // counts as valid.
                    val validCode = edValidCode2.text.trim().toString()
                    if (validCode.isEmpty()) {
                        if (showToast)
                            toast("验证码不能为空")
                        return false
                    } else {
                        result = true
                        tvSave.isSelected = true
                    }
                }
            }
        }
        return result
    }

    @SuppressLint("SetTextI18n")
    inner class ValidateTimer(private val mTextView: TextView?, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Keeps the button unclickable on every tick and shows the remaining whole seconds through
         * the formatted string resource.
         */
        override fun onTick(millisUntilFinished: Long) {
            mTextView?.isClickable = false
            mTextView?.text =
                String.format(getString(R.string.account_get_valid_code_after), (millisUntilFinished / 1000).toString())
            mTextView?.postInvalidate()
        }

        /**
         * Restores the original label and makes the button clickable again, so a new code can be
         * requested.
         */
        override fun onFinish() {
            mTextView?.text = getString(R.string.account_get_valid_code)
            mTextView?.isClickable = true
            mTextView?.postInvalidate()
        }
    }

    /* modify */
    override fun modifySuccess() {
        // Finishing only after the presenter reports success keeps the screen open with the
        // entered value when the change fails.
        hideLoadingDialog()
        finish()
    }

    override fun modifyFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /* get valid code */
    override fun getValidCodeSuccess() {
        toast(getString(R.string.account_valid_code_send_success))
    }

    override fun getValidCodeFailed(message: String) {
        toast(message)
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from writing to the view after the
        // activity is gone.
        validateTimer?.cancel()
        validateTimer = null
        super.onDestroy()
    }
}
