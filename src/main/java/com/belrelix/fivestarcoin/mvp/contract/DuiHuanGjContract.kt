/*
 * Declares the View and Presenter for a screen that both exchanges an amount and sends transfers.
 * The Presenter offers two exchange calls and three transfer calls. The View learns of exchange
 * outcomes through rechargeMoneySuccess, which carries a DuihuanResult, or rechargeMoneyFailed. It
 * learns of transfers through transferSuccess and transferFailed, which carry plain message
 * strings.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.DuihuanResult

interface DuiHuanGjContract {
    interface View : BaseView {
        fun rechargeMoneySuccess(result: DuihuanResult)
        fun rechargeMoneyFailed(message: String)
        fun transferSuccess(message: String)
        fun transferFailed(message: String)
    }

    interface Presenter : BasePresenter {
        /**
         * Its four nullable String parameters match countryMoneyExchangeGradingBook1 exactly, so
         * only the name tells the two calls apart.
         */
        fun countryMoneyExchangeGradingBook(
            amount: String?,
            countryWalletId: String?,
            payPassword: String?,
            userId: String?
        )
        /**
         * 用于金额兑换-----兑换
         */
        fun countryMoneyExchangeGradingBook1(
            amount: String?,
            countryWalletId: String?,
            payPassword: String?,
            userId: String?
        )
        /**
         * 用于转成输入手机号码转账-----转账
         */
        fun transfer(countryWalletId: String, mobile: String?, money: String?, remark: String?, psw: String?, type2: String?)
        /**
         * 用于转成输入出账地址-----转出地址转账
         */
        fun transfer2(countryWalletId: String, mobile: Int?, money: String?, remark: String?, psw: String?, type: String?)

        /**
         * 用于转账搜到用户点击转账-----转账搜索
         */
        fun transfer3(countryWalletId: String, mobile: Int?, money: String?, psw: String?)
    }
}
