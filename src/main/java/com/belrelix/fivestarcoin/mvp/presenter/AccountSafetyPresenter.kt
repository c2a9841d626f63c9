/*
 * Logs the signed-in user out on the server. getExitLogin sends the user token and runs the reply
 * through noDataTransformer, since only success or failure matters, then tells the held view which
 * one happened. dropView cancels a pending call and detaches the view, so no callback reaches it
 * afterwards.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AccountSafetyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class AccountSafetyPresenter @Inject constructor() : AccountSafetyContract.Presenter {

    private var accountSafetyView: AccountSafetyContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        accountSafetyView = view as AccountSafetyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        accountSafetyView = null
    }

    override fun getExitLogin() {
        mDisposable.add(
            ApiCenter.get().getResApi()
                .exitLogin(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The success callback carries no payload, and this presenter clears no local
                    // session state itself; it only notifies the view.
                    accountSafetyView?.getExitLoginSuccess()
                }, {
                    accountSafetyView?.getExitLoginFailed(RxException.getMessage(it))
                })
        )
    }
}
