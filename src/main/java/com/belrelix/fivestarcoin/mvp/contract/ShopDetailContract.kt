/*
 * Contract for a shop's detail page: the Presenter requests shop info, the shop's categories, and
 * adding or cancelling a shop concern, each by a nullable shop id.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.ShopInfoResult

interface ShopDetailContract {

    interface View : BaseView {
        fun getShopInfoSuccess(result: ShopInfoResult)
        fun getShopInfoFailed(message: String)

        fun getShopCateSuccess(result: List<CategoryResult>)
        fun getShopCateFailed(message: String)

        /**
         * The two concern requests have separate success callbacks carrying a message, and the
         * View declares one failure callback, getShopCollectFailed, beside them.
         */
        fun getCancelSuccess(message: String)
        fun getShopCollectFailed(message: String)

        fun getCollectSuccess(message: String)


    }

    interface Presenter : BasePresenter  {
        fun getShopInfo(shopId: Int?)
        fun getShopCate(shopId: Int?)
        fun cancelShopConcern(shopId: Int?)
        fun addShopConcern(shopId: Int?)


    }
}
