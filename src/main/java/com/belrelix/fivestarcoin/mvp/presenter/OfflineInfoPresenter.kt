/*
 * Backs an offline-human edit screen. It loads the bank choices, then saves a new entry, changes
 * an existing one or deletes one by id, each through its own API call held in the same
 * CompositeDisposable. Results go back to the attached view. Every failure, including the bank
 * lookup, goes to the single getOfflineFailed callback, so that callback alone does not tell which
 * call failed. dropView clears all pending calls and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OfflineInfoContract
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OfflineInfoPresenter @Inject constructor(): OfflineInfoContract.Presenter {
    private var shopPayResultView: OfflineInfoContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Throws if the argument is null or is not an OfflineInfoContract.View.
        this.shopPayResultView = view as OfflineInfoContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.shopPayResultView = null
    }

    override fun getSpinnerBank() {
        mDisposable.add(
            ApiCenter.get().resApi.getSpinnerBank(UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopPayResultView?.getBankSuccess(it)
            }, {
                shopPayResultView?.getOfflineFailed(RxException.getMessage(it))
            })
        )
    }

    override fun save(updata: OfflineHumanListResult) {
        mDisposable.add(ApiCenter.get().resApi.offlineHumanInfo(UserManager.getUserToken(),updata)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // An exception thrown inside this success callback, including one from !!, is
                // passed by RxJava to the error callback below, so the view then sees
                // getOfflineFailed.
                shopPayResultView?.getAddHumanSuccess(it!!)
            }, {
                shopPayResultView?.getOfflineFailed(RxException.getMessage(it))
            })
        )
    }

    override fun change(updata: OfflineHumanListResult) {
        mDisposable.add(ApiCenter.get().resApi.offlineHumanInfoChange(UserManager.getUserToken(),updata)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // This shares getAddHumanSuccess with save, so the view gets the same callback for
                // a new entry and a changed one.
                shopPayResultView?.getAddHumanSuccess(it!!)
            }, {
                shopPayResultView?.getOfflineFailed(RxException.getMessage(it))
            })
        )
    }

    override fun del(id: Int) {
        mDisposable.add(ApiCenter.get().resApi.offlineHumanInfoDel(UserManager.getUserToken(),id)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // Deletion reports through its own success callback, separate from save and
                // change.
                shopPayResultView?.getAddHumanDelSuccess(it!!)
            }, {
                shopPayResultView?.getOfflineFailed(RxException.getMessage(it))
            })
        )
    }
}
