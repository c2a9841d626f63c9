/*
 * Loads one goods item and its comments by id, and adds or cancels a collection entry for it. The
 * View declares callbacks only for the detail and comment results.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult
import com.belrelix.fivestarcoin.mvp.entity.GoodsDetailResult
import java.io.UnsupportedEncodingException

interface GoodsDetailContract {
    interface View : BaseView {
        fun getGoodsDetailSuccess(result: GoodsDetailResult)
        fun getGoodsDetailFailed(message: String)
        @Throws(UnsupportedEncodingException::class)
        fun getGoodsCommentSuccess(result: GoodsCommentResult)
        fun getGoodsCommentFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getGoodsDetail(id: Int?)
        fun getGoodsComment(id: Int?)
        fun addCollection(id: Int?)
        fun cancelCollection(id: Int?)
    }
}
