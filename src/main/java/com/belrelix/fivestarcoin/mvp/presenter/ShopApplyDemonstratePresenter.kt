/*
 * Only attaches and detaches a ShopApplyDemonstrateContract view. It makes no requests, so
 * clearing the CompositeDisposable in dropView has nothing to cancel, and only the view reference
 * is released.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.ShopApplyDemonstrateContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ShopApplyDemonstratePresenter
@Inject constructor()
    : ShopApplyDemonstrateContract.Presenter {

    private var shopApplyDemonstrateView: ShopApplyDemonstrateContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        shopApplyDemonstrateView = view as ShopApplyDemonstrateContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopApplyDemonstrateView = null
    }
}
