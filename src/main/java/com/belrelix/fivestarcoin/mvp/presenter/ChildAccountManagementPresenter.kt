/*
 * Drives the child-account screen: it lists the current user's child accounts, switches the
 * session into one child account, and disables an account before reloading the list. Each request
 * runs on an IO thread, passes through the RxSchedulers transformers, and then moves to the main
 * thread before it reaches the view stored by takeView. All subscriptions share one
 * CompositeDisposable, which dropView clears before it releases the view. Because every view call
 * uses a safe call, a result that arrives with no view attached is dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountManagementContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class ChildAccountManagementPresenter @Inject
constructor() : ChildAccountManagementContract.Presenter {
    private var childAccountManagement: ChildAccountManagementContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the object does not implement
        // ChildAccountManagementContract.View.
        childAccountManagement = view as ChildAccountManagementContract.View
    }

    override fun dropView() {
        // Clearing disposes every pending request but keeps the container usable, so a later
        // takeView can start new ones.
        mDisposable.clear()
        childAccountManagement = null
    }

    // The list request uses the logged-in user's token, and the result reaches the view as a new
    // mutable list.
    override fun getChildAccount() {
        mDisposable.add(ApiCenter.get().resApi.getChildAccount(UserManager.userToken)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({s->
                    childAccountManagement?.getChildAccountSuccess(s.toMutableList())
                },{e->
                    childAccountManagement?.getChildAccountFailed(RxException.getMessage(e))
                }))
    }

    override fun childAccountLogin(token: String, password: String) {
        val parameter: TreeMap<String, String> = TreeMap()
        parameter["password"] = password
        // This starts as the caller's token and is replaced inside flatMap with the token that the
        // switch call returns, so the success handler logs in with the switched account's token.
        var newToken = token
        // The two requests run in a chain: switching with the password yields a new token, and
        // that token then fetches the user info, so a failure in either step goes to
        // childAccountLoginFailed.
        mDisposable.add(ApiCenter.get().resApi.switchChildAccount(token, parameter)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap { newToken = it.token; ApiCenter.get().resApi.getUserInfo(it.token) }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe ({ s ->
                    UserManager.logout(true)
                    // Logout runs before login, which is then given the new token and the fetched
                    // user info.
                    UserManager.login(newToken, s)
                    childAccountManagement?.childAccountLoginSuccess()
                }) { e ->
                    childAccountManagement?.childAccountLoginFailed(RxException.getMessage(e))
                })
    }

    // The token passed here goes only to the disable call, while the reload uses
    // UserManager.userToken, and both outcomes are reported through the list callbacks.
    override fun disableAccount(token: String) {
        mDisposable.add(ApiCenter.get().resApi.disableChildAccount(token)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                // reload the child account list once the account is disabled
                .flatMap { ApiCenter.get().resApi.getChildAccount(UserManager.userToken) }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe ({ s ->
                    childAccountManagement?.getChildAccountSuccess(s.toMutableList())
                }) { e ->
                    childAccountManagement?.getChildAccountFailed(RxException.getMessage(e))
                })
    }
}
