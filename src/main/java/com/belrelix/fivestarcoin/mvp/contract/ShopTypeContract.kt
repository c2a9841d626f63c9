/*
 * Contract for a goods list filtered by category id, area and recommend type and paged by page
 * number, all nullable, answered with a GoodsResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult

interface ShopTypeContract {

    interface View : BaseView {
        fun getGoodsListSuccess(result: GoodsResult)
        fun getGoodsListFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getGoodsList(cateId: Int?, pageNum: Int?, area: String?, recommendType: String?)
    }
}
