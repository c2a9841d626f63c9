/*
 * Loads the bank choices for a selection list and submits a filled-in OfflineHumanListResult for
 * the logged-in user, reporting each result to an attached view. Call takeView before the
 * requests. dropView cancels pending calls and detaches the view, and later responses reach nobody
 * because the view is called through a nullable reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AddMyBankCardContract
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AddMyBankCardPresenter @Inject constructor() : AddMyBankCardContract.Presenter {
    private var myView: AddMyBankCardContract.View? = null

    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.myView = view as AddMyBankCardContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.myView = null
    }

    override fun getSpinnerBank() {
        mDisposable.add(ApiCenter.get().resApi.getSpinnerBank(UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // toMutableList hands the view its own new list, separate from the response
                // object.
                myView?.getBankSuccess(it.toMutableList())
            }, {
                myView?.getBankFailed(RxException.getMessage(it))
            })
        )
    }

    override fun save( data:OfflineHumanListResult )
    {
        // The whole data object is passed as the request body, and no field is checked here before
        // sending.
        mDisposable.add(ApiCenter.get().resApi.offlineHumanInfo(UserManager.getUserToken(), data)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                myView?.saveSuccess(it!!)
            }, {
                myView?.saveFailed(RxException.getMessage(it))
            })
        )
    }
}
