/*
 * Contract for paying an order by order number and password through four request variants, plain,
 * ShuZiPayOrder, Ali and Wx, each with its own success callback on the View.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.WxPayOrder

interface ShopPayContract {

    interface View : BaseView {

        fun payOrderSuccess()
        fun ShuZiPayOrderSuccess()
        /**
         * The Ali success passes a String, while the Wx success passes a WxPayOrder entity.
         */
        fun payOrderAliSuccess(result: String)
        fun payOrderWxSuccess(result: WxPayOrder)

        /**
         * Only two failure callbacks are declared, payOrderFailed and ShuZiPayOrderFailed, for the
         * four requests.
         */
        fun payOrderFailed(message: String)
        fun ShuZiPayOrderFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun payOrder(orderNo: String?, password: String?)
        fun ShuZiPayOrder(orderNo: String?, password: String?)

        fun payOrderAli(orderNo: String?, password: String?)
        fun payOrderWx(orderNo: String?, password: String?)

    }
}
