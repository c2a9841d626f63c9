/*
 * Defines the contract for a merchant main screen: the Presenter's mainData takes a page number,
 * and the View receives either a MerchantList together with a MerchantWallet or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MerchantList
import com.belrelix.fivestarcoin.mvp.entity.MerchantWallet

interface MerchantMainContract {
    interface View : BaseView {
        fun mainSuccess(data : MerchantList, wallet : MerchantWallet)
        fun mainFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun mainData(page : Int)
    }
}
