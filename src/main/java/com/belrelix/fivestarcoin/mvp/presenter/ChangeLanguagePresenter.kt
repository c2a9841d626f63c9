/*
 * Holds a ChangeLanguageContract.View between takeView and dropView. It starts no requests, and
 * dropView clears its CompositeDisposable before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.ChangeLanguageContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ChangeLanguagePresenter @Inject constructor(): ChangeLanguageContract.Presenter {

    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var changeLanguageView: ChangeLanguageContract.View? = null

    override fun takeView(view: Any) {
        // The cast throws ClassCastException for any other view type.
        changeLanguageView = view as ChangeLanguageContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        changeLanguageView = null
    }


}
