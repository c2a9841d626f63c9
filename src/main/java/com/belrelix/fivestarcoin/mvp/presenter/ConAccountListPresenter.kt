/*
 * Drives a sub-account list screen: it loads the accounts, cancels a sub-account using an SMS
 * code, and requests that SMS code. Each call runs as its own Rx chain stored in a shared
 * CompositeDisposable, and results go to a nullable view set by takeView and cleared by dropView.
 * A caller would normally call getValidCode before cancleSon, because cancellation sends the
 * smsCode that the user receives.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ConAccountListContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ConAccountListPresenter @Inject constructor() : ConAccountListContract.Presenter {
    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var accountSafetyView: ConAccountListContract.View? = null

    override fun takeView(view: Any) {
        // Unchecked cast: a view of any other type throws ClassCastException.
        accountSafetyView = view as ConAccountListContract.View
    }

    override fun dropView() {
        // Clearing first stops in-flight requests from calling back into a view that has been
        // released.
        mDisposable.clear()
        accountSafetyView = null
    }

    /**
     * Sends the child id, phone and SMS code to cancleSon. The success callback ignores any
     * payload, and failures go to getFaceParamsFailed.
     */
    override fun cancleSon(childUserId: String, phone: String, smsCode: String) {
        val tm = TreeMap<String, Any>()
        tm["childUserId"] = childUserId
        tm["phone"] = phone
        tm["smsCode"] = smsCode
        mDisposable.add(
            ApiCenter.get().resApi.cancleSon(UserManager.getUserToken(), tm)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ accountSafetyView?.getCancleSuccess() })
                { error -> accountSafetyView?.getFaceParamsFailed(RxException.getMessage(error)) }
        )
    }

    /**
     * Loads the current user's account list and gives the view a mutable copy, so the view can
     * change it without touching the response object.
     */
    override fun getList() {
        mDisposable.add(
            ApiCenter.get().resApi
                .getAccountList(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ success ->
                    accountSafetyView?.getFaceParamsSuccess(
                        success.toMutableList()
                    )
                })
                { error -> accountSafetyView?.getFaceParamsFailed(RxException.getMessage(error)) })
    }

    /**
     * Passes mobile and area, which may be null, along with the fixed argument "7". Only success
     * or the error message reaches the view.
     */
    override fun getValidCode(mobile: String?, area: String?) {
        mDisposable.add(
            ApiCenter.get().resApi
                .getValidCode1(mobile, "7", area)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ accountSafetyView?.getValidCodeSuccess() })
                { error ->
                    accountSafetyView?.getValidCodeFailed(
                        RxException.getMessage(
                            error
                        )
                    )
                })
    }
}
