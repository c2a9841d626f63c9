/*
 * Contract with four lookups: a country list, a paged list of CountryWallet entries, a friend
 * lookup by mobile returning a StateUserResult, and a user search returning IMFriend entries. Each
 * lookup has its own Success/Failed pair on the View, and the failures carry only a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult

interface GjfenjiContactContract {
    interface View : BaseView {
        fun getCountryListSuccess(result: List<CountryData>)
        fun getCountryListFailed(message: String)
        fun getFenjiListSuccess(result: List<CountryWallet>)
        fun getFenjiListFailed(message: String)
        fun getUserFriendSuccess(result: StateUserResult)
        fun getUserFriendFailed(message: String)

        fun searchUserSuccess(searchUserResult:List<IMFriend>)
        fun searchUserFailed(message:String)


    }

    interface Presenter : BasePresenter {
        fun getCountryList(countryMoneyId: String?, gradingBookName: String?)
        /**
         * Paging values and filters are nullable, but type is required as a non-null String.
         */
        fun getFenjiList(
            page: Int?,
            size: Int?,
            countryMoneyId: String?,
            gradingBookName: String?,
            type: String
        )
        /**
         * Both this and searchUser take a nullable mobile string, yet they report through
         * different callbacks with different result types.
         */
        fun getUserFriend(mobile: String?)

        fun searchUser(userMobile: String?)

    }
}
