/*
 * Merchant sign-in screen, reachable through the router path "/account/merchant". initViewAndEvent
 * pre-fills the saved phone and attaches watchers that re-run doValidate silently, so tvNext's
 * selected state follows whether both fields hold text. It also wires the eye toggle, login and
 * forgot-password taps. A valid login tap shows a loading dialog and hands the trimmed phone and
 * password to the presenter, whose loginSuccess or loginFailed callback closes the dialog and
 * either opens MerchantMainActivity or shows the message. While the screen is started, a layout
 * listener hides the greeting block when the soft keyboard takes more than a quarter of the
 * screen.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.MerchantLoginContract
import com.belrelix.fivestarcoin.mvp.presenter.MerchantLoginPresenter
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantMainActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_merchant_login.*

@Route(path = "/account/merchant")
class MerchantLoginActivity : BaseMvpActivity<MerchantLoginPresenter>(), MerchantLoginContract.View, View.OnClickListener {


    // Tracks whether the password is shown in clear text. False matches the masked input type set
    // in initViewAndEvent, and the eye handler flips both together.
    private var isShowPassword = false

    override fun layoutResID(): Int {
        return R.layout.activity_merchant_login
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<ImageView>(R.id.ivBack).setImageResource(R.mipmap.icon_back_arrow)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        // The saved phone is put in the field before the watcher is added below, so tvNext is not
        // re-evaluated until the user edits either field.
        val phone: String? = UserManager.phone
        findViewById<TextView>(R.id.tvTitle).run {
            visibility = View.GONE
        }
        if (phone.isNullOrEmpty().not()) {
            findViewById<EditText>(R.id.edPhone).run {
                setText(phone)
            }
        }
        findViewById<EditText>(R.id.edPhone).run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    doValidate(false)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
        findViewById<EditText>(R.id.edPassword).run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val wCode = s.toString()
                    // The eye icon shows only when the trimmed text is non-empty. INVISIBLE keeps
                    // its layout space, so the field does not shift.
                    // The eye is the screen's view, not one inside this field.
                    if (wCode.trim().length > 0) {
                        this@MerchantLoginActivity.findViewById<ImageView>(R.id.ivPasswordEye).visibility = View.VISIBLE
                    } else {
                        this@MerchantLoginActivity.findViewById<ImageView>(R.id.ivPasswordEye).visibility = View.INVISIBLE
                    }
                    doValidate(false)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        findViewById<ImageView>(R.id.ivPasswordEye).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNext).setOnClickListener(this)
        findViewById<TextView>(R.id.tvForget).setOnClickListener(this)

        findViewById<EditText>(R.id.edPhone).run {
            // Posting defers the focus request to the view's message queue, after initViewAndEvent
            // returns.
            post {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvNext -> {
                if (doValidate(true)) {
                    //登录处理
                    showLoadingDialog()
                    // Sends the trimmed phone and password; the outcome arrives through
                    // loginSuccess or loginFailed.
                    presenter.userLogin(edPhone?.text.toString().trim(), if (llPwd.visibility == View.VISIBLE) edPassword?.text.toString().trim() else edPassword?.text.toString().trim())
                }
            }
            R.id.ivPasswordEye -> {
                // Switching inputType between the password and visible-password variations masks
                // or reveals the text, and the icon is swapped to match the new state.
                if (isShowPassword) {
                    edPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    isShowPassword = false
                    ivPasswordEye.setImageResource(R.mipmap.icon_password_eye)
                }
                else {
                    edPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    isShowPassword = true
                    ivPasswordEye.setImageResource(R.mipmap.icon_password_eye_open)
                }
            }
            R.id.tvForget -> {
                // Opens UserAccountMerchantModifyActivity with "account_modify_type" 2, without
                // finishing this screen.
                startActivity(Intent(this,UserAccountMerchantModifyActivity::class.java).run {
                    this.putExtra("account_modify_type", 2)
                })
            }
        }
    }

    // Phone is checked before password, so with both empty and showToast true only the phone
    // message appears. Any failure clears tvNext.isSelected and success sets it.
    private fun doValidate(showToast: Boolean): Boolean {
        val phone = edPhone?.text.toString().trim()
        val password = edPassword?.text.toString().trim()

        when {
            !validatePhone(phone, showToast) -> {
                tvNext.isSelected = false
                return false
            }

            !validatePassword(password, showToast) -> {
                tvNext.isSelected = false
                return false
            }

            else -> {
                tvNext.isSelected = true
                return true
            }
        }
    }

    // Only emptiness is checked; no phone number format is enforced before login.
    private fun validatePhone(account: String, showToast: Boolean): Boolean {
        when {
            TextUtils.isEmpty(account) -> {
                if (showToast) {
                    toast(getString(R.string.account_phone_number_can_not_empty))
                }
                return false
            }
            else -> {
                return true
            }
        }
    }

    // Any non-empty trimmed password passes; no length range is checked here.
    private fun validatePassword(password: String, showToast: Boolean): Boolean {
        when {
            TextUtils.isEmpty(password) -> {
                if (showToast) {
                    toast(getString(R.string.account_please_enter_password))
                }
                return false
            }
            else -> {
                return true
            }
        }
    }

    // Finishing after starting MerchantMainActivity removes the login screen from the back stack,
    // so back does not return to it.
    override fun loginSuccess() {
        hideLoadingDialog()
        startActivity(Intent(this, MerchantMainActivity::class.java))
        finish()
    }

    override fun loginFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    // Kept in a field so onStop can remove the same instance that onStart added. It treats the
    // part of the root view below the visible window frame as the keyboard. With a root height of
    // 2000 and a visible bottom of 1200, the difference of 800 exceeds 500, so rlHello turns
    // invisible; a bottom of 1900 gives 100 and shows it again.
    private val softKeyBoardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            val ll = findViewById<View>(R.id.rlRoot)
            ll.getWindowVisibleDisplayFrame(r)
            val heightDiff = ll.rootView.height - r.bottom
            if (heightDiff > ll.rootView.height / 4) {
                findViewById<RelativeLayout>(R.id.rlHello).visibility = View.INVISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rlHello).visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Added on each start and removed on each stop, so the listener runs only while the screen
        // is visible and is not added twice.
        findViewById<RelativeLayout>(R.id.rlRoot).viewTreeObserver.addOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        findViewById<RelativeLayout>(R.id.rlRoot).viewTreeObserver.removeOnGlobalLayoutListener(softKeyBoardLayoutListener)
    }
}
