/*
 * Sends the logout request for the current token and reports the outcome to a settings view. The
 * success path passes no data, only the signal that the call completed.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SettingContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SettingPresenter
@Inject constructor()
    : SettingContract.Presenter {

    private var settingView: SettingContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        settingView = view as SettingContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        settingView = null
    }

    override fun getExitLogin() {
        // The token is read when the call is made, and the request is held in mDisposable so
        // dropView can cancel it before either callback fires.
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .exitLogin(UserManager.getUserToken())
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            settingView?.getExitLoginSuccess()
                        }, {
                            settingView?.getExitLoginFailed(RxException.getMessage(it))
                        })
        )
    }
}
