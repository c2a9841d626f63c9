/*
 * Holds a GoodsSearchContract.View between takeView and dropView. dropView clears the
 * CompositeDisposable and nulls the view, and no requests are made here.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.GoodsSearchContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class GoodsSearchPresenter@Inject constructor(): GoodsSearchContract.Presenter{

    private var goodsSearchView: GoodsSearchContract.View?=null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.goodsSearchView = view as GoodsSearchContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsSearchView = null
    }

}
