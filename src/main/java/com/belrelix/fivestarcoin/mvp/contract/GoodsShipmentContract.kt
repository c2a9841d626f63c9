/*
 * Fetches shipment details for one record by a nullable string id and gives the View either a
 * TransportDetailResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.TransportDetailResult

interface GoodsShipmentContract {
    interface View : BaseView {
        fun getShipmentDetailSuccess(result: TransportDetailResult)
        fun getShipmentDetailFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getShipmentDetail(id: String?)
    }
}
