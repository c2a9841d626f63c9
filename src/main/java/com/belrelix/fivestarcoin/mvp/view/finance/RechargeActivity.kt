/*
 * Lets the user enter a recharge amount, choose between WeChat and Alipay in a popup, and start a
 * payment through the presenter. Each edit to the amount field is validated quietly, and tapping
 * the recharge button validates it again with a toast before calling the presenter method for the
 * chosen type. The presenter answers through the contract callbacks below, and each callback
 * closes the loading dialog that doRecharge opened. For Alipay, the returned order is handed to
 * the Alipay SDK on a worker thread, and the outcome is shown back on the UI thread.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alipay.sdk.app.PayTask
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.RechargeContract
import com.belrelix.fivestarcoin.mvp.entity.AliPayRecharge
import com.belrelix.fivestarcoin.mvp.entity.PayResult
import com.belrelix.fivestarcoin.mvp.entity.WeChatRecharge
import com.belrelix.fivestarcoin.mvp.presenter.RechargePresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zyyoona7.popup.EasyPopup

import timber.log.Timber

class RechargeActivity : BaseMvpActivity<RechargePresenter>(), RechargeContract.View, View.OnClickListener {

    private var payChoosePop: EasyPopup? = null
    private var api: IWXAPI? = null
    /**
     * Only the popup handlers change this value, and both setCurrentView and doRecharge read it,
     * so the panel on screen and the payment route always agree.
     */
    private var currentPayType = PAY_TYPE_WX //0 微信 1支付宝
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        api = WXAPIFactory.createWXAPI(this@RechargeActivity, "YOUR_WECHAT_APP_ID")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.recharge)
        findViewById<TextView>(R.id.tvScale).text = String.format(getString(R.string.coin_scale), "1:1")
        findViewById<TextView>(R.id.tvWXLimit).text = String.format(getString(R.string.max_transfer_per_day), "2万元")
        findViewById<TextView>(R.id.tvZFBLimit).text = String.format(getString(R.string.max_transfer_per_day), "2万元")
        findViewById<TextView>(R.id.tvCanRecharge).text = String.format(getString(R.string.can_recharge_amount), "0")
        findViewById<LinearLayout>(R.id.llCreditCard).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRecharge).setOnClickListener(this)
        // Each edit re-runs validation without a toast, so the button's selected state and the
        // mirrored amount stay in step with what is typed.
        findViewById<EditText>(R.id.edRechargeAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateWithdraw(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<EditText>(R.id.edRechargeAmount).filters = arrayOf(MoneyInputFilter())
        // Syncs the payment panels with the default type when the screen first opens.
        setCurrentView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> {
                findViewById<EditText>(R.id.edRechargeAmount).setText("")
            }
            R.id.llCreditCard -> {
                showPaySelectPop()
            }
            R.id.tvRecharge -> {
                // Validation runs again here with a toast, so an empty or zero amount never
                // reaches the presenter.
                if (validateWithdraw(true)) {
                    doRecharge()
                }
            }
        }
    }

    /**
     * Builds a new popup on every call instead of reusing the previous one. Either option stores
     * its type, refreshes the visible panel and then dismisses the popup.
     */
    private fun showPaySelectPop() {
        payChoosePop = EasyPopup.create()
            .setContentView(this, R.layout.view_choose_pay)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(true)
            .apply()
        var payWeChat = payChoosePop?.findViewById<LinearLayout>(R.id.ll_We_chat)
        var payZFB = payChoosePop?.findViewById<LinearLayout>(R.id.ll_zhi_fu_bao)
        payWeChat?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentPayType = PAY_TYPE_WX
                setCurrentView()
                payChoosePop?.dismiss()
            }

        })
        payZFB?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentPayType = PAY_TYPE_ZFB
                setCurrentView()
                payChoosePop?.dismiss()
            }

        })
        if (payChoosePop != null) {
            payChoosePop!!.showAtAnchorView(window!!.decorView, 4, 0)
        }
    }

    /**
     * Shows exactly one of the two payment panels. Any other value of currentPayType leaves both
     * panels as they are.
     */
    private fun setCurrentView() {
        when (currentPayType) {
            PAY_TYPE_WX -> {
                findViewById<LinearLayout>(R.id.llWechat).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llZFB).visibility = View.GONE
            }
            PAY_TYPE_ZFB -> {
                findViewById<LinearLayout>(R.id.llWechat).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llZFB).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns false for a blank amount or one that parses to zero, for example "0.00" gives 0.0.
     * In that case the button is deselected and tvCanRecharge keeps its last value. An input such
     * as "12.5" returns true, selects the button and shows 12.5 in tvCanRecharge.
     */
    private fun validateWithdraw(showToast: Boolean): Boolean {
        val money = findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim()
        if (money.isNullOrEmpty() || money.toDouble() == 0.0) {
            if (showToast) {
                toast(getString(R.string.please_enter_correct_amount))
            }
            findViewById<TextView>(R.id.tvRecharge).isSelected = false
            return false
        }
        findViewById<TextView>(R.id.tvRecharge).isSelected = true

        findViewById<TextView>(R.id.tvCanRecharge).text =
            String.format(getString(R.string.can_recharge_amount), money)
        return true
    }

    /**
     * Opens the loading dialog before the request. One of the contract callbacks closes it on
     * success or failure, and nothing here closes it if the type is neither constant.
     */
    private fun doRecharge() {
        when (currentPayType) {
            PAY_TYPE_WX -> {
                showLoadingDialog()
                presenter.rechargeWeChat(findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim())
            }
            PAY_TYPE_ZFB -> {
                showLoadingDialog()
                presenter.rechargeZFB(findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim())
            }
        }

    }

    /**
     * The WeChat order result is not used. The loading dialog closes and a toast appears instead.
     */
    override fun getWeChatRechargeSuccess(result: WeChatRecharge) {
        hideLoadingDialog()
        toast("微信支付暂未开通")
    }

    override fun getAliPayRechargeSuccess(result: AliPayRecharge) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread. Every
        // view update afterwards goes through runOnUiThread.
        Thread {
            val alipay = PayTask(this@RechargeActivity)
            val payMap = alipay.payV2(result?.url, true)
            val payResult = PayResult(payMap)
            Timber.e(payMap.toString())
            // "9000" is Alipay's status for a successful payment
            if (payResult.resultStatus == "9000") {
                runOnUiThread {
                    // On success the loading dialog stays up for 2000 ms. Then a toast appears,
                    // MainActivity starts and this screen finishes, so the user cannot return to
                    // it with the back button.
                    Handler().postDelayed({
                        toast("支付成功")
                        hideLoadingDialog()
                        val intent = Intent(this@RechargeActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, 2000)
                }
            } else {
                // On any status other than "9000", the dialog closes and the SDK's memo text is
                // shown unchanged.
                runOnUiThread {
                    hideLoadingDialog()
                    toast(payResult.memo)
                }
            }
        }.start()

    }

    /**
     * The presenter calls this for request failures from either payment type, and its message is
     * shown as it stands.
     */
    override fun getPayRechargeFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_recharge
    }

    companion object {
        const val SDK_PAY_FLAG = 200
        /**
         * These values are what currentPayType holds and what the when branches in setCurrentView
         * and doRecharge match.
         */
        const val PAY_TYPE_WX = 0
        const val PAY_TYPE_ZFB = 1

    }
}
