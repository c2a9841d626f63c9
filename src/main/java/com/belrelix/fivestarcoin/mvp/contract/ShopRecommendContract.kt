/*
 * Contract for recommended goods, paged by a nullable page number and selected by a nullable type,
 * with the View receiving a GoodsResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult

interface ShopRecommendContract {

    interface View : BaseView {
        fun getGoodsListSuccess(result: GoodsResult)
        fun getGoodsListFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getRecommendGoodsList(pageNum: Int?, type: Int?)
    }
}
