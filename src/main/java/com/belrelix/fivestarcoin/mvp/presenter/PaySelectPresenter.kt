/*
 * Holds a payment selection view between takeView and dropView and makes no requests. Its
 * CompositeDisposable stays empty, so dropView only releases the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.PaySelectContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PaySelectPresenter @Inject constructor(): PaySelectContract.Presenter {
    private var paySelectView: PaySelectContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        paySelectView = view as PaySelectContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        paySelectView = null
    }
}
