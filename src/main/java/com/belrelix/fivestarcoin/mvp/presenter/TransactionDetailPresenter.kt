/*
 * Only attaches and detaches a TransactionDetailContract.View and starts no requests, so dropView
 * just clears an empty CompositeDisposable and releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class TransactionDetailPresenter @Inject constructor() : TransactionDetailContract.Presenter {
    private var  transactionDetailView: TransactionDetailContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Unchecked cast that throws ClassCastException if the object is not a
        // TransactionDetailContract.View.
        transactionDetailView = view as TransactionDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        transactionDetailView = null
    }
}
