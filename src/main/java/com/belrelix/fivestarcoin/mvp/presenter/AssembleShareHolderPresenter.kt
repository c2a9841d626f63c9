/*
 * Holds an AssembleShareHolderContract.View between takeView and dropView. It starts no requests,
 * and dropView clears its CompositeDisposable before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.AssembleShareHolderContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AssembleShareHolderPresenter @Inject constructor(): AssembleShareHolderContract.Presenter {

    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var assembleShareHolderView: AssembleShareHolderContract.View? = null

    override fun takeView(view: Any) {
        // The cast throws ClassCastException for any other view type.
        assembleShareHolderView = view as AssembleShareHolderContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        assembleShareHolderView = null
    }
}
