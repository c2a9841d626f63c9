/*
 * Loads the comments of one order by a nullable orderId; the View receives one OrderCommentResult
 * or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.OrderCommentResult

interface OrderCommentContract {
    interface View : BaseView {
        fun getOrderCommentListSuccess(result : OrderCommentResult)
        fun getOrderCommentListFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getOrderCommentList(orderId : String?)
    }
}
