/*
 * Holds a MessageDetailContract view between takeView and dropView; nothing here adds a request,
 * so the CompositeDisposable that dropView clears stays empty.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.MessageDetailContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MessageDetailPresenter @Inject constructor() : MessageDetailContract.Presenter {
    private var messageDetailView: MessageDetailContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        messageDetailView = view as MessageDetailContract.View

    }

    override fun dropView() {
        mDisposable.clear()
        messageDetailView = null
    }
}
