/*
 * Contract for the shopping cart: the Presenter declares requests to load the cart list, change
 * one item's quantity, and delete or submit carts by an id string, and the View receives
 * CartResult, quantity outcomes and SubmitCartResult.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CartResult
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import com.belrelix.fivestarcoin.mvp.widget.AmountSelectView

interface ShopCartContract {

    interface View : BaseView {
        fun getShopCartListSuccess(result: CartResult)
        fun getShopCartListFailed(message: String)

        fun updateCartNumSuccess(cartId: Int, num: Int ,adapterPosition: Int)
        fun updateCartNumFailed(message: String, oriNum: Int, amountSelectView: AmountSelectView)

        fun submitCartSuccess(result: SubmitCartResult)
        fun submitCartFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getShopCartList()
        /**
         * Alongside the new count, updateCartNum takes oriNum, the AmountSelectView and
         * adapterPosition; these reappear in the View callbacks, where success gets cartId, num
         * and adapterPosition and failure gets oriNum and the AmountSelectView.
         */
        fun updateCartNum(cartId: Int, num: Int, oriNum: Int, amountSelectView: AmountSelectView, adapterPosition: Int)
        fun deleteCart(cartIds: String?)
        fun submitCart(cartIds: String?)
    }
}
