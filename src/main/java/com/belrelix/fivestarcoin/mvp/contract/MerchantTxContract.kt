/*
 * txData and getAuth both take an amount string and an Int payType, and getAuth also takes an
 * authCode and an openId; the View gets txSuccess or txFailed.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface MerchantTxContract {
    interface View : BaseView {
        fun txSuccess()
        fun txFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getAuth(authCode: String, openId: String, amount: String, payType : Int)
        fun txData(amount : String, payType : Int)
    }
}
