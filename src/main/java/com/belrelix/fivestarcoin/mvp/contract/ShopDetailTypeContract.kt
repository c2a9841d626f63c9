/*
 * Contract for goods within one shop, filtered by category id and paged by page number, all
 * nullable; the View receives a GoodsResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult

interface ShopDetailTypeContract {

    interface View : BaseView {
        fun getShopGoodsSuccess(result: GoodsResult)
        fun getShopGoodsFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getShopGoods(shopId: Int?, cateId: Int?, pageNum: Int?)
    }
}
