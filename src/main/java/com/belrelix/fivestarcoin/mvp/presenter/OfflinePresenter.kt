/*
 * Loads the offline payment details for the attached view and submits a remittance as an
 * OfflineSubmit, reporting each result through the view. Both calls report errors through
 * getOfflineFailed. Pending calls live in one CompositeDisposable that dropView clears before
 * detaching the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OfflineContract
import com.belrelix.fivestarcoin.mvp.entity.OfflineSubmit
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OfflinePresenter @Inject constructor(): OfflineContract.Presenter {
    private var shopPayResultView: OfflineContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Throws if the argument is null or is not an OfflineContract.View.
        this.shopPayResultView = view as OfflineContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.shopPayResultView = null
    }

    override fun getOffline() {
        mDisposable.add(ApiCenter.get().resApi.getOffline(UserManager.getUserToken())
        .compose(RxSchedulers.threadIo())
        .compose(RxSchedulers.objectTransformer())
        .compose(RxSchedulers.threadMain())
        .subscribe({
            shopPayResultView?.getOfflineSuccess(it)
        }, {
            shopPayResultView?.getOfflineFailed(RxException.getMessage(it))
        })
    )
    }

    override fun upRemitPay(offlineSubmit: OfflineSubmit) {
        mDisposable.add(
            ApiCenter.get().resApi.upRemitPay(UserManager.getUserToken(), offlineSubmit)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // An exception thrown here, including one from !!, is routed by RxJava to the
                // error callback, so the view receives getOfflineFailed instead of getPaySuccess.
                shopPayResultView?.getPaySuccess(it!!)
            }, {
                shopPayResultView?.getOfflineFailed(RxException.getMessage(it))
            })
        )
    }
}
