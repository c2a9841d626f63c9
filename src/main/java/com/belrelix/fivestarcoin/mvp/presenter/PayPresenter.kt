/*
 * Submits one payment request for the signed-in user and tells an attached view whether it
 * succeeded. dropView clears the shared CompositeDisposable, so a pending payment request is
 * cancelled and its reply never reaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.PayContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class PayPresenter @Inject constructor(): PayContract.Presenter {
    private var payView: PayContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        payView = view as PayContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        payView = null
    }

    override fun pay(qrToken: String?, gjbAmount: String?, dealPassword: String?) {
        val params = TreeMap<String, String?>()
        params["totalOrderId"] = qrToken
        params["money"] = gjbAmount
        params["payPassword"] = dealPassword
        // payType is the same constant on every call; the other three values are passed through as
        // given, including null.
        params["payType"] = "3"
        mDisposable.add(ApiCenter.get()
            .resApi
            .pay(UserManager.getUserToken(), params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String> {
                // The text produced by noDataTransformer is ignored; the view only learns that the
                // payment call completed without error.
                payView?.paySuccess()
            }, Consumer<Throwable> {
                payView?.payFailed(RxException.getMessage(it))
            }))
    }
}
