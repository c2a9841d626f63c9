/*
 * Asks the server for version information in two ways and reports each outcome to the attached
 * MainContract.View. Both requests send the same fixed version literal. getVersion also stores the
 * result in UserManager, while getVersion2 adds an "android" argument and only forwards the
 * result. dropView clears the shared CompositeDisposable before detaching the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MainContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MainPresenter @Inject constructor() : MainContract.Presenter {
    private var mainView: MainContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.mainView = view as MainContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.mainView = null
    }

    override fun getVersion() {
        // On failure nothing is saved, so UserManager keeps whatever version info it held before.
        mDisposable.add(
            ApiCenter.get().resApi.getVersion("1.0.106")
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { info ->
                        UserManager.saveVersion(info)
                        // saveVersion runs before the view is notified, so the stored info is
                        // already current when versionSuccess is handled.
                        mainView?.versionSuccess(info)
                    },
                    { error ->
                        mainView?.versionFailed(RxException.getMessage(error))
                    }
                )
        )
    }

    override fun getVersion2() {
        // Unlike getVersion, this stores nothing; the result goes only to version2Success.
        mDisposable.add(
            ApiCenter.get().resApi.getVersion2("1.0.106", "android")
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { info ->
                        mainView?.version2Success(info)
                    },
                    { error ->
                        mainView?.version2Failed(RxException.getMessage(error))
                    }
                )
        )
    }
}
