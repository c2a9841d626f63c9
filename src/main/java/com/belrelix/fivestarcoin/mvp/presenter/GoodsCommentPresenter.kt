/*
 * Fetches a product's comments page by page and likes a single comment, reporting each result to a
 * GoodsCommentContract.View. Both requests carry the locale string from MyApplication and the user
 * token. They run through the RxSchedulers thread and response transformers and are tracked in one
 * CompositeDisposable, which dropView clears before nulling the view. Because the view callbacks
 * use safe calls, responses that arrive after dropView are dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GoodsCommentContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class GoodsCommentPresenter@Inject constructor(): GoodsCommentContract.Presenter {

    private var goodsCommentView: GoodsCommentContract.View?=null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The as cast throws ClassCastException if the object passed in is not a
        // GoodsCommentContract.View.
        goodsCommentView = view as GoodsCommentContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsCommentView = null
    }

    override fun getGoodsComment(type: Int?, goodsId: Int?, page: Int?) {
        // Query parameters are collected as strings in a TreeMap, so their keys stay in sorted
        // order.
        val map = TreeMap<String,String>()
        // -1 means no type filter
        if (type == null || type !=-1)
            // Example: getGoodsComment(-1, 5, 1) skips this line and sends only goodsId="5" and
            // page="1", while a type of 2 adds type="2".
            map["type"]= type.toString()
        map["goodsId"] = goodsId.toString()
        map["page"]=page.toString()
        mDisposable.add(
            ApiCenter.get().shopApi.getGoodsComment(MyApplication.getLocaleString(),UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer<GoodsCommentResult>{
                    goodsCommentView?.getGoodsCommentSuccess(it)
                },
                    Consumer<Throwable>{
                        e ->
                        goodsCommentView?.getGoodsCommentFailed(RxException.getMessage(e))
                    }))
    }

    override fun getGoodsPrise(commentId: Int?) {
        val map = TreeMap<String,String>()
        // The comment id is sent under the key appraisesId. The success callback ignores its
        // String value and only signals commentPriseSuccess.
        map["appraisesId"] = commentId.toString()
        mDisposable.add(ApiCenter.get().shopApi.commentPrise(MyApplication.getLocaleString(),UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String>{
                goodsCommentView?.commentPriseSuccess()
            },
                Consumer<Throwable> { e ->
                    goodsCommentView?.commentPriseFailed(RxException.getMessage(e))
                }))
    }
}
