/*
 * Publishes a goods comment and uploads comment images through the shop API, reporting each result
 * to an attached view. Both calls send the user token, and the upload also sends the locale
 * string. Requests share one CompositeDisposable that dropView clears, which cancels any upload or
 * publish still running.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.PublishGoodsCommentContract
import com.belrelix.fivestarcoin.mvp.entity.UploadPicResult
import com.belrelix.fivestarcoin.mvp.view.shop.PublishGoodsCommentActivity
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class PublishGoodsCommentPresenter @Inject constructor(): PublishGoodsCommentContract.Presenter {
    private var publishGoodsCommentView: PublishGoodsCommentContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        // An object that does not implement PublishGoodsCommentContract.View makes this cast throw
        // ClassCastException.
        publishGoodsCommentView = view as PublishGoodsCommentContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        publishGoodsCommentView = null
    }

    override fun publishComment(param: PublishGoodsCommentActivity.PublishCommentParam) {
        // Values are typed Any? so that fields of different types from the param object can share
        // one map. TreeMap keeps the keys in sorted order.
        val params = TreeMap<String, Any?>()
        params["goodsId"] = param.goodsId
        params["goodsSpecId"] = param.goodsSpecId
        params["orderId"] = param.orderId
        params["timeScore"] = param.timeScore
        params["goodsScore"] = param.goodsScore
        params["serviceScore"] = param.serviceScore
        params["orderGoodsId"] = param.orderGoodsId
        // images is added only when it is neither null nor empty; otherwise the key is left out
        // entirely. Every other field is put even when null.
        if(!param.images.isNullOrEmpty()) params["images"] = param.images
        params["content"] = param.content
        mDisposable.add(ApiCenter.get().shopApi
            .publishComment(token = UserManager.getUserToken(),
                            data = params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String> {
                publishGoodsCommentView?.publishCommentSuccess(it)
            }, Consumer<Throwable> {
                publishGoodsCommentView?.publishCommentFailed(RxException.getMessage(it))
            }))
    }

    override fun uploadShopPic(img: String?) {
        val params = TreeMap<String, String?>()
        // The image is sent as a single img string, and the reply is parsed into UploadPicResult
        // for the view.
        params["img"] = img
        mDisposable.add(ApiCenter.get()
            .shopApi
            .uploadShopImage(locale = MyApplication.getLocaleString(),
                                token = UserManager.getUserToken(),
                                data = params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain()).subscribe(Consumer<UploadPicResult> {
                publishGoodsCommentView?.uploadShopPicSuccess(it)
            }, Consumer<Throwable> {
                publishGoodsCommentView?.uploadShopPicFailed(RxException.getMessage(it))
            }))
    }
}
