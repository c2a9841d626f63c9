/*
 * Holds a question view between takeView and dropView and sends no requests. Nothing is ever added
 * to the CompositeDisposable, so dropView only releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.QuestionContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class QuestionPresenter @Inject constructor(): QuestionContract.Presenter {
    private var questionView: QuestionContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        questionView = view as QuestionContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        questionView = null
    }
}
