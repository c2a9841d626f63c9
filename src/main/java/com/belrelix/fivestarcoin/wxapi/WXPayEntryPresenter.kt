/*
 * Presenter that holds the pay-result view between takeView and dropView, with no further logic.
 */
package com.belrelix.fivestarcoin.wxapi

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class WXPayEntryPresenter @Inject constructor():WXPayEntryContract.Presenter{

    private var wxPayEntryView :WXPayEntryContract.View ?=null

    override fun takeView(view: Any) {
        // The cast throws ClassCastException unless the object implements WXPayEntryContract.View.
        wxPayEntryView=view as WXPayEntryContract.View
    }

    override fun dropView() {
        //重要:需要让mDisposable解除对所有订阅者的引用
        mDisposable.clear()
        wxPayEntryView =null
    }

    private val mDisposable = CompositeDisposable()

}
