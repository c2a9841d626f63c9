/*
 * Runs a paged goods search by keyword, area and an id, all nullable, and hands the View a
 * GoodsResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult

interface GoodsSearchResultContract {
    interface View : BaseView {
        fun searchGoodsSuccess(result: GoodsResult)
        fun searchGoodsFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun searchGoods(keyWord: String?, area: String?, pageNum: Int?, id: Int?)
    }
}
