/*
 * Lists cards by page and deletes a single card by its String cardId.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Row

interface MyCardContract {
    interface View : BaseView {
        /**
         * Rows arrive as a MutableList, so the receiver may change the list it was given.
         */
        fun getCardSuccess(rows: MutableList<Row>)
        fun getCardFailed(message: String)
        fun deleteCardSuccess(message: String)
    }

    interface Presenter : BasePresenter {
        fun getCard(page : Int)
        fun deleteCard(cardId : String)
    }
}
