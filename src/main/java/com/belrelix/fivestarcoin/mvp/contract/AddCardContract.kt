/*
 * Loads the bank list and adds a card. The bank list arrives as one BankResult, while adding a
 * card reports success with no payload or failure with a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.BankResult

interface AddCardContract {
    interface View : BaseView {
        fun getBankListSuccess(result: BankResult)
        fun getBankListFailed(message: String)
        fun addCardSuccess()
        fun addCardFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getBankList()
        fun addCard(id: String?, nickname: String?, cardNum: String?, address: String?, phone: String?)
    }
}
