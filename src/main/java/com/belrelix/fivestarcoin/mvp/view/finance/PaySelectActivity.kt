/*
 * Lets the user pick WeChat Pay or Alipay for an amount passed in by the caller, and shows that
 * amount in two places. initViewAndEvent reads the amount, creates the WeChat API handle and wires
 * three clickable rows to onClick. onClick routes to the two selection methods or to the confirm
 * toast. The selection methods keep the row highlight, the check icon and currentPayType in step,
 * so after any tap the field names the row last chosen.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alipay.sdk.app.PayTask
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.PaySelectContract
import com.belrelix.fivestarcoin.mvp.presenter.PaySelectPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 选择支付方式页面
 */
class PaySelectActivity : BaseMvpActivity<PaySelectPresenter>(), PaySelectContract.View,
    View.OnClickListener {

    /**
     * Filled once from the "pay_amount" extra; a missing extra leaves 0.0.
     */
    private var payAmount: Double = 0.0
    /**
     * Starts as WeChat before either row has been tapped; only the two select methods change it
     * afterwards.
     */
    private var currentPayType: Int = PAY_TYPE_WX

    private var api: IWXAPI? = null

    companion object{
        const val PAY_TYPE_WX = 0
        const val PAY_TYPE_ZFB = 1
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        payAmount = intent.getDoubleExtra("pay_amount", 0.0)
        api = WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER")

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.choose_pay)
        // The Double is shown with Kotlin's default formatting, so an amount of 10 appears as
        // "10.0".
        findViewById<TextView>(R.id.tvTopPrice).text = "${payAmount}"
        findViewById<TextView>(R.id.tvConfirmPrice).text = "${payAmount}"
        findViewById<LinearLayout>(R.id.llPayWx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPayZfb).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llConfirm).setOnClickListener(this)
    }

    override fun layoutResID(): Int = R.layout.activity_pay_select

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llPayWx -> selectWxPay()
            R.id.llPayZfb -> selectZfbPay()
            // Only shows the chosen type constant (0 or 1) followed by the amount in a toast.
            R.id.llConfirm -> toast("确认支付${currentPayType}${payAmount}")
        }
    }

    /**
     * 选中微信支付
     */
    private fun selectWxPay(){
        // Tapping the row that is already selected returns at once. Otherwise both WeChat views
        // are selected and both Alipay views cleared, leaving one row and one icon checked.
        if (findViewById<LinearLayout>(R.id.llPayWx).isSelected){
            return
        }else{
            findViewById<LinearLayout>(R.id.llPayWx).isSelected = true
            findViewById<ImageView>(R.id.ivCheckWx).isSelected = true
            findViewById<LinearLayout>(R.id.llPayZfb).isSelected = false
            findViewById<ImageView>(R.id.ivCheckZfb).isSelected = false
            currentPayType = PAY_TYPE_WX
        }
    }

    /**
     * 选中支付宝
     */
    private fun selectZfbPay(){
        // Mirror of selectWxPay: an already selected Alipay row is left alone, otherwise the
        // WeChat pair is cleared and the type switches to PAY_TYPE_ZFB.
        if (findViewById<LinearLayout>(R.id.llPayZfb).isSelected){
            return
        }else{
            findViewById<LinearLayout>(R.id.llPayZfb).isSelected = true
            findViewById<ImageView>(R.id.ivCheckZfb).isSelected = true
            findViewById<LinearLayout>(R.id.llPayWx).isSelected = false
            findViewById<ImageView>(R.id.ivCheckWx).isSelected = false
            currentPayType = PAY_TYPE_ZFB
        }
    }

    private fun aliPay(){
        val aliPayUtil = PayTask(this)
    }

    private fun weChatPay(){

        val request = PayReq()
        api!!.sendReq(request)
    }
}
