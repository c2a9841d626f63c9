/*
 * Posts a reply to a product comment under the logged-in user's token and the app locale, then
 * reports the outcome to the attached view on the main thread. The request runs on IO through
 * noDataTransformer, and its subscription lives in a CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.CommentReplyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class CommentReplyPresenter @Inject
constructor() : CommentReplyContract.Presenter {
    private var commentReplyView: CommentReplyContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        commentReplyView = view as CommentReplyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        commentReplyView = null
    }

    // Each argument is sent through Kotlin's nullable toString, so a null id, name or content
    // arrives at the server as the text "null" rather than being left out. Because the fields sit
    // in a TreeMap, they stay in key order.
    override fun replyComment(id: Int?, rootUserName: String?, content: String?) {
        val parameter: TreeMap<String, String> = TreeMap()
        parameter["appraisesId"] = id.toString()
        parameter["nickname"] = rootUserName.toString()
        parameter["content"] = content.toString()
        mDisposable.add(ApiCenter.get().shopApi.commentReply(MyApplication.localeString,
                UserManager.userToken,parameter)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe ({ s ->
                    commentReplyView?.replyCommentSuccess(s)
                }) { e ->
                    commentReplyView?.replyCommentFailed(RxException.getMessage(e))
                })
    }

}
