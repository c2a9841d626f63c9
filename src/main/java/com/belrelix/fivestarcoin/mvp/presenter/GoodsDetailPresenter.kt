/*
 * Drives the product detail screen: it loads the product and a short preview of its comments, and
 * adds the product to or removes it from the user's collection. Each method builds a shop API call
 * from ApiCenter with the user token, runs it through the RxSchedulers transformers and adds it to
 * one CompositeDisposable. Detail and comment results reach the GoodsDetailContract.View, while
 * the collection calls report nothing back. dropView clears the disposables and nulls the view, so
 * responses that arrive later are not delivered.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GoodsDetailContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentResult
import com.belrelix.fivestarcoin.mvp.entity.GoodsDetailResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class GoodsDetailPresenter@Inject constructor(): GoodsDetailContract.Presenter{

    private var goodsDetailView: GoodsDetailContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        goodsDetailView = view as GoodsDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsDetailView = null
    }

    override fun getGoodsDetail(id: Int?) {
        // The id is sent as a string together with the locale string, and the parsed
        // GoodsDetailResult goes to getGoodsDetailSuccess.
        mDisposable.add(ApiCenter.get().shopApi.getGoodsDetail(MyApplication.getLocaleString(),UserManager.getUserToken(), id.toString())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<GoodsDetailResult>{data ->
                goodsDetailView?.getGoodsDetailSuccess(data)},
                Consumer<Throwable> { e ->
                    goodsDetailView?.getGoodsDetailFailed(RxException.getMessage(e))
                }))
    }

    override fun getGoodsComment(id: Int?) {
        val map = TreeMap<String,String>()
        map["goodsId"] = id.toString()
        // The page is fixed to 1 with pagesize 2, so this method requests only the first two
        // comments as a preview for the detail screen.
        map["page"]="1"
        map["pagesize"]="2"
        mDisposable.add(ApiCenter.get().shopApi.getGoodsComment(MyApplication.getLocaleString(),UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<GoodsCommentResult> { data->
                goodsDetailView?.getGoodsCommentSuccess(data)
            }, Consumer<Throwable> { e ->
                goodsDetailView?.getGoodsCommentFailed(RxException.getMessage(e))
            }))
    }

    override fun addCollection(id: Int?) {
        // Both outcome callbacks are empty, so neither success nor failure reaches the view. The
        // id is passed here as an Int, whereas cancelCollection below passes it as a string.
        mDisposable.add(ApiCenter.get().shopApi.addCollection(UserManager.getUserToken(), 1,id)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String> { },
                Consumer<Throwable> { }))
    }

    override fun cancelCollection(id: Int?) {
            mDisposable.add(ApiCenter.get().shopApi.cancelCollection(UserManager.getUserToken(), 0, id.toString())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer<String> { },
                    Consumer<Throwable> { }))
    }
}
