/*
 * Loads bank choices as a list of BankListResult for a spinner and saves an
 * OfflineHumanListResult. Saving reports a string result on success, and each request has its own
 * failure callback.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.BankListResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult

interface AddMyBankCardContract {
    interface View : BaseView {

        fun getBankSuccess(result: MutableList<BankListResult>)
        fun getBankFailed(message: String)
        fun saveSuccess(result: String)
        fun saveFailed(message: String)
    }

    interface Presenter : BasePresenter {

        fun getSpinnerBank()
        fun save(data: OfflineHumanListResult)
    }
}
