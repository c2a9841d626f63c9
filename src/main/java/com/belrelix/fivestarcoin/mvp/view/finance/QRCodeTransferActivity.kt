/*
 * Sends an amount to a recipient whose mobile and user id arrive as intent extras. The mobile is
 * shown in a locked phone field, while the amount field is filtered by MoneyInputFilter and
 * watched, so every edit reruns doValidate silently to keep the pay button's selected look
 * current. Tapping pay reruns doValidate with toasts and checks UserManager.validateUserBusiness.
 * It then asks for a password through UserManager.showPayDialog and calls the presenter's transfer
 * with a loading dialog shown. The presenter answers through transferSuccess or transferFailed,
 * and both hide that dialog.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.TransferContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.TransferPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import kotlinx.android.synthetic.main.activity_qr_transfer.*

/**
 * 二维码转账页面
 */
class QRCodeTransferActivity : BaseMvpActivity<TransferPresenter>(), TransferContract.View,
    View.OnClickListener {

    // Shown in the phone field and compared with the user's own mobile in doValidate; the transfer
    // itself is addressed by userId.
    private var mobile = ""
    private var userId = ""


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // Both extras are read once here; nothing later in this screen changes mobile or userId.
        mobile = intent.getStringExtra("mobile")
        userId = intent.getStringExtra("userId")
        edPhoneNum.setText(mobile)
        // Disabling the field, removing focusability and dropping its key listener keeps the
        // prefilled mobile from being edited.
        edPhoneNum.isEnabled = false
        edPhoneNum.isFocusable = false
        edPhoneNum.keyListener = null

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.transfer)
        findViewById<TextView>(R.id.tvPay).text = getString(R.string.transfer)
        findViewById<LinearLayout>(R.id.llPhone).visibility = View.VISIBLE
        edPayAmount.filters = arrayOf(MoneyInputFilter())
        edPayAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // setText above runs before this watcher is attached, so opening the screen does not
        // trigger validation.
        edPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Runs on a later turn of the UI thread's message queue, restoring focusability and
        // requesting focus; isEnabled stays false.
        edPhoneNum.post {
            edPhoneNum.isFocusable = true
            edPhoneNum.isFocusableInTouchMode = true
            edPhoneNum.requestFocus()
        }

        findViewById<TextView>(R.id.tvPay).setOnClickListener(this)
    }

    override fun layoutResID(): Int = R.layout.activity_qr_transfer

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPay -> {
                if (doValidate(true)) {
                    // The password dialog opens only when both doValidate and validateUserBusiness
                    // return true; otherwise the tap does nothing more here.
                    if (UserManager.validateUserBusiness(this)) {
                        UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                            override fun onPay(password: String) {
                                showLoadingDialog()
                                // Amount and note are passed as trimmed strings, and the last
                                // argument is the fixed type "2". The loading dialog shown just
                                // before stays up until transferSuccess or transferFailed hides
                                // it.
                                presenter.transfer(
                                    userId,
                                    edPayAmount.text.toString().trim(),
                                    password,
                                    et_transfer_instructions.text.toString().trim(),
                                    "2"
                                )
                            }
                        })
                    }
                }
            }
        }
    }

    // Checks run in order and stop at the first failure. An amount that is blank after trimming
    // fails before the phone is looked at, while an amount of "5" sent to one's own mobile fails
    // on the second check. tvPay.isSelected mirrors the result, and the watchers pass false so
    // typing never toasts.
    private fun doValidate(showToast: Boolean): Boolean {
        if (edPayAmount.text.toString().trim().isEmpty()) {
            if (showToast) {
                toast(getString(R.string.gjb_cant_empty))
            }
            tvPay.isSelected = false
            return false
        }
        if (edPhoneNum.text.toString().trim() == UserManager.userInfo.mobile) {
            if (showToast) {
                toast(getString(R.string.can_not_transfer_to_self))
            }
            tvPay.isSelected = false
            return false
        }
        tvPay.isSelected = true
        return true
    }

    // This screen has no country picker, so both country-list callbacks from the shared
    // TransferContract do nothing.
    override fun getCountryListSuccess(result: List<Country>) {
        return
    }

    override fun getCountryListFailed(message: String) {
        return
    }

    // Closes the screen after the success toast.
    override fun transferSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    // On failure the screen stays open with its input kept, so the user can try again.
    override fun transferFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }


}
