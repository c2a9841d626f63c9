/*
 * Keeps only the attached view and an empty disposable container and starts no requests, so
 * takeView and dropView just set and clear the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.SubConversationContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SubConversationPresenter @Inject constructor() : SubConversationContract.Presenter {

    private var subConversationView: SubConversationContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        subConversationView = view as SubConversationContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        subConversationView = null
    }

}
