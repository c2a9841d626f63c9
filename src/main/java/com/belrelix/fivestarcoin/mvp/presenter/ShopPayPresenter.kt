/*
 * Submits payment for a shop order in four variants. Each variant builds a sorted map of order id,
 * pay password and a numeric payType, then sends it with the user token to its own shop endpoint.
 * The request runs on the IO scheduler, its response is unwrapped by a transformer, and the result
 * is delivered on the main thread to the attached view through a safe call. Every subscription
 * joins one composite, so dropView cancels pending payments before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopPayContract
import com.belrelix.fivestarcoin.mvp.entity.WxPayOrder
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class ShopPayPresenter @Inject constructor(): ShopPayContract.Presenter{
    private var shopPayView: ShopPayContract.View?=null
    /**
     * Collects every in-flight payment request; clear in dropView disposes them but keeps the
     * composite usable, so a later takeView can start new requests.
     */
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        shopPayView = view as ShopPayContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopPayView = null
    }

    override fun payOrder(orderNo:String?, password: String?) {
        val map = TreeMap<String,String?>()
        map["totalOrderId"] = orderNo
        map["payPassword"] = password
        map["payType"] = 1.toString()
        // noDataTransformer fits here because success needs only a signal: the view gets no
        // payload, and RxException turns any failure into the text passed to payOrderFailed.
        mDisposable.add(ApiCenter.get().shopApi.payOrder(UserManager.getUserToken(),map).compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopPayView?.payOrderSuccess() },
                        {shopPayView?.payOrderFailed(RxException.getMessage(it))}))
    }

    override fun ShuZiPayOrder(orderNo: String?, password: String?) {
        val map = TreeMap<String,String?>()
        map["totalOrderId"] = orderNo
        map["payPassword"] = password
        map["payType"] = 7.toString()
        mDisposable.add(ApiCenter.get().shopApi.countryMoneyPay(UserManager.getUserToken(),map).compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopPayView?.ShuZiPayOrderSuccess() },
                        {shopPayView?.ShuZiPayOrderFailed(RxException.getMessage(it))}))
    }


    override fun payOrderAli(orderNo:String?,password: String?) {
        val map = TreeMap<String,String?>()
        map["totalOrderId"] = orderNo
        map["payPassword"] = password
        map["payType"] = 3.toString()
        // Unlike payOrder and ShuZiPayOrder, the body is unwrapped to a String and handed to
        // payOrderAliSuccess, while errors reuse the payOrderFailed callback.
        mDisposable.add(ApiCenter.get().shopApi.payOrderAli(UserManager.getUserToken(),map).compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<String>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopPayView?.payOrderAliSuccess(it) },
                        {shopPayView?.payOrderFailed(RxException.getMessage(it))}))
    }

    override fun payOrderWx(orderNo:String?,password: String?) {
        val map = TreeMap<String,String?>()
        map["totalOrderId"] = orderNo
        map["payPassword"] = password
        map["payType"] = 2.toString()
        // This is the only variant that also sends type, fixed at 1, and it expects a WxPayOrder
        // body in return.
        map["type"] = "1"
        mDisposable.add(ApiCenter.get().shopApi.payOrderWx(UserManager.getUserToken(),map).compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<WxPayOrder>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopPayView?.payOrderWxSuccess(it) },
                        {shopPayView?.payOrderFailed(RxException.getMessage(it))}))
    }

}
