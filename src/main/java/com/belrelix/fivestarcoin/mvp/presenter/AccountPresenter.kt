/*
 * Loads wallet data for the signed-in user's total account. Each method builds a sorted parameter
 * map from its type argument and fields read from UserManager.userInfo. It sends the map with the
 * user token through getTotalAccountWalletInfo and hands the view either a mutable copy of the
 * returned list or an error text. Both methods share one CompositeDisposable, so dropView cancels
 * both kinds of request at once.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AccountContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class AccountPresenter @Inject constructor() : AccountContract.Presenter {

    private var accountView: AccountContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        accountView = view as AccountContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        accountView = null
    }

    override fun getTotalAccountWalletInfo(type: String) {
        // walletType comes from the caller; the account and area IDs are read at call time, so a
        // later change to userInfo affects only later calls.
        val map = TreeMap<String, String?>()
        map["walletType"] = type
        map["totalAccountId"] = UserManager.userInfo.totalAccountId.toString()
        map["areaId"] = UserManager.userInfo.areaId.toString()
        mDisposable.add(
            ApiCenter.get().getResApi()
                .getTotalAccountWalletInfo(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    accountView?.getTotalAccountWalletInfoSuccess(it.toMutableList())
                }, {
                    accountView?.getTotalAccountWalletInfoFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getTotalAccountTransactionDetail(type: String) {
        val map = TreeMap<String, String?>()
        // Apart from earnPay, every value here is copied from the stored user info: isUnlock takes
        // totalAccountId, and the other four take areaId.
        map["earnPay"] = type
        map["isUnlock"] = UserManager.userInfo.totalAccountId.toString()
        map["areaId"] = UserManager.userInfo.areaId.toString()
        map["moneyType"] = UserManager.userInfo.areaId.toString()
        map["starTime"] = UserManager.userInfo.areaId.toString()
        map["endTime"] = UserManager.userInfo.areaId.toString()
        // The map goes to the same endpoint that getTotalAccountWalletInfo uses; only the view
        // callbacks differ.
        mDisposable.add(
            ApiCenter.get().getResApi()
                .getTotalAccountWalletInfo(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    accountView?.getTotalAccountTransactionDetailSuccess(it.toMutableList())
                }, {
                    accountView?.getTotalAccountTransactionDetailFailed(RxException.getMessage(it))
                })
        )
    }
}
