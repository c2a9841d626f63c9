/*
 * Logs a user in by chaining two calls: the login response yields a token, and that token is then
 * used to fetch the user's info. Only when both calls succeed is the session stored in UserManager
 * and the view told. getValidCode is a separate single request whose result the view does not
 * receive. All subscriptions share one CompositeDisposable, which dropView clears before detaching
 * the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.LoginContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class LoginPresenter @Inject constructor() : LoginContract.Presenter {
    private var loginView: LoginContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.loginView = view as LoginContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.loginView = null
    }

    override fun userLogin(mobile: String, password: String, loginType: String) {
        var map = TreeMap<String, Any>()
        map.put("mobile", mobile)
        // The password argument is sent under the key code.
        map.put("code", password)
        map.put("loginType", loginType)
        // token from the login response, kept for storing the session once the user info arrives
        var userToken = ""
        mDisposable.add(
            ApiCenter.get().resApi.userLogin(map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap { loginResult ->
                    userToken = loginResult.token
                    // flatMap runs only after the first response passes objectTransformer, so the
                    // token is set before getUserInfo is called and before the subscriber reads
                    // it.
                    ApiCenter.get().resApi.getUserInfo(userToken)
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { result ->
                        UserManager.login(userToken, result)
                        // The session and phone are stored before loginSuccess, so the view sees a
                        // logged-in UserManager. A failure in either request skips all three calls
                        // and goes to loginFailed.
                        UserManager.savePhone(result.mobile)
                        loginView?.loginSuccess()
                    },
                    { error ->
                        loginView?.loginFailed(RxException.getMessage(error))
                    }
                )
        )
    }

    override fun getValidCode(mobile: String, area: String) {
        // Sends a fixed second argument and uses noDataTransformer; the success callback ignores
        // its result.
        mDisposable.add(
            ApiCenter.get().resApi.getValidCode1(mobile, "0", area)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { result ->
                        loginView?.getValidCodeSuccess()
                    },
                    { error ->
                        loginView?.getValidCodeFailed(RxException.getMessage(error))
                    }
                )
        )
    }
}
