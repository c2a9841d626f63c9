/*
 * Contract for loading a SyDetail by a nullable order id string, with the View receiving the
 * detail or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.SyDetail

interface SyDetailContract {

    interface View : BaseView {
        fun syDetailSuccess(syDetail: SyDetail)
        fun syDetailFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getSyDetailInfo(orderId: String?)
    }
}
