/*
 * Lists merchant orders by type and page and acts on them: it answers a refund application with a
 * remark and applyState, and it ships with a freight amount, a delivery number and a company.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrder

interface OrderMerchantTabContract {
    interface View : BaseView {
        fun getOrderByTypeSuccess(result : MerchantOrder)
        fun getOrderByTypeFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getOrderByType(type: Int?, pageNum: Int?)
        /**
         * Both actions take a type along with the order, and the View declares callbacks only for
         * getOrderByType.
         */
        fun dealRefundApply(remark : String?, orderId : String?, applyState : Int?, type : Int?)
        fun orderShip(orderId: String?, freightAmount: String?, deliverySn: String?, deliveryCompany: String?, type: Int?)
    }
}
