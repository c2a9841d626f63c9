/*
 * Fetches the about-us content for a screen: takeView stores the view, getAboutUs sends one
 * request and passes its result or error text to whatever view is held when the reply arrives, and
 * dropView cancels pending requests and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.AboutUsContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class AboutUsPresenter @Inject constructor(): AboutUsContract.Presenter {

    private var aboutView: AboutUsContract.View? = null
    /**
     * Holds each running request so dropView can cancel them together; clear() disposes them but
     * leaves the container usable for a later takeView.
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        aboutView = view as AboutUsContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        aboutView = null
    }

    override fun getAboutUs() {
        mDisposable.add(
            ApiCenter.get().getResApi()
                .aboutUs()
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    aboutView?.getAboutUsSuccess(it)
                }, {
                    aboutView?.getAboutUsFailed(RxException.getMessage(it))
                })
        )
    }
}
