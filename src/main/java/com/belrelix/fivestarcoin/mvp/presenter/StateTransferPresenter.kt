/*
 * Sends a wallet transfer request and, once it succeeds, fetches fresh user info, stores it and
 * tells the attached view. flatMap chains the two calls, so the user info request starts only
 * after the transfer passes its transformer. A failure in either call goes to transferFailed.
 * takeView must run first; dropView cancels pending requests.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.StateTransferContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

/**
 * 钱包转账
 */
class StateTransferPresenter @Inject constructor() : StateTransferContract.Presenter {

    private var transferView: StateTransferContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException if the argument does not implement
        // StateTransferContract.View.
        transferView = view as StateTransferContract.View
    }

    override fun dropView() {
        // clear disposes current subscriptions but leaves the container usable, so the same
        // presenter can take a view again and start new requests.
        mDisposable.clear()
        transferView = null
    }

    override fun transfer(targetId: String?, money: String?, targetUserType: String?, password: String?, remark: String?) {
        // TreeMap keeps the parameter keys in sorted order; null values such as a missing remark
        // are allowed as map values.
        val map = TreeMap<String, Any?>()
        map["amount"] = money
        map["targetId"] = targetId
        map["targetUserType"] = targetUserType
        map["moduleType"] = "1"//转账
        map["payPassword"] = password
        map["remark"] = remark
        // The transfer result String is kept here because the user info response replaces it in
        // the stream, yet the success callback still needs it.
        var msg = ""
        mDisposable.add(
                ApiCenter.get().resApi.xdTransfer(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .flatMap {
                            msg = it
                            return@flatMap ApiCenter.get().resApi.getUserInfo(UserManager.getUserToken())
                        }
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    // User info is saved before transferSuccess, so the view
                                    // already finds the updated record in UserManager.
                                    UserManager.saveUserInfo(it)
                                    transferView?.transferSuccess(msg)
                                },
                                {
                                    // Errors from either request, and any error raised by the
                                    // transformers, arrive here as one message.
                                    transferView?.transferFailed(RxException.getMessage(it))
                                }
                        ))
    }
}
