/*
 * Fetches offline collection data and submits a remit payment built from an OfflineSubmit.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.OfflineCollectionResult
import com.belrelix.fivestarcoin.mvp.entity.OfflineSubmit

interface OfflineContract {
    interface View : BaseView {
        fun getOfflineSuccess(result: OfflineCollectionResult)
        fun getOfflineFailed(message: String)
        /**
         * This overload shares its name with the one above; Kotlin chooses it when the argument is
         * a String rather than an OfflineCollectionResult.
         */
        fun getOfflineSuccess(result: String)
        fun getPaySuccess(result: String)
    }

    interface Presenter : BasePresenter {
        fun getOffline()
        fun upRemitPay(offlineSubmit: OfflineSubmit)
    }
}
