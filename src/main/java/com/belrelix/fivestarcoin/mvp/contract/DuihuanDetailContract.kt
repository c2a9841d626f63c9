/*
 * Pairs two Presenter requests with same-named View callbacks: getUserStarCoin yields a
 * UserStarCoin and getAreaRate an AreaRate, each with a Failed variant taking a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AreaRate
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin

interface DuihuanDetailContract {
    interface View : BaseView {
        fun getUserStarCoinSuccess(result: UserStarCoin)
        fun getUserStarCoinFailed(message: String)
        fun getAreaRateSuccess(result: AreaRate)
        fun getAreaRateFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getUserStarCoin()
        /**
         * Needs a non-null areaId, unlike the parameterless coin request.
         */
        fun getAreaRate(areaId: String)
    }
}
