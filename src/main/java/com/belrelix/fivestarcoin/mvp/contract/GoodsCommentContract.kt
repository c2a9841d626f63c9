/*
 * Pages through a goods item's comments filtered by a type value and sends a per-comment request
 * by commentId. The Presenter's getGoodsPrise is answered by View callbacks named commentPrise,
 * not getGoodsPrise.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult

interface GoodsCommentContract {
    interface View : BaseView {
        fun getGoodsCommentSuccess(result: GoodsCommentResult)
        fun getGoodsCommentFailed(message: String)
        fun commentPriseSuccess()
        fun commentPriseFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getGoodsComment(type: Int?, goodsId: Int?, page: Int?)
        fun getGoodsPrise(commentId: Int?)
    }
}
