/*
 * Presenter for the identify entry screen that only attaches and detaches its view; it starts no
 * requests, so dropView's clear has nothing to cancel.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.IdentifyEntryContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class IdentifyEntryPresenter @Inject
constructor() :IdentifyEntryContract.Presenter{
    private var mView: IdentifyEntryContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        mView = view as IdentifyEntryContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        mView = null
    }


}
