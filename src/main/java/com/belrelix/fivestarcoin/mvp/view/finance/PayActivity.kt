/*
 * Takes an amount to pay a recipient identified by a scanned QR code, asks for a password and
 * sends the payment through the presenter. The launching intent supplies "scan_result", which
 * fills the avatar and nickname, and "qr_token", which is passed to presenter.pay. doValidate runs
 * silently on every edit to set the pay button's selected state. On click it runs again with
 * toasts before the password dialog opens. paySuccess returns to MainActivity, while payFailed
 * leaves this screen open.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.PayContract
import com.belrelix.fivestarcoin.mvp.entity.ScanResult
import com.belrelix.fivestarcoin.mvp.presenter.PayPresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class PayActivity : BaseMvpActivity<PayPresenter>(), PayContract.View, View.OnClickListener {

    private var qrToken: String? = null
    private var scanResult: ScanResult? = null
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // Either extra may be missing. In that case scanResult stays null, the avatar and name
        // receive null, and qrToken is sent to the presenter as null.
        scanResult = intent.getParcelableExtra("scan_result")
        qrToken = intent.getStringExtra("qr_token")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.pay)
        findViewById<EditText>(R.id.edPayAmount).filters = arrayOf(MoneyInputFilter())
        findViewById<EditText>(R.id.edPayAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Silent check on every edit, so only the button state changes while typing.
                doValidate(false)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
        GlideCenter.get().showCircleImage(findViewById<RoundImageView>(R.id.ivAvatar), scanResult?.avatar)
        findViewById<TextView>(R.id.tvUserName).text = scanResult?.nickname
        findViewById<TextView>(R.id.tvPay).setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPay -> {
                // Because && short-circuits, UserManager.validateUserBusiness runs only after
                // doValidate succeeds. The password dialog's callback then shows loading and sends
                // the token, the trimmed amount and the password.
                if (doValidate(true) && UserManager.validateUserBusiness(this)) {
                    UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                        override fun onPay(password: String) {
                            showLoadingDialog()
                            presenter.pay(qrToken, findViewById<EditText>(R.id.edPayAmount).text.toString().trim(), password)
                        }
                    })
                }
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_pay
    }

    /**
     * Returns true only when both checks pass. Each failing branch clears the button's selected
     * state, shows a toast only when showToast is true, and returns before the later check runs.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        if (findViewById<EditText>(R.id.edPayAmount).text.toString().trim().isEmpty()) {
            if (showToast) {
                toast(getString(R.string.gjb_cant_empty))
            }
            findViewById<TextView>(R.id.tvPay).isSelected = false
            return false
        }
        if (findViewById<EditText>(R.id.edPayAmount).text.toString().trim() == UserManager.getUserInfo().mobile) {
            if (showToast) {
                toast(getString(R.string.can_not_transfer_to_self))
            }
            findViewById<TextView>(R.id.tvPay).isSelected = false
            return false
        }
        findViewById<TextView>(R.id.tvPay).isSelected = true
        return true
    }

    /**
     * Hides the dialog before navigating. finish() removes this screen, so pressing back from
     * MainActivity does not return to it.
     */
    override fun paySuccess() {
        hideLoadingDialog()
        toast(getString(R.string.pay_success))
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun payFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }
}
