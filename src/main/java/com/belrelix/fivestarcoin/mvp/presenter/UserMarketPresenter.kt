/*
 * Only attaches and detaches a UserMarketContract view; it sends no requests, and dropView clears
 * its disposable container and drops the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.UserMarketContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class UserMarketPresenter @Inject constructor()
    : UserMarketContract.Presenter {

    private var userMarketView: UserMarketContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        userMarketView = view as UserMarketContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        userMarketView = null
    }
}
