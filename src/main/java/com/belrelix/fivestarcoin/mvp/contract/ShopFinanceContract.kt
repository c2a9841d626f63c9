/*
 * Contract for a shop's finance totals: one argument-free request whose success brings a
 * ShopFinanceAmount and whose failure callback is getShopFinanceFailed.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceAmount

interface ShopFinanceContract {

    interface View : BaseView {
        fun getShopFinanceAmountSuccess(result: ShopFinanceAmount)
        fun getShopFinanceFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getShopFinanceAmount()
    }
}
