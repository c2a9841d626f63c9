/*
 * Receives WeChat Pay results, stores the outcome in the shared WxPayResult flag and closes. Setup
 * creates an IWXAPI and passes it the launching intent, after which the SDK calls onResp here;
 * onNewIntent sends later intents down the same path.
 */
package com.belrelix.fivestarcoin.wxapi

import android.content.Intent

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.entity.WxPayResult
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_wx_pay_result.*

/**
 * 微信支付结果显示
 */
class WXPayEntryActivity : BaseMvpActivity<WXPayEntryPresenter>(),WXPayEntryContract.View,
    IWXAPIEventHandler {
    override fun layoutResID(): Int = R.layout.activity_wx_pay_result

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.makeStatusBarTransparent(this, false,
            rlRoot, bgView)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // With this as handler, the SDK reports the parsed intent via onReq or onResp.
        api?.handleIntent(intent,this)
    }

    private var api :IWXAPI ?=null

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // A null resp or any other response type leaves the flag unchanged and the activity open.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only zero is success; e.g. errCode -1 sets false and toasts the failure text plus
            // -1.
            if (resp.errCode != 0) {
                WxPayResult.isSuccess = false
                toast(getString(R.string.pay_failed)+resp.errCode)
                finish()
            } else {
                WxPayResult.isSuccess = true
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent,this)
    }
}
