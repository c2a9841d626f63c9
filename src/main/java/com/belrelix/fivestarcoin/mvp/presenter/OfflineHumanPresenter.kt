/*
 * Requests one page of offline-human entries for the attached view and passes back either the list
 * or an error message. dropView disposes any pending call and detaches the view, so a late result
 * is not delivered.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OfflineHumanContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OfflineHumanPresenter @Inject constructor(): OfflineHumanContract.Presenter {
    private var shopPayResultView: OfflineHumanContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Throws if the argument is null or is not an OfflineContract-style View of this screen.
        this.shopPayResultView = view as OfflineHumanContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.shopPayResultView = null
    }

    override fun getOfflineList(page: Int) {
        mDisposable.add(
            ApiCenter.get().resApi.offlineHumanList(UserManager.getUserToken(), page)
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
}
