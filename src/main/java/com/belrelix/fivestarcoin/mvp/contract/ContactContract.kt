/*
 * Loads contacts in four ways: the plain friend list, a paged StateUserResult query by unionId,
 * areaId and mobile, a search by mobile, and getXDFenjiList by area. Each query has its own
 * success and failure callbacks on the view.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.mvp.entity.XDStateUserResult

interface ContactContract {
    interface View : BaseView {
        /**
         * Delivers two IMFriend lists together, result and resultNew.
         */
        fun getUserFriendSuccess(result: MutableList<IMFriend>, resultNew: MutableList<IMFriend>)
        fun getUserFriendFailed(message: String)
        fun getUserFriendSuccess2(result: StateUserResult)
        fun getUserFriendFailed2(message: String)
        fun searchUserSuccess(searchUserResult: MutableList<IMFriend>)
        fun searchUserFailed(message: String)
        fun getXDFenjiListSuccess(result: XDStateUserResult)
        fun getXDFenjiListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getUserFriend()
        fun searchUser(userMobile: String?)
        /**
         * page is a required string, while unionId, areaId and mobile may be null.
         */
        fun getUserFriend2(unionId: String?, page: String, areaId: String?, mobile: String?)
        fun getXDFenjiList(areaId: String?)
    }
}
