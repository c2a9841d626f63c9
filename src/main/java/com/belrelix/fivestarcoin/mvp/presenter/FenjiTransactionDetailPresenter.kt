/*
 * Holds a FenjiTransactionDetailContract.View between takeView and dropView. The cast in takeView
 * throws for any other object, and dropView clears mDisposable, which can still be used
 * afterwards, before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.FenjiTransactionDetailContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class FenjiTransactionDetailPresenter @Inject
constructor() : FenjiTransactionDetailContract.Presenter {


    private var transactionDetailView: FenjiTransactionDetailContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()


    override fun takeView(view: Any) {
        transactionDetailView = view as FenjiTransactionDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        transactionDetailView = null
    }
}
