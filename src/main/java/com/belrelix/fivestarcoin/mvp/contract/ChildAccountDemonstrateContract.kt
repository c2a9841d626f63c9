/*
 * Loads the detail of one child account by a nullable integer id and hands the view a
 * ChildAccountDetail or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ChildAccountDetail

interface ChildAccountDemonstrateContract {
    interface View : BaseView {
        fun getChildAccountDetailSuccess(result: ChildAccountDetail)
        fun getChildAccountDetailFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getChildAccountDetail(id: Int?)
    }
}
