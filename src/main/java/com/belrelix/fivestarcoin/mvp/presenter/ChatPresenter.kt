/*
 * Presenter that only tracks its view: takeView stores it, and dropView clears the empty
 * disposable container and releases it; it makes no requests.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.ChatContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ChatPresenter @Inject
constructor() : ChatContract.Presenter {

    private val mDisposable = CompositeDisposable()
    private var chatView: ChatContract.View? = null

    override fun takeView(view: Any) {
        chatView = view as ChatContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        chatView = null
    }

}
