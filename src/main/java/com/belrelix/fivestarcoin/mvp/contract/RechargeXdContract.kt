/*
 * Declares rechargeMoney and withdrawalMoney with the same nullable parameters: a deal password,
 * money and payMoney. The View's callbacks are named only for recharge and take a JiaoyiResult.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.JiaoyiResult

interface RechargeXdContract {
    interface View : BaseView {
        fun rechargeMoneySuccess(result: JiaoyiResult)
        fun rechargeMoneyFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun rechargeMoney(dealPassword: String?, money: String?, payMoney: String?)
        fun withdrawalMoney(dealPassword: String?, money: String?, payMoney: String?)
    }
}
