/*
 * Loads card types as a list of CardTypeResultItem and submits a MyCardSubmit. Adding a card
 * reports back with a message through addUserCardSuccess.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CardTypeResultItem
import com.belrelix.fivestarcoin.mvp.entity.MyCardSubmit

interface AddMyCardContract {
    interface View : BaseView {
        fun getCardTypeSuccess(rows: List<CardTypeResultItem>)
        fun getCardTypeFailed(message: String)
        fun addUserCardSuccess(message: String)
    }

    interface Presenter : BasePresenter {
        fun getCardType()
        fun addUserCard(submit: MyCardSubmit)
    }
}
