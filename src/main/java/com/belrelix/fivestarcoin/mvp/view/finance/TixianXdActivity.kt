/*
 * Runs a screen where the user converts an amount into another currency. The screen reads the
 * available amount and the exchange rate from its launching Intent. A TextWatcher on the amount
 * field calls validateWithdraw to keep the clear icon and the submit button state current as the
 * user types. A submit tap checks the input again and asks for a payment password. It then passes
 * the raw and converted amounts to the presenter. The presenter answers through
 * rechargeMoneySuccess or rechargeMoneyFailed, and both close the loading dialog.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.RechargeXdContract
import com.belrelix.fivestarcoin.mvp.entity.JiaoyiResult
import com.belrelix.fivestarcoin.mvp.presenter.RechargeXdPresenter
import com.belrelix.fivestarcoin.mvp.view.account.recharge.RechargeResultActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter

import kotlinx.android.synthetic.main.activity_rechargexd.*

import java.math.BigDecimal
import java.math.RoundingMode

class TixianXdActivity : BaseMvpActivity<RechargeXdPresenter>(), RechargeXdContract.View, View.OnClickListener {
    /**
     * Holds the "amount" extra shown in tvCanRecharge; tapping tvAll copies that text into the
     * input field.
     */
    private var amount: String = ""


    override fun layoutResID(): Int {
        return R.layout.activity_rechargexd
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        amount = intent.getStringExtra("amount")
        tvTitle.text = getString(R.string.exchange_benbi)
        edRechargeAmount.hint = getString(R.string.input_nation)
        tv1.text = getString(R.string.exchange_benbi)
        tvCanRecharge.text = amount
        ivCancel.setOnClickListener(this)
        tvRecharge.setOnClickListener(this)
        tvAll.setOnClickListener(this)
        edRechargeAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    ivCancel.visibility = View.VISIBLE
                } else {
                    ivCancel.visibility = View.GONE
                }
                // Passes false so typing only updates the button's selected state and never raises
                // a toast.
                validateWithdraw(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edRechargeAmount.filters = arrayOf(MoneyInputFilter())

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAll -> {
                // setText fires the TextWatcher, so the clear icon and button state update the
                // same way as for typed input.
                edRechargeAmount.setText(tvCanRecharge.text.toString().trim())
            }
            R.id.tvRecharge -> {
                if (validateWithdraw(true))
                    doRecharge()
            }
            R.id.ivCancel -> {
                edRechargeAmount.setText("")
            }
        }
    }

    /**
     * Returns true only when the trimmed input is non-empty and parses to a nonzero number; for
     * example "0.00" parses to 0.0 and is rejected, while "5" passes. It also sets
     * tvRecharge.isSelected as a visual cue, and it shows a toast only when the button tap asks
     * for one.
     */
    private fun validateWithdraw(showToast: Boolean): Boolean {
        val inputAmount = edRechargeAmount.text.toString().trim()
        if (inputAmount.length == 0 || inputAmount.toDouble() == 0.0) {
            if (showToast) toast(getString(R.string.please_enter_correct_amount))
            tvRecharge.isSelected = false
            return false
        }
        tvRecharge.isSelected = true
        return true

    }

    private fun doRecharge() {
        // The password dialog opens only when validateUserBusiness returns true; otherwise the tap
        // does nothing here.
        if (UserManager.validateUserBusiness(this)) {
            UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                override fun onPay(password: String) {
                    // The loading dialog shown here is hidden by whichever presenter callback
                    // arrives.
                    showLoadingDialog()
                    val inputAmount = edRechargeAmount.text.toString().trim()
                    val dollar = BigDecimal(inputAmount)
                    val exchangeRate = intent.getStringExtra("exchangeRate")
                    // converted amount, rounded up to two decimals
                    val amount = dollar.multiply(BigDecimal(exchangeRate)).setScale(2, RoundingMode.CEILING)
                    // For example, input 10 at rate 6.8345 gives 68.345, which is sent as 68.35.
                    // The trimmed input string goes as the second argument and the converted value
                    // as the third.
                    presenter.withdrawalMoney(password, edRechargeAmount.text.toString().trim(), amount.toString())
                }

            })
        }
    }


    /**
     * Forwards the result fields as extras to the result screen, then finishes so Back does not
     * return to this form.
     */
    override fun rechargeMoneySuccess(result: JiaoyiResult) {
        hideLoadingDialog()
        val intent = Intent(this, RechargeResultActivity::class.java)
        intent.putExtra("title", getString(R.string.withdraw_success))
        intent.putExtra("starsMoney", result?.starsMoney)
        intent.putExtra("mobile", result?.mobile)
        intent.putExtra("exchangeTime", result?.exchangeTime)
        intent.putExtra("payMoney", result?.payMoney)
        startActivity(intent)
        finish()
    }

    /**
     * Leaves the form and its input in place so the user can retry after reading the message.
     */
    override fun rechargeMoneyFailed(message: String) {
        hideLoadingDialog()
            toast(message)
    }
}
