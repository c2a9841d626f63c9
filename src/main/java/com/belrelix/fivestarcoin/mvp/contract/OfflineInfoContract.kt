/*
 * Works on OfflineHumanListResult records: it gets a bank list for a spinner, deletes a record by
 * an Int id, and has separate save and change calls that each take a whole record. Add and delete
 * results come back as plain Strings, and banks come back as a List of BankListResult.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.BankListResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult

interface OfflineInfoContract {
    interface View : BaseView {
        fun getBankSuccess(result: List<BankListResult>)
        fun getAddHumanDelSuccess(result: String)
        fun getAddHumanSuccess(result: String)
        fun getOfflineFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getSpinnerBank()
        fun del(id: Int)
        fun change(save: OfflineHumanListResult)
        fun save(save: OfflineHumanListResult)
    }
}
