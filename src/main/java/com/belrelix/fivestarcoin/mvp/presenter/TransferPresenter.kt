/*
 * Sends a transfer request, then refreshes the stored user info, and also loads the country list
 * for the user's area, reporting both to a TransferContract.View. The steps of the transfer chain
 * share local state: flatMap records the server message and a done flag, and the subscribers use
 * them to choose between success and failure. Requests live in one CompositeDisposable, which
 * dropView clears before it detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TransferContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class TransferPresenter @Inject constructor() : TransferContract.Presenter {
    private var transferView: TransferContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        transferView = view as TransferContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        transferView = null
    }

    override fun transfer(targetId: String?, money: String?, password: String?, remark: String?,targetUserType:String?) {
        val map = TreeMap<String,String?>()
        map["amount"] = money
        map["targetId"] = targetId
        map["targetUserType"] = targetUserType
        // moduleType is set to "0" for every transfer made through this presenter.
        map["moduleType"] = "0"
        map["payPassword"] = password
        map["remark"] = remark
        // flatMap writes these two values and the subscribers read them, so they carry the
        // transfer result across the refresh call.
        var message = ""
        var transferDone = false
        mDisposable.add(ApiCenter.get().resApi.xdTransfer(UserManager.getUserToken(),map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // keep the transfer result message, then refresh the user info
                    message = it
                    transferDone = true
                    // The refresh runs only after the transfer call succeeds. An error from the
                    // transfer goes to transferFailed; a refresh error still reports the transfer as done.
                    ApiCenter.get().resApi.getUserInfo(UserManager.getUserToken())
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { result -> UserManager.saveUserInfo(result)
                    // The refreshed info is saved through UserManager first, and transferSuccess
                    // then receives the transfer's message, not the refreshed data.
                    transferView?.transferSuccess(message)},
                        Consumer { e -> if (transferDone) transferView?.transferSuccess(message)
                            else transferView?.transferFailed(RxException.getMessage(e)) }))

    }

    override fun getCountryList() {
        // The stored user's area is sent along with the locale string and the token, so the
        // returned list depends on the current user's area.
        val area = UserManager.getUserInfo().area
        mDisposable.add(ApiCenter.get().resApi.getCountryList22(MyApplication.getLocaleString(), UserManager.getUserToken(),area)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { result -> transferView?.getCountryListSuccess(result)  },
                        Consumer { e -> transferView?.getCountryListFailed(RxException.getMessage(e)) }))
    }
}
