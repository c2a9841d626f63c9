/*
 * Screen where the user enters an amount to exchange; the launching Intent supplies the available
 * amount and an exchange rate. Typing and the submit button both run validateWithdraw, which sets
 * the button's selected state. Submitting passes the user business check and the pay password
 * dialog before calling the presenter's rechargeMoney. The success or failure callback closes the
 * loading dialog, then either opens the result screen or shows the message.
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

import java.math.RoundingMode

class RechargeXdActivity : BaseMvpActivity<RechargeXdPresenter>(), RechargeXdContract.View, View.OnClickListener {

	/**
	 * Available amount from the "amount" extra, shown as the limit and copied into the field by
	 * tvAll.
	 */
	private var amount: String = ""

	override fun initInject() {
		activityComponent.inject(this)
	}

	override fun layoutResID(): Int {
		return R.layout.activity_rechargexd
	}

	override fun initViewAndEvent() {
		EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

		rlBack.setOnClickListener {
			onBackPressed()
		}

		amount = intent.getStringExtra("amount")

		tvTitle.text = getString(R.string.exchange_xingdou)
		tvCanRecharge.text = amount

		ivCancel.setOnClickListener(this)
		tvRecharge.setOnClickListener(this)
		tvAll.setOnClickListener(this)

		edRechargeAmount.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				if (s.toString().isNotEmpty())
					ivCancel.visibility = View.VISIBLE
				else
					ivCancel.visibility = View.GONE

				// Passes false so typing only updates the button state and never shows a toast.
				validateWithdraw(false)
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
		})

		edRechargeAmount.filters = arrayOf(MoneyInputFilter())
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.ivCancel -> {
				edRechargeAmount.setText("")
			}
			R.id.tvRecharge -> {
				if (validateWithdraw(true))
					doRecharge()
			}
			R.id.tvAll -> {
				// Fills the field with the full available amount, which fires the text watcher and
				// revalidates.
				edRechargeAmount.setText(tvCanRecharge.text.toString().trim())
			}
		}
	}

	private fun validateWithdraw(showToast: Boolean): Boolean {
		val amount = edRechargeAmount.text.toString().trim()
		// Empty input or any value that parses to zero is rejected: "0.00" gives 0.0 and returns
		// false.
		if (amount.isNotEmpty() && (amount.toDouble() != 0.0)) {
			tvRecharge.isSelected = true
			return true
		}

		if (showToast) {
			toast(getString(R.string.please_enter_correct_amount))
		}

		tvRecharge.isSelected = false
		return false
	}

	private fun doRecharge() {
		if (UserManager.validateUserBusiness(this)) {
			UserManager.showPayDialog(this, object : UserManager.OnPayListener {
				override fun onPay(password: String) {
					showLoadingDialog()
					// The converted amount is money times the "exchangeRate" extra, rounded up to
					// two decimals: 10.5 at rate 0.333 gives 3.4965, which is sent as 3.50. The
					// unconverted input string is sent alongside it.
					val money = edRechargeAmount.text.toString().trim().toBigDecimal()
					val exchangeAmount = money * (intent.getStringExtra("exchangeRate").toBigDecimal())
					presenter.rechargeMoney(password, edRechargeAmount.text.toString().trim(), exchangeAmount.setScale(2, RoundingMode.CEILING).toString())
				}
			})
		}
	}

	/**
	 * Forwards the returned fields to RechargeResultActivity and finishes, so back does not return
	 * to this form.
	 */
	override fun rechargeMoneySuccess(result: JiaoyiResult) {
		hideLoadingDialog()
		val intent = Intent(this, RechargeResultActivity::class.java)
		intent.putExtra("title", getString(R.string.recharged_success))
		intent.putExtra("starsMoney", result?.starsMoney)
		intent.putExtra("mobile", result?.mobile)
		intent.putExtra("exchangeTime", result?.exchangeTime)
		intent.putExtra("payMoney", result?.payMoney)
		startActivity(intent)
		finish()
	}

	override fun rechargeMoneyFailed(message: String) {
		hideLoadingDialog()
		toast(message)
	}
}
