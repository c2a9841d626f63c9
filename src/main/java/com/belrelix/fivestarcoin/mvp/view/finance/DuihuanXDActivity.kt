/*
 * Exchanges money between currencies. It reads a balance, a rate, a title and two wallet ids from
 * the launching intent, shows an available amount derived from balance and rate, and re-checks the
 * typed amount on every edit. Pressing the confirm button validates again with a toast, checks the
 * user through UserManager, asks for a payment password and, depending on the title extra, sends
 * the amount, both ids and the password to one of two presenter calls. The presenter answers
 * through the success callbacks, which open DuihuanResultActivity with the result fields and close
 * this screen, or through the failure callback, which shows its message.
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
import com.belrelix.fivestarcoin.mvp.contract.DuihuanXdContract
import com.belrelix.fivestarcoin.mvp.entity.DuihuanResult
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanXdPresenter
import com.belrelix.fivestarcoin.mvp.view.account.recharge.DuihuanResultActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import kotlinx.android.synthetic.main.activity_duihuanxd.*

class DuihuanXDActivity : BaseMvpActivity<DuihuanXdPresenter>(), DuihuanXdContract.View, View.OnClickListener {


    // Both ids are read from the intent and passed unchanged to the presenter; they stay null if
    // the extras were not supplied.
    private var countryMoneyId: String? = ""
    private var moneyWalletId: String? = null
    private var rate=""
    private var money=""
    // Chooses whether the balance is divided or multiplied by the rate.
    private var isShuZi: Boolean = false

    override fun initInject() {
        activityComponent.inject(this)
    }


    override fun initViewAndEvent() {

        //状态栏颜色
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        //点击返回键
        rlBack.setOnClickListener {
            onBackPressed()
        }


        countryMoneyId=intent.getStringExtra("countryMoneyId")
        moneyWalletId=intent.getStringExtra("moneyWalletId")

        rate = intent.getStringExtra("rate")
        money= intent.getStringExtra("money")
        isShuZi= intent.getBooleanExtra("isShuZi",false)

        tvTitle.text = intent.getStringExtra("title")
        tv1.text = intent.getStringExtra("info")
        tvRecharge.text=getString(R.string.exchange_2)

        // Example: money "100" and rate "4" show 25.0 when isShuZi is true and 400.0 otherwise,
        // because the Double result is formatted with toString.
        if (isShuZi){
            tvCanRecharge.text=String.format(getString(R.string.can_withdraw_amount),(money.toDouble()/rate.toDouble()).toString())
        }else{
            tvCanRecharge.text=String.format(getString(R.string.can_recharge_amount),(money.toDouble()*rate.toDouble()).toString())
        }



        ivCancel.setOnClickListener(this)
        tvRecharge.setOnClickListener(this)
        tvAll.setOnClickListener(this)

        // After each edit the clear icon follows whether the field has text, and validation runs
        // without a toast so the confirm button's selected state tracks the input.
        edRechargeAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    ivCancel.visibility = View.VISIBLE
                } else {
                    ivCancel.visibility = View.GONE
                }
                validateWithdraw(false)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override  fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edRechargeAmount.filters = arrayOf(MoneyInputFilter())

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> {
                edRechargeAmount.setText("")
            }
            // Validation runs again here with showToast true, so an empty or zero amount produces
            // a message instead of a request.
            R.id.tvRecharge -> {//充值
                if (validateWithdraw(true)) {
                    doRecharge()
                }
            }
            R.id.tvAll -> {
            }

        }
    }


    /**
     * 验证提现
     */
    private fun validateWithdraw(showToast: Boolean): Boolean {
        val inputMoney = edRechargeAmount.text.toString().trim()
        // An empty field or any value parsing to 0.0, such as "0.00", fails and deselects
        // tvRecharge.
        if (inputMoney.isEmpty() || inputMoney.toDouble() == 0.0) {
            if (showToast) {
                toast(getString(R.string.please_enter_correct_amount))
            }
            tvRecharge.isSelected = false
            return false
        }


        tvRecharge.isSelected = true
        return true
    }


    /**
     * 充值
     */
    private fun doRecharge() {
        // The password dialog is offered only when UserManager.validateUserBusiness accepts this
        // activity.
        if (UserManager.validateUserBusiness(this)) {
            UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                override fun onPay(password: String) {
                    // The loading dialog shown here is hidden by the success or failure callbacks,
                    // or by the branch for the two unsupported titles.
                    showLoadingDialog()


                    if(intent.getStringExtra("title")=="联盟兑国家币" || intent.getStringExtra("title")=="国家币兑联盟"){
                        hideLoadingDialog()
                        toast("兑换失败,暂不支持兑换")
                        finish()
                    }

                    /**
                     * 国家币兑星斗
                     */
                    if(intent.getStringExtra("title")=="国家币兑星斗"){
                        val money = edRechargeAmount.text.toString().trim()
                        presenter.countryMoneyExchangeXingDou(money,countryMoneyId, moneyWalletId,password)
                    }else if(intent.getStringExtra("title")=="星斗兑国家币"){
                        /**
                         * 星斗兑国家币
                         */
                        val money = edRechargeAmount.text.toString().trim()
                        presenter.xingDouExchangeCountryMoney(money,countryMoneyId, moneyWalletId,password)
                    }


                }
            })
        }
    }


    // Hides loading, forwards the account, amounts and times from DuihuanResult to the result
    // screen, then finishes so that going back does not return here.
    override fun xingDouExchangeCountryMoneySuccess(result: DuihuanResult) {
        hideLoadingDialog()

        startActivity(Intent(this, DuihuanResultActivity::class.java).putExtra("title","兑换货币").putExtra("account",result.account)
            .putExtra("exchangeAmount",result.exchangeAmount).putExtra("exchangeTime",result.exchangeTime).putExtra("payAmount",result.payAmount)
            .putExtra("successTime",result.successTime))


        finish()

    }

    // Handles the opposite exchange direction the same way as the other success path.
    override fun countryMoneyExchangeXingDouSuccess(result: DuihuanResult) {
        hideLoadingDialog()


        startActivity(Intent(this,DuihuanResultActivity::class.java).putExtra("title","兑换货币").putExtra("account",result.account)
                .putExtra("exchangeAmount",result.exchangeAmount).putExtra("exchangeTime",result.exchangeTime).putExtra("payAmount",result.payAmount)
            .putExtra("successTime",result.successTime))
        finish()
    }

    // On failure the screen stays open with the typed amount, so the user can try again.
    override fun getPayRechargeFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }


    companion object {
        const val PAY_TYPE_WX = 0          //微信支付
        const val PAY_TYPE_ZFB = 1        //支付宝支付

        const val SDK_PAY_FLAG = 200
    }


    override fun layoutResID(): Int = R.layout.activity_duihuanxd
}
