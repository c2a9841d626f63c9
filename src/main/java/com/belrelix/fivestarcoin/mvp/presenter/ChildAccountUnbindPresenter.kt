/*
 * Backs the child-account unbind screen, which first requests a verification code for a mobile
 * number and then submits that code to unbind an account. Each request builds its form fields in a
 * TreeMap, so they stay in key order, runs on IO through noDataTransformer, and answers the
 * attached view on the main thread. One CompositeDisposable holds both subscriptions, and dropView
 * clears it before it releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountUnbindContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class ChildAccountUnbindPresenter @Inject
constructor() : ChildAccountUnbindContract.Presenter {
    private var childAccountUnbindView: ChildAccountUnbindContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        childAccountUnbindView = view as ChildAccountUnbindContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        childAccountUnbindView = null
    }

    // The type field is always the fixed string "7", while mobile and area come from the caller
    // and the locale string goes with the request.
    override fun getValidCode(mobile: String, area: String) {
        val parameter: TreeMap<String, String> = TreeMap()
        parameter["mobile"] = mobile
        parameter["area"] = area
        parameter["type"] = "7"
        mDisposable.add(ApiCenter.get().resApi.getValidCode(MyApplication.localeString, parameter)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe ({ s ->
                    childAccountUnbindView?.getValidCodeSuccess()
                }) { e ->
                    childAccountUnbindView?.getValidCodeFailed(RxException.getMessage(e))
                })
    }

    // The caller supplies the token, and mobile and captcha are sent as given, so the value that
    // comes out of noDataTransformer is passed straight to unBindAccountSuccess.
    override fun unBindAccount(token: String, mobile: String, captcha: String) {
        val parameter: TreeMap<String, String> = TreeMap()
        parameter["mobile"] = mobile
        parameter["captcha"] = captcha
        mDisposable.add(ApiCenter.get().resApi.unBindChildAccount(token, parameter)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe ({ s ->
                    childAccountUnbindView?.unBindAccountSuccess(s)
                }) { e ->
                    childAccountUnbindView?.unBindAccountFailed(RxException.getMessage(e))
                })
    }
}
