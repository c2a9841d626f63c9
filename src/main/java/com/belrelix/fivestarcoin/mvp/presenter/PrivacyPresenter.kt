/*
 * Keeps a privacy view between takeView and dropView without making requests. The
 * CompositeDisposable is never filled, so dropView in effect just clears the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.PrivacyContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PrivacyPresenter @Inject constructor(): PrivacyContract.Presenter {
    private var privacyView: PrivacyContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        privacyView = view as PrivacyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        privacyView = null
    }
}
