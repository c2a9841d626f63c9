/*
 * Contract for handling a single transfer: the Presenter reads its status by id, looks up its
 * detail by a key, and receives or returns it with a type string. Each of the four requests has a
 * Success/Failed pair on the View, and receive and return report only message strings.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CheckTransferResult
import com.belrelix.fivestarcoin.mvp.entity.TransferStateResult

interface HandleTransferContract {
    interface View : BaseView {
        fun checkTransferDetailSuccess(result: CheckTransferResult)
        fun checkTransferDetailFailed(message: String)
        fun getTransferStatusSuccess(result: TransferStateResult)
        fun getTransferStatusFailed(message: String)
        fun receiveTransferSuccess(message: String)
        fun receiveTransferFailed(message: String)
        fun transferReturnSuccess(message: String)
        fun transferReturnFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getTransferStatus(id: String)
        fun checkTransferDetail(key: String?)
        fun receiveTransfer(id: String?, type: String)
        fun transferReturn(id: String?, type: String)
    }
}
