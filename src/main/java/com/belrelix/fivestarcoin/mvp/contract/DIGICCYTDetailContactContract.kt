/*
 * Groups four lookups: a country list and a Fenji list, both keyed by countryMoneyId and
 * gradingBookName, a user search by mobile, and a paged friend query. Each lookup has its own
 * success and failure callbacks.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult

interface DIGICCYTDetailContactContract {
    interface View : BaseView {
        fun getCountryListSuccess(result: MutableList<CountryData>)
        fun getCountryListFailed(message: String)
        fun getFenjiListSuccess(result: MutableList<CountryWallet>)
        fun getFenjiListFailed(message: String)
        fun searchUserSuccess(searchUserResult: MutableList<IMFriend>)
        fun searchUserFailed(message: String)
        fun getUserFriendSuccess(result: StateUserResult)
        fun getUserFriendFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getCountryList(countryMoneyId: String?, gradingBookName: String?)
        /**
         * Uses the same keys as getCountryList plus a required type string. Results come back as
         * CountryWallet rather than CountryData.
         */
        fun getFenjiList(countryMoneyId: String?, gradingBookName: String?, type: String)
        fun searchUser(userMobile: String?)
        /**
         * Unlike ContactContract.getUserFriend2, this query takes no areaId; page is still a
         * required string.
         */
        fun getUserFriend(unionId: String?, page: String, mobile: String?)
    }
}
