/*
 * Loads the user's addresses, then places an order through createOrder for one item or through
 * addCarCreateOrder for a set of ids. Both order paths share the createOrder callbacks, so the
 * view gets an OrderInfoBean either way.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean

interface CreateOrderContract {
    interface View : BaseView {
        fun getUserAddressListSuccess(result: MutableList<AddressResult>)
        fun getUserAddressListFailed(message: String)
        fun createOrderSuccess(result: OrderInfoBean)
        fun createOrderFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getUserAddressList()
        fun createOrder(id: String?, num: String?, attr: String?, skuId: String?, addressId: String?)
        /**
         * ids is a single nullable string, and num is an Int here, while createOrder passes num as
         * a string.
         */
        fun addCarCreateOrder(ids: String?, addressId: String?, num: Int?)
    }
}
