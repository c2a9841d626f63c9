/*
 * Loads one after-sale record's status by id, cancels a refund, and covers shipping goods back and
 * confirming receipt. Only the detail and cancel requests have view callbacks.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AfterSaleStatusResult

interface AfterSaleStatusContract {
    interface View : BaseView {
        fun getAfterSaleServiceDetailSuccess(result: AfterSaleStatusResult)
        fun getAfterSaleServiceDetailFailed(message: String)
        fun cancelRefundSuccess(message: String)
        fun cancelRefundFailed(message: String)
    }

    interface Presenter : BasePresenter {
        /**
         * userShipment takes id then expressNo, while confirmReceive takes them in the opposite
         * order, so each caller must follow its own signature.
         */
        fun userShipment(id: Int?,expressNo: String?)
        fun confirmReceive(expressNo: String?,id: Int?)
        fun getAfterSaleServiceDetail(id: Int?)
        fun cancelRefund(id: Int?)
    }
}
