/*
 * Binds and releases a GoodsSyContract.View: takeView stores the view, and dropView clears the
 * subscription container and nulls the view. No requests are issued here.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.GoodsSyContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class GoodSyPresenter@Inject constructor(): GoodsSyContract.Presenter {

    private var goodsAttrView: GoodsSyContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        goodsAttrView = view as GoodsSyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsAttrView = null
    }

}
