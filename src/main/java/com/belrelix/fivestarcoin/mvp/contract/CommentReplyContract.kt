/*
 * Replies to a comment given its integer id, the root user's name and the reply text. The view
 * gets a message on success or failure.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface CommentReplyContract {
    interface View : BaseView {
        fun replyCommentSuccess(message: String)
        fun replyCommentFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun replyComment(id: Int?, rootUserName: String?, content: String?)
    }
}
