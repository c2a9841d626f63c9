/*
 * Loads bank cards one page at a time; the View receives them as a List of OfflineHumanListResult,
 * the same entity type that OfflineHumanContract and OfflineInfoContract use.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult

interface MyBankCardContract {
    interface View : BaseView {
        fun getBankCardListSuccess(result : List<OfflineHumanListResult>)
        fun getBankCardListFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getBankCardList(page : Int)
    }
}
