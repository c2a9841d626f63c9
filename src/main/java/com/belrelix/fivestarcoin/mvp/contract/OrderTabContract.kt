/*
 * Lists orders by type and page and acts on single orders: confirming receipt, reminding about
 * shipment, cancelling a refund or the order, and changing the order's address.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.OrderTypeResult

interface OrderTabContract {
    interface View : BaseView {
        fun getOrderByTypeSuccess(result : OrderTypeResult)
        fun getOrderByTypeFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getOrderByType(type: Int?, pageNum: Int?)
        /**
         * Each action here also takes the list type, and the View declares callbacks only for
         * getOrderByType, so none of these actions has a result callback of its own in this
         * contract.
         */
        fun confirmReceive(orderId: String?, type: Int?)
        fun remindShipment(storeId: String, orderId: String?, type: Int?)
        fun cancelRefund(afterSaleId: Int?, type: Int?)
        fun cancelOrder(orderId: String?, type: Int?)
        fun modifyOrderAddress(orderId: String?, address: AddressResult?, type: Int?)
    }
}
