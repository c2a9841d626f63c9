/*
 * Requests the settlement details of a single shop order from the resource API and reports the
 * ShopFinanceDetail or an error message to the attached ShopFinanceDetailContract.View. The view
 * is set by takeView and cleared by dropView. dropView also disposes pending requests, so late
 * responses are not delivered.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopFinanceDetailContract
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceDetail
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

/**
 * 店铺日常结算详情
 */
class ShopFinanceDetailPresenter @Inject constructor() : ShopFinanceDetailContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var shopFinanceDetailView: ShopFinanceDetailContract.View? = null
    /**
     * The cast fails with ClassCastException for an object that is not the contract's view.
     */
    override fun takeView(view: Any) {
        shopFinanceDetailView = view as ShopFinanceDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopFinanceDetailView = null
    }

    /**
     * Sends the order number under the lowercase key orderno together with locale and token; a
     * null orderNo becomes the string "null".
     */
    override fun getShopFinanceDetail(orderNo: String?) {
        val map = TreeMap<String, String>()
        map["orderno"] = orderNo.toString()
        mDisposable.add(ApiCenter.get().resApi.getShopFinanceDetail(MyApplication.localeString, UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<ShopFinanceDetail>())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { shopFinanceDetail ->
                    shopFinanceDetailView?.getShopFinanceDetailSuccess(shopFinanceDetail)
                }, Consumer { throwable ->
                    shopFinanceDetailView?.getShopFinanceDetailFailed(RxException.getMessage(throwable))
                }))
    }


}
