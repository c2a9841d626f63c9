/*
 * Contract for listing users: a paged list returning StateUser entries, and an XDFenji list
 * returning an XDStateUserResult, each with its own failure callback.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.XDStateUserResult

interface StateUserListContract {

    interface View : BaseView {

        fun getUserListSuccess(result: List<StateUser>)
        fun getUserFailed(message: String)

        fun getXDFenjiListSuccess(result: XDStateUserResult)
        fun getXDFenjiListFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        /**
         * page is a non-null Int, while mobile may be null.
         */
        fun getUserList(page: Int, mobile: String?)
        /**
         * getXDFenjiList takes no page, only an area id and a son wallet name.
         */
        fun getXDFenjiList( areaId: String?, sonWalletName: String?)
    }
}
