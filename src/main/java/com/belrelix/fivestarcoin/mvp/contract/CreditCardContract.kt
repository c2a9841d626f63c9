/*
 * Lists the user's cards as one MyCardResult and deletes a card by bankId. Only the list request
 * has view callbacks here.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MyCardResult

interface CreditCardContract {
    interface View : BaseView {

        fun getMyCardListSuccess(result: MyCardResult)
        fun getMyCardListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun deleteCard(bankId: String?)
        fun getMyCardList()
    }
}
