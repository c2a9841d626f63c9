/*
 * Lets the user enter a recharge amount and choose one of two payment channels, then passes the
 * amount to the presenter and handles its callbacks. The selection popup writes currentPayType.
 * setCurrentView reads it to decide which channel row is visible, and doRecharge reads it to
 * decide which presenter call runs. Every text edit reruns validateWithdraw silently to toggle the
 * recharge button's selected state, and a click reruns it with a toast before charging. The Alipay
 * callback runs the blocking PayTask on a new thread and posts the outcome back to the UI thread.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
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

class GujshuziRechargeActivity : BaseMvpActivity<RechargePresenter>(), RechargeContract.View, View.OnClickListener {

    /**
     * Created once in initViewAndEvent before any other setup.
     */
    private var api: IWXAPI? = null
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.recharge)
        // These labels get fixed text at start-up, and the can-recharge label starts at "0" until
        // validateWithdraw writes a valid typed amount into it.
        findViewById<TextView>(R.id.tvScale).text = String.format(getString(R.string.coin_scale), "1:1")
        findViewById<TextView>(R.id.tvWXLimit).text = String.format(getString(R.string.max_transfer_per_day), "2万元")
        findViewById<TextView>(R.id.tvZFBLimit).text = String.format(getString(R.string.max_transfer_per_day), "2万元")
        findViewById<TextView>(R.id.tvCanRecharge).text = String.format(getString(R.string.can_recharge_amount), "0")
        findViewById<LinearLayout>(R.id.llCreditCard).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRecharge).setOnClickListener(this)
        // Validates with showToast false after each edit, so the button highlight follows the
        // input without a toast on every keystroke.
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
        // currentPayType starts at 0, which equals PAY_TYPE_WX, so the WeChat row shows and the
        // Alipay row is hidden on first display.
        setCurrentView()
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llCreditCard -> {
                showPaySelectPop()
            }
            R.id.ivCancel -> {
                findViewById<EditText>(R.id.edRechargeAmount).setText("")
            }
            R.id.tvRecharge -> {
                // doRecharge runs only when validation passes; a failed check shows a toast here
                // because showToast is true.
                if (validateWithdraw(true)) {
                    doRecharge()
                }
            }
        }
    }

    /**
     * PAY_TYPE_WX and PAY_TYPE_ZFB are the two values the popup assigns; setCurrentView and
     * doRecharge both do nothing for any other value.
     */
    companion object {
        const val PAY_TYPE_WX = 0
        const val PAY_TYPE_ZFB = 1
        const val SDK_PAY_FLAG = 200
    }
    private var currentPayType = 0
    private var payChoosePop: EasyPopup? = null

    /**
     * Builds a fresh popup on every call and replaces payChoosePop. Each of the two option rows
     * sets currentPayType, refreshes the visible channel row and then dismisses the popup. The
     * amount field and its validation state are left untouched.
     */
    private fun showPaySelectPop() {
        payChoosePop = EasyPopup.create()
            .setContentView(this, R.layout.view_choose_pay)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setAnimationStyle(R.style.AlphaAnimation)
            .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
            .setDimColor(Color.BLACK)
            .setFocusAndOutsideEnable(true)
            .apply()
        val llZFB = payChoosePop?.findViewById<LinearLayout>(R.id.ll_zhi_fu_bao)
        val llWX = payChoosePop?.findViewById<LinearLayout>(R.id.ll_We_chat)
        llWX?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentPayType = PAY_TYPE_WX
                setCurrentView()
                payChoosePop?.dismiss()
            }
        })
        llZFB?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentPayType = PAY_TYPE_ZFB
                setCurrentView()
                payChoosePop?.dismiss()
            }
        })
        payChoosePop?.showAtAnchorView(
            window!!.decorView,
            4,
            0,
        )
    }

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

    override fun layoutResID(): Int {
        return R.layout.activity_recharge
    }

    /**
     * Returns true only when the trimmed text is non-empty and parses to a value other than 0.0.
     * For example, "0.00" fails, while "5" passes and writes 5 into the can-recharge label. On
     * failure the label is not reset, so it keeps the last valid amount.
     */
    private fun validateWithdraw(showToast: Boolean): Boolean {
        val rechargeAmount = findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim()
        return if (rechargeAmount.isNotEmpty() && rechargeAmount.toDouble() != 0.0) {
            findViewById<TextView>(R.id.tvRecharge).isSelected = true
            findViewById<TextView>(R.id.tvCanRecharge).text =
                String.format(getString(R.string.can_recharge_amount), rechargeAmount)
            true
        } else {
            if (showToast) {
                toast(getString(R.string.please_enter_correct_amount))
            }
            findViewById<TextView>(R.id.tvRecharge).isSelected = false
            false
        }
    }

    /**
     * Shows the loading dialog before either presenter call. Every callback below hides it; the
     * Alipay success path hides it only after the payment outcome is known.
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
     * The WeChat success path ignores result and only closes the dialog and shows a fixed message.
     */
    override fun getWeChatRechargeSuccess(result: WeChatRecharge) {
        hideLoadingDialog()
        toast("微信支付暂未开通")
    }

    /**
     * payV2 blocks until the payment UI returns, so it runs on a separate Thread. The loading
     * dialog stays up until one of the branches below runs on the UI thread.
     */
    override fun getAliPayRechargeSuccess(result: AliPayRecharge) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@GujshuziRechargeActivity)
            val result1 = alipay.payV2(result?.url, true)
            val payResult = PayResult(result1)
            Timber.e(result1.toString())
            val resultStatus = payResult.resultStatus
            // Status "9000" waits 2000 ms on the UI thread, then hides the dialog, opens
            // MainActivity and finishes this screen. Any other status hides the dialog at once and
            // shows the memo from PayResult.
            if (resultStatus == "9000") {
                runOnUiThread(Runnable {
                    Handler().postDelayed(Runnable {
                        toast("支付成功")
                        hideLoadingDialog()
                        val intent = Intent(this@GujshuziRechargeActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, 2000)
                })
            } else {
                runOnUiThread {
                    hideLoadingDialog()
                    toast(payResult.memo)
                }
            }
        }
        val alipayThread = Thread(payRunnable)
        alipayThread.start()
    }

    /**
     * Shared failure path for both channels; the amount stays in the field so the user can retry.
     */
    override fun getPayRechargeFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }
}
