/*
 * Stores the attached web view and clears an empty CompositeDisposable on dropView. This presenter
 * starts no requests, so it only keeps and releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.CommonWebViewContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class CommonWebViewPresenter @Inject
constructor() : CommonWebViewContract.Presenter {


    private var commonWebView: CommonWebViewContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        commonWebView = view as CommonWebViewContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        commonWebView = null
    }

}
