/*
 * Fetches the user list filtered by a mobile number and passes its rows to the attached view, or
 * an error message on failure. The view is set by takeView and cleared by dropView, which also
 * disposes any pending request.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.RechargeResultContract
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

/**
 *RechargeResultPresenter获取用户列表
 *
 */
class RechargeResultPresenter @Inject constructor() : RechargeResultContract.Presenter {
    private var accountSafetyView: RechargeResultContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the object passed in is not a
        // RechargeResultContract.View.
        this.accountSafetyView = view as RechargeResultContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        accountSafetyView = null
    }

    override fun getList(mobile: String) {
        val params = TreeMap<String, String>()
        // One request for page 1 with limit 99; no later page is asked for, so only what the
        // server returns for that first page reaches the view.
        params.put("page", "1")
        params.put("limit", "99")
        params.put("mobile", mobile)

        // Only data.rows is forwarded on success, and the rest of StateUserResult is dropped;
        // failures are turned into text through RxException.getMessage.
        mDisposable.add(
                ApiCenter.get().resApi.userGetList(UserManager.userToken, params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(Consumer<StateUserResult> { data ->
                            accountSafetyView?.getListSuccess(data.rows)
                        }, Consumer<Throwable> { e ->
                            accountSafetyView?.getListFailed(RxException.getMessage(e))
                        })
        )
    }


}
