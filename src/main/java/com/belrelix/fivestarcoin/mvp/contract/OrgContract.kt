/*
 * Fetches MainOrgBg data for a lan string, which may be null; the View gets the result or a
 * failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MainOrgBg

interface OrgContract {
    interface View : BaseView {
        fun getMainOrgBgSuccess(result: MainOrgBg)
        fun getMainOrgBgFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getMainOrgBg(lan : String?)
    }

}
