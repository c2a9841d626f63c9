/*
 * Starts a recharge for an amount string through rechargeWeChat or rechargeZFB. The View gets a
 * WeChatRecharge or an AliPayRecharge result, and getPayRechargeFailed is the only failure
 * callback.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AliPayRecharge
import com.belrelix.fivestarcoin.mvp.entity.WeChatRecharge

interface RechargeContract {
    interface View : BaseView {
        fun getPayRechargeFailed(message: String)
        fun getWeChatRechargeSuccess(result : WeChatRecharge)
        fun getAliPayRechargeSuccess(result : AliPayRecharge)
    }

    interface Presenter : BasePresenter {
        fun rechargeWeChat(amount: String?)
        fun rechargeZFB(amount: String?)
    }
}
