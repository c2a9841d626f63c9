/*
 * Keeps the pay result screen's view only between takeView and dropView and issues no requests;
 * dropView clears the empty disposable set before releasing the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.ShopPayResultContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ShopPayResultPresenter @Inject constructor(): ShopPayResultContract.Presenter{
    private var shopPayResultView: ShopPayResultContract.View?=null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        shopPayResultView = view as ShopPayResultContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopPayResultView = null
    }
}
