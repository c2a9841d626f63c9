/*
 * Reads the current AreaRate and sends an update made of a rate string and a fixed-time string,
 * both nullable. The update reports back only message strings.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AreaRate

interface HuiLvContract {
    interface View : BaseView {
        fun getAreaRateSuccess(result: AreaRate)
        fun getAreaRateFailed(message: String)
        fun updateAreaRateSuccess(message: String)
        fun updateAreaRateFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getAreaRate()
        fun updateAreaRate(areaRate: String?, fixedTime: String?)
    }
}
