/*
 * Runs star-bean exchanges in both directions between a country wallet and a money wallet for the
 * attached view. Both operations build the same four-field form from the caller's arguments and
 * send it with the current user token. The response then goes through the IO, unwrapping and
 * main-thread transformers. Each direction has its own success callback, but both report errors
 * through getPayRechargeFailed. Subscriptions live in mDisposable until dropView clears them and
 * detaches the view. Any result that arrives after that is silently dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.DuihuanXdContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class DuihuanXdPresenter @Inject constructor() : DuihuanXdContract.Presenter {


    private var rechargeView: DuihuanXdContract.View? = null
    /**
     * CompositeDisposable 是RxJava2.0 出现的一个容器；可以理解为存储Disposable 的容器对象，方便管理Disposable 的生命周期。
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // A view of the wrong type fails here with ClassCastException rather than later in a
        // callback.
        rechargeView = view as DuihuanXdContract.View
    }

    override fun dropView() {
        mDisposable.clear()// 同步解除订阅
        rechargeView = null
    }


    override fun countryMoneyExchangeXingDou(
        amount: String?,
        countryWalletId: String?,
        moneyWalletId: String?,
        payPassword: String?
    ) {
        // TreeMap keeps the keys in sorted order: amount, countryWalletId, moneyWalletId,
        // payPassword. Null arguments are stored as null values rather than omitted.
        val map = TreeMap<String, String?>()
        map["amount"] = amount
        map["countryWalletId"] = countryWalletId
        map["moneyWalletId"] = moneyWalletId
        map["payPassword"] = payPassword

        // The user token is read from UserManager at the moment of the call, so a token replaced
        // after login is picked up by the next exchange.
        mDisposable.add(ApiCenter.get().getResApi().countryMoneyExchangeXingDou(UserManager.getUserToken(),map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                rechargeView?.countryMoneyExchangeXingDouSuccess(result)
            },
                Consumer {
                    // Failures from the network call or from the unwrapping transformer all arrive
                    // here as a message string.
                    rechargeView?.getPayRechargeFailed(RxException.getMessage(it))
                })
        )
    }

    override fun xingDouExchangeCountryMoney(
        amount: String?,
        countryWalletId: String?,
        moneyWalletId: String?,
        payPassword: String?
    ) {
        // This builds the same keys as countryMoneyExchangeXingDou; only the endpoint decides the
        // direction of the exchange.
        val map = TreeMap<String, String?>()
        map["amount"] = amount
        map["countryWalletId"] = countryWalletId
        map["moneyWalletId"] = moneyWalletId
        map["payPassword"] = payPassword

        mDisposable.add(ApiCenter.get().getResApi().xingDouExchangeCountryMoney(UserManager.getUserToken(),map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                rechargeView?.xingDouExchangeCountryMoneySuccess(result)
            },
                Consumer {
                    // This shares the failure callback with the opposite exchange, so the view
                    // cannot tell from the callback alone which direction failed.
                    rechargeView?.getPayRechargeFailed(RxException.getMessage(it))
                })
        )
    }

}
