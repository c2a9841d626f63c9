/*
 * Loads a shop's details and category list, and lets the current user follow or stop following
 * that shop. Each result or error message is handed to a ShopDetailContract.View. Every request is
 * built on ApiCenter's shop API with the user token and passed through the RxSchedulers
 * transformers. Its subscription goes into one CompositeDisposable. takeView must be called before
 * any result can reach a view. dropView disposes pending subscriptions and detaches the view, and
 * because the callbacks use safe calls, nothing is delivered without a view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopDetailContract
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.ShopInfoResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

/**
 * 店铺详情
 */
class ShopDetailPresenter @Inject constructor() : ShopDetailContract.Presenter {
    /**
     * Holds every request subscription so dropView can dispose them together; clear() leaves it
     * usable for later requests.
     */
    private val mDisposable = CompositeDisposable()
    private var shopDetailView: ShopDetailContract.View? = null

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException if the object does not implement
        // ShopDetailContract.View.
        shopDetailView = view as ShopDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopDetailView = null
    }

    /**
     * Sends shopId in a TreeMap along with the locale string and token; a null shopId becomes the
     * text "null" through Kotlin's toString. Success delivers a ShopInfoResult, failure the
     * message RxException extracts.
     */
    override fun getShopInfo(shopId: Int?) {
        val map = TreeMap<String, String>()
        map["shopId"] = shopId.toString()
        mDisposable.add(ApiCenter.get().shopApi.getShopDetail(MyApplication.localeString, UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer<ShopInfoResult>())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { shopInfo ->
                shopDetailView?.getShopInfoSuccess(shopInfo)
            }, Consumer { throwable ->
                shopDetailView?.getShopInfoFailed(RxException.getMessage(throwable))
            }))
    }

    /**
     * Passes shopId as Int? with a constant 0, while cancelShopConcern passes 1 and a string id;
     * both report failure through getShopCollectFailed.
     */
    override fun addShopConcern(shopId: Int?) {
        mDisposable.add(ApiCenter.get().shopApi.addCollectionShop(UserManager.userToken, 0, shopId)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { data ->
                shopDetailView?.getCollectSuccess(data)
            }, Consumer { throwable ->
                shopDetailView?.getShopCollectFailed(RxException.getMessage(throwable))
            }))
    }

    override fun cancelShopConcern(shopId: Int?) {
        mDisposable.add(ApiCenter.get().shopApi.cancelCollectionShop(UserManager.userToken, 1, shopId.toString())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { data ->
                shopDetailView?.getCancelSuccess(data)
            }, Consumer { throwable ->
                shopDetailView?.getShopCollectFailed(RxException.getMessage(throwable))
            }))
    }

    /**
     * Same request shape as getShopInfo, but the response is typed as a list of CategoryResult.
     */
    override fun getShopCate(shopId: Int?) {
        val map = TreeMap<String, String>()
        map["shopId"] = shopId.toString()
        mDisposable.add(ApiCenter.get().shopApi.getShopCate(MyApplication.localeString, UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer<List<CategoryResult>>())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { cateList ->
                shopDetailView?.getShopCateSuccess(cateList)
            }, Consumer { throwable ->
                shopDetailView?.getShopCateFailed(RxException.getMessage(throwable))
            }))
    }

}
