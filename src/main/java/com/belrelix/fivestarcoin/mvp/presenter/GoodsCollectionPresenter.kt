/*
 * Loads the user's collected goods page by page and removes entries from the collection, passing
 * each outcome to a GoodsCollectionContract.View. Both calls send the user token through
 * ApiCenter's shop API, run the stream through the RxSchedulers thread and response transformers,
 * and add the subscription to one CompositeDisposable. takeView must run first so that results
 * have a receiver. dropView clears the disposable and nulls the view, and the safe calls drop any
 * result that arrives after that.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GoodsCollectionContract
import com.belrelix.fivestarcoin.mvp.entity.CollectionGoodsData
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class GoodsCollectionPresenter@Inject constructor(): GoodsCollectionContract.Presenter{

    private var goodsCollectionView: GoodsCollectionContract.View?=null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The as cast throws ClassCastException if the object passed in is not a
        // GoodsCollectionContract.View.
        goodsCollectionView = view as GoodsCollectionContract.View
    }

    override fun dropView() {
        // clear disposes the running requests but keeps the container usable, so a later takeView
        // can start new ones.
        mDisposable.clear()
        goodsCollectionView = null
    }

    override fun getCollectionGoods(pageNum: Int?) {
        val map = TreeMap<String,String>()
        // The page number is sent as a string in a sorted TreeMap, so getCollectionGoods(2) sends
        // page="2".
        map["page"]= pageNum.toString()
        mDisposable.add(ApiCenter.get().shopApi.getCollectionGoodsList(UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<CollectionGoodsData>{
                goodsCollectionView?.getCollectionGoodsSuccess(it)
            },Consumer<Throwable>{ e ->
                goodsCollectionView?.getCollectionGoodsFailed(RxException.getMessage(e))
            }))
    }

    override fun cancelSelection(ids: String?) {
        val map = TreeMap<String,String?>()
        map["id"] = ids
        map["type"] = "0"
        // The ids string is passed straight to cancelCollection. The success callback ignores its
        // String value and only signals cancelSelectionSuccess.
        mDisposable.add(ApiCenter.get().shopApi.cancelCollection(UserManager.getUserToken(),0, ids)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String>{
                goodsCollectionView?.cancelSelectionSuccess()
            }, Consumer<Throwable>{e ->
                goodsCollectionView?.cancelSelectionFailed(RxException.getMessage(e))
            }))
    }
}
