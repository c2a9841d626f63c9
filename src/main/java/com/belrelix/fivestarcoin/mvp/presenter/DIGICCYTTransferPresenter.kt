/*
 * Sends money transfers and loads the user's country wallets for the transfer screen. Two kinds of
 * transfer exist: transfer posts to moneyExchange with wallet ids and target, while transfer2FenJi
 * posts to transferToFenji with a target user and user type. Both add the logged-in user's id from
 * UserManager to the request and report through transferSuccess or messageFailed. The wallet list
 * uses the same failure callback, so the view gets one message channel for every request.
 * Subscriptions share one CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.DIGICCYTTransferContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

class DIGICCYTTransferPresenter @Inject constructor() : DIGICCYTTransferContract.Presenter {

    private var transferView: DIGICCYTTransferContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.transferView = view as DIGICCYTTransferContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.transferView = null
    }

    override fun transfer(
        amount: String,
        countryMoneyWalletId: String,
        payPassword: String,
        remark: String,
        targetId: String,
        userMoneyId: String
    ) {
        // Parameters go into a TreeMap, so the keys iterate in sorted order regardless of
        // insertion order.
        val map = TreeMap<String, Any?>()
        map["amount"] = amount
        map["countryMoneyWalletId"] = countryMoneyWalletId
        map["payPassword"] = payPassword
        map["remark"] = remark
        map["targetId"] = targetId
        map["userMoneyId"] = userMoneyId
        // The sender id comes from the current user info and is converted to a string here, unlike
        // transfer2FenJi, which puts the raw id.
        map["userId"] = UserManager.getUserInfo().id.toString()
        mDisposable.add(
            ApiCenter.get().resApi.moneyExchange(
                UserManager.getUserToken(), map
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { s ->
                    transferView?.transferSuccess(s)
                }, Consumer { e ->
                    transferView?.messageFailed(RxException.getMessage(e))
                })
        )
    }

    /**
     * Only amount, payPassword, userId, type and remark reach the request map; the wallet and
     * money ids given to this method are not sent.
     */
    override fun transfer2FenJi(
        amount: String,
        remark: String,
        countryWalletId: String,
        countryMoneyWalletId: String,
        payPassword: String,
        userId: String,
        userMoneyId: String,
        type: String,
    ) {
        val map = TreeMap<String, Any?>()
        map["amount"] = amount
        map["payPassword"] = payPassword
        // The userId argument names the recipient and is sent as targetId; the map's own userId
        // key below is the logged-in sender.
        map["targetId"] = userId
        map["userId"] = UserManager.getUserInfo().id
        map["userType"] = type
        map["remark"] = remark
        mDisposable.add(
            ApiCenter.get().resApi.transferToFenji(
                UserManager.getUserToken(), map
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { s ->
                    transferView?.transferSuccess(s)
                }, Consumer { e ->
                    transferView?.messageFailed(RxException.getMessage(e))
                })
        )

    }

    /**
     * The fetched wallet list goes to gjListSuccess; a failure shares messageFailed with the
     * transfers, so the view cannot tell which request failed from the callback alone.
     */
    override fun userCountryWalletList() {
        mDisposable.add(
            ApiCenter.get().resApi.userCountryWalletList(
                UserManager.getUserToken()
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { strings ->
                    transferView?.gjListSuccess(strings)
                }, Consumer { e ->
                    transferView?.messageFailed(RxException.getMessage(e))
                })
        )
    }
}
