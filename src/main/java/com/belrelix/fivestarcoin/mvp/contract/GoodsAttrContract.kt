/*
 * Sends a chosen goods configuration either straight to payment or into the cart. Both requests
 * take the same TreeMap<String, String>, whose keys stay sorted, and only directlyPay returns
 * data, a SubmitCartResult.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import java.util.TreeMap

interface GoodsAttrContract {
    interface View : BaseView {
        fun directlyPaySuccess(result: SubmitCartResult)
        fun directlyPayFailed(message: String)
        fun addGoodsToCartSuccess()
        fun addGoodsToCartFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun directlyPay(skuGoods: TreeMap<String, String>?)
        fun addGoodsToCart(skuGoods: TreeMap<String, String>?)
    }
}
