/*
 * Serves a single order's detail screen: it loads the MerchantOrderDetail, changes the address,
 * cancels the order, confirms receipt, reminds about shipment and cancels a refund. Most of these
 * requests have paired success and failure callbacks. The View has only a success callback for
 * confirming and for reminding.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AddressBean
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrderDetail

interface OrderDetailContract {
    interface View : BaseView {
        fun getOrderAddressSuccess(address: AddressBean)
        fun getOrderAddressFailed(message: String)
        fun cancelOrderSuccess(message: String)
        fun cancelOrderFailed(message: String)
        fun getSureSuccess(msg: String)
        fun getremindShipmentSuccess(msg: String)
        fun cancelRefundSuccess(message: String)
        fun cancelRefundFailed(message: String)

        fun getOrderDetailSuccess(result : MerchantOrderDetail)
        fun getOrderDetailFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getOrderDetail(id : String?)
        /**
         * Takes an AddressResult, while the View's address callback receives an AddressBean.
         */
        fun modifyOrderAddress(orderId: String?, address: AddressResult?)
        fun cancelOrder(orderId: String?)
        fun confirmReceive(orderId: String?)
        /**
         * storeId is the only non-null parameter among these requests.
         */
        fun remindShipment(storeId: String, orderId: String?)
        fun cancelRefund(afterSaleId: Int?)
    }
}
