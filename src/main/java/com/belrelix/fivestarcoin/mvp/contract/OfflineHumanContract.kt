/*
 * Pages through OfflineHumanListResult entries; the success list has nullable elements, so a View
 * implementation has to allow null items.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult

interface OfflineHumanContract {
    interface View : BaseView {
        fun getOfflineSuccess(result: List<OfflineHumanListResult?>)
        fun getOfflineFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getOfflineList(page : Int)
    }
}
