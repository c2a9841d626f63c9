/*
 * Shows an order's price and number, lets the user pick one payment method, and starts that
 * payment through the presenter or an outside payment SDK. initViewAndEvent reads the order and
 * where it came from out of the intent, and reveals only the method buttons listed in payTypes.
 * onClick stores the chosen method in currentPayType, and the pay button dispatches on it.
 * Presenter callbacks either hand off to the Alipay or WeChat SDK, or open ShopPayResultActivity
 * and finish. WeChat results come back through onResume, which acts only when isPayFromWx was set
 * as the request went out.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.alipay.sdk.app.PayTask
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ShopPayContract
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean
import com.belrelix.fivestarcoin.mvp.entity.PayResult
import com.belrelix.fivestarcoin.mvp.entity.WxPayOrder
import com.belrelix.fivestarcoin.mvp.entity.WxPayResult
import com.belrelix.fivestarcoin.mvp.presenter.ShopPayPresenter
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_shop_pay.*
import timber.log.Timber

/*
* 支付界面
* */
class ShopPayActivity : BaseMvpActivity<ShopPayPresenter>(), ShopPayContract.View,
    View.OnClickListener {
    /**
     * Created in initViewAndEvent and used only in payOrderWxSuccess, so the screen must be set up
     * before a WeChat order callback arrives.
     */
    private var api: IWXAPI? = null
    /**
     * Where the order came from; it decides whether orderId is filled for the WeChat and Alipay
     * requests.
     */
    private var createOrderFrom = 0
    /**
     * Set true only after a WeChat request is sent; onResume reads it once and clears it.
     */
    private var isPayFromWx = false
    /**
     * The order passed in under "create_order_result", forwarded under the same key to
     * ShopPayResultActivity on every success path.
     */
    var orderInfoBean: OrderInfoBean? = null
    /**
     * Uses the same numeric codes as payTypes: 1 token, 2 WeChat, 3 Alipay, 6 offline, 7 digital
     * currency. The pay button acts on whichever method was tapped last, or on 3 if none was.
     */
    private var currentPayType = 3//默认支付宝支付
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.colorPrimary),
            false
        )
        tvTitle.text = ""
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // If the extra is missing, orderInfoBean is null and the string templates below render the
        // text "null".
        orderInfoBean = intent.getParcelableExtra("create_order_result")
        // Falls back to the cart origin when the caller did not pass one.
        createOrderFrom = intent.getIntExtra("create_order_from", FinalParams.CREATE_ORDER_FROM_CART)
        tvPrice.text = "${orderInfoBean?.moneyTypeSymbol}${orderInfoBean?.totalContryAmount}"
        tvxdPrice.text = "${orderInfoBean?.totalXdAmount}"
        tvOrderNum.text = "${getString(R.string.order_num)}${orderInfoBean?.orderSn}"
        // payTypes is a comma-separated list of codes: "1,7" reveals tvXdPay and tvShuzi. Each
        // piece must parse as an integer or toInt throws. Codes without a branch, 3 included,
        // change nothing, so tvAliPay is never toggled here.
        if (!orderInfoBean?.payTypes.isNullOrEmpty())//null or [空]
            orderInfoBean?.payTypes?.split(",")?.forEach {
                when (it.toInt()) {
                    1 -> tvXdPay.visibility = View.VISIBLE
                    2 -> tvWxPay.visibility = View.VISIBLE
                    6 -> tvOffline.visibility = View.VISIBLE//线下支付
                    7 -> tvShuzi.visibility = View.VISIBLE//数字货币支付
                }
            }
        tvXdPay.setOnClickListener(this)
        tvAliPay.setOnClickListener(this)
        tvWxPay.setOnClickListener(this)
        tvPay.setOnClickListener(this)
        tvOffline.setOnClickListener(this)
        tvShuzi.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user comes back from the WeChat app. The loading dialog covers the check.
        if (isPayFromWx) {
            showLoadingDialog()
            // WxPayResult.isSuccess is shared state that is read here but not set anywhere in this
            // class.
            if (WxPayResult.isSuccess) {
                // Waits one second before opening the result screen with pay_price_result 1, the
                // same value the Alipay success path sends.
                Handler().postDelayed({
                    hideLoadingDialog()
                    toast(getString(R.string.pay_success))
                    val intent = Intent(this, ShopPayResultActivity::class.java)
                    intent.putExtra("create_order_result", orderInfoBean)
                    intent.putExtra("pay_price_result", 1)
                    startActivity(intent)
                    finish()
                }, 1000)
            } else hideLoadingDialog()
            // Cleared so that later resumes, such as returning from any other app, do not repeat
            // the check or the navigation.
            isPayFromWx = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each method branch sets currentPayType and marks only its own button as selected, so
            // exactly one method looks chosen.
            R.id.tvXdPay -> {//消代币支付
                currentPayType = 1
                tvXdPay.isSelected = true
                tvAliPay.isSelected = false
                tvWxPay.isSelected = false
                tvOffline.isSelected = false
                tvShuzi.isSelected = false

            }
            R.id.tvAliPay -> {//支付宝支付
                currentPayType = 3
                tvXdPay.isSelected = false
                tvAliPay.isSelected = true
                tvWxPay.isSelected = false
                tvOffline.isSelected = false
                tvShuzi.isSelected = false
            }
            R.id.tvWxPay -> {//微信支付
                currentPayType = 2
                tvXdPay.isSelected = false
                tvAliPay.isSelected = false
                tvOffline.isSelected = false
                tvWxPay.isSelected = true
                tvShuzi.isSelected = false
            }
            R.id.tvOffline -> {//线下支付
                currentPayType = 6
                tvXdPay.isSelected = false
                tvAliPay.isSelected = false
                tvWxPay.isSelected = false
                tvOffline.isSelected = true
                tvShuzi.isSelected = false
            }
            R.id.tvShuzi -> {//数字货币支付
                currentPayType = 7
                tvXdPay.isSelected = false
                tvAliPay.isSelected = false
                tvWxPay.isSelected = false
                tvOffline.isSelected = false
                tvShuzi.isSelected = true
            }
            R.id.tvPay -> {
                // Stays empty unless the order came from the cart or an existing order. Only the
                // WeChat and Alipay branches use it; the token and digital-currency branches read
                // orderInfoBean's id directly.
                var orderId = ""
                when (createOrderFrom) {
                    FinalParams.CREATE_ORDER_FROM_CART, FinalParams.CREATE_ORDER_FROM_ORDER -> orderId = "${orderInfoBean?.id}"
                }
                when (currentPayType) {
                    1 -> {
                        // Asks for the trade password only if validateUserBusiness passes. The
                        // loading dialog appears only after a password is entered.
                        if (UserManager.validateUserBusiness(this)) {
                            UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                                override fun onPay(tradePassword: String) {
                                    showLoadingDialog()
                                    presenter.payOrder("${orderInfoBean?.id}", tradePassword)
                                }
                            })
                        }
                    }
                    2 -> {
                        showLoadingDialog()
                        presenter.payOrderWx(orderId, "123456")
                    }
                    3 -> {//支付宝
                        showLoadingDialog()
                        presenter.payOrderAli(orderId, "123456")
                    }
                    6 -> {
//线下支付
                        val intent = Intent(this, OfflineActivity::class.java)
                        // The activity finishes after handing the id to OfflineActivity, so Back
                        // does not return to this screen.
                        intent.putExtra("id", orderInfoBean?.id)
                        startActivity(intent)
                        finish()
                    }
                    7 -> {
//数字货币
                        if (UserManager.validateUserBusiness(this)) {
                            UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                                override fun onPay(tradePassword: String) {
                                    showLoadingDialog()
                                    presenter.ShuZiPayOrder(
                                        "${orderInfoBean?.id}",
                                        tradePassword
                                    )
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a hint dialog whose only button dismisses it.
     */
    private fun showWxNotOpenDialog() {
        SweetAlertDialog.Builder(this).setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.wx_pay_not_open)).setCancelable(true)
            .setNegativeButton(
                getString(R.string.ok),
                object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, i: Int) {
                        dialog.dismiss()
                    }
                }).show()
    }

    private fun showCancelOrderDialog() {
        // "Give up" dismisses the dialog and closes the screen. "Think twice" only dismisses it,
        // leaving the order on screen.
        SweetAlertDialog.Builder(this).setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.cancel_payment_hint)).setCancelable(true)
            .setNegativeButton(getString(R.string.give_up), object : SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, i: Int) {
                    dialog.dismiss()
                    finish()
                }
            }).setPositiveButton(
                getString(R.string.think_twice),
                object : SweetAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: Dialog, i: Int) {
                        dialog.dismiss()
                    }
                }).show()
    }

    override fun payOrderSuccess() {
        hideLoadingDialog()
        // Opens the result screen with pay_price_result 2, as ShuZiPayOrderSuccess does, while the
        // Alipay and WeChat paths send 1.
        val intent = Intent(this, ShopPayResultActivity::class.java)
        intent.putExtra("create_order_result", orderInfoBean)
        intent.putExtra("pay_price_result", 2)
        startActivity(intent)
        finish()
    }

    override fun ShuZiPayOrderSuccess() {
        hideLoadingDialog()
        val intent = Intent(this, ShopPayResultActivity::class.java)
        intent.putExtra("create_order_result", orderInfoBean)
        intent.putExtra("pay_price_result", 2)
        startActivity(intent)
        finish()
    }

    override fun ShuZiPayOrderFailed(message: String) {
        // Clears the loading dialog from onClick and shows the server's message; the user stays on
        // the screen to try again.
        hideLoadingDialog()
        toast(message)
    }

    override fun payOrderAliSuccess(result: String) {
        result.replace("&", "")
        result.replace("%", "")
        // payV2 runs on a new worker thread, and its outcome is posted back with runOnUiThread
        // because toasts, dialogs and starting activities need the UI thread. The loading dialog
        // from onClick stays up for the whole SDK flow.
        Thread(Runnable {
            val aliPayTask = PayTask(this@ShopPayActivity)
            val resultMap = aliPayTask.payV2(result, true)
            val aliPayResult = PayResult(resultMap)
            Timber.e(resultMap.toString())
            // Only resultStatus "9000" counts as success. Any other status hides the loading
            // dialog and shows the SDK's memo instead.
            if (TextUtils.equals(aliPayResult.resultStatus, "9000")) {
                runOnUiThread {
                    // Waits 800 ms after success before toasting and moving to the result screen.
                    Handler().postDelayed({
                        toast(getString(R.string.pay_success))
                        hideLoadingDialog()
                        val intent = Intent(this, ShopPayResultActivity::class.java)
                        intent.putExtra("create_order_result", orderInfoBean)
                        intent.putExtra("pay_price_result", 1)
                        startActivity(intent)
                        finish()
                    }, 800)
                }
            } else {
                runOnUiThread {
                    hideLoadingDialog()
                    toast(aliPayResult.memo)
                }
            }
        }).start()
    }

    override fun payOrderWxSuccess(result: WxPayOrder) {
        // Hides the loading dialog before the user leaves for WeChat. The server's order fields
        // are copied one to one into PayReq.
        hideLoadingDialog()
        val request = PayReq()
        request.appId = result.appid
        request.partnerId = result.partnerid
        request.prepayId = result.prepayid
        request.nonceStr = result.noncestr
        request.timeStamp = result.timestamp
        request.packageValue = result.`package`
        request.sign = result.sign
        request.signType = result.signtype
        api!!.sendReq(request)
        // Set after sendReq so that the next onResume checks the WeChat result.
        isPayFromWx = true
    }

    override fun payOrderFailed(message: String) {
        // Failure path for presenter requests: clears the loading dialog and toasts the message.
        hideLoadingDialog()
        toast(message)
    }

    override fun onBackPressed() {
        // Both the system Back key and rlBack go through the confirmation dialog, so leaving
        // always needs an explicit "give up".
        showCancelOrderDialog()
    }

    override fun layoutResID(): Int = R.layout.activity_shop_pay
}
