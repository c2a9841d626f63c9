/*
 * Requests a system register total using the current locale string and user token, then passes the
 * result or an error message to the attached view. The view reference is set by takeView and
 * cleared by dropView, which also cancels requests still running.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SystemRegisterContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SystemRegisterPresenter @Inject constructor():SystemRegisterContract.Presenter {
    private var systemRegisterView: SystemRegisterContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the view does not implement
        // SystemRegisterContract.View.
        systemRegisterView = view as SystemRegisterContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        systemRegisterView = null
    }

     override fun getSystemRegister(page: Int?, size: Int?) {
         // MyApplication.localeString is read when the call starts, so a locale change applies
         // only to later requests.
         mDisposable.add(ApiCenter.get().resApi.getSystemRegisterTotal(MyApplication.localeString, UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(
                {
                    // The safe call skips delivery when the view is null.
                    systemRegisterView?.getSystemRegisterSuccess(it)
                },
                {
                    systemRegisterView?.getSystemRegisterFailed(RxException.getMessage(it))
                }
            )
        )
    }
}
