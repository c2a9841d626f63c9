/*
 * Holds the shop order view between takeView and dropView; it starts no requests, and dropView
 * clears the still-empty disposable set and releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.ShopOrderContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ShopOrderPresenter @Inject constructor(): ShopOrderContract.Presenter{
    private var shopOrderView: ShopOrderContract.View?=null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        shopOrderView = view as ShopOrderContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopOrderView = null
    }
}
