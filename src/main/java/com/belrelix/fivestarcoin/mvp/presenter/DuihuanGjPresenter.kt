/*
 * Sends requests that each carry an amount, a wallet id, a pay password and a target user id in a
 * sorted TreeMap, together with the UserManager token, and reports the result to the attached
 * view. Some requests pass through noDataTransformer and hand its emitted value to the view;
 * others pass through objectTransformer. transfer and transfer3 chain a getUserInfo request after
 * the transfer and save the fresh user info in UserManager before reporting success. Every request
 * sits in one CompositeDisposable, so dropView cancels pending calls and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.DuiHuanGjContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class DuihuanGjPresenter @Inject
constructor() : DuiHuanGjContract.Presenter {

    private var rechargeView: DuiHuanGjContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Throws ClassCastException if the object does not implement DuiHuanGjContract.View.
        this.rechargeView = view as DuiHuanGjContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.rechargeView = null
    }

    override fun countryMoneyExchangeGradingBook(
        amount: String?,
        countryWalletId: String?,
        payPassword: String?,
        userId: String?
    ) {
        val map = TreeMap<String, Any?>()
        map["amount"] = amount
        map["countryWalletId"] = countryWalletId
        map["payPassword"] = payPassword
        // userId comes from the caller, not from UserManager.userInfo.
        map["userId"] = userId

        mDisposable.add(ApiCenter.get().getResApi().countryMoneyExchangeGradingBook(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer {
                if (rechargeView != null) {
                    // The value emitted by noDataTransformer is passed on as the success message.
                    rechargeView!!.transferSuccess(it)
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {
                    rechargeView!!.transferFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun countryMoneyExchangeGradingBook1(
        amount: String?,
        countryWalletId: String?,
        payPassword: String?,
        userId: String?
    ) {
        val map = TreeMap<String, Any?>()
        map["amount"] = amount
        map["countryWalletId"] = countryWalletId
        map["payPassword"] = payPassword
        map["userId"] = userId

        // Same parameters as countryMoneyExchangeGradingBook, but a different endpoint,
        // objectTransformer instead of noDataTransformer, and the rechargeMoney callbacks instead
        // of the transfer ones.
        mDisposable.add(ApiCenter.get().getResApi().gradingBookExchangePersonalMoney(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (rechargeView != null) {
                    rechargeView!!.rechargeMoneySuccess(result)
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {

                    rechargeView!!.rechargeMoneyFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun transfer(
        countryWalletId: String,
        mobile: String?,
        money: String?,
        remark: String?,
        psw: String?,
        type2: String?
    ) {
        val map = TreeMap<String, Any?>()
        map["amount"] = money
        map["countryWalletId"] = countryWalletId
        map["payPassword"] = psw
        // The mobile argument is sent under the userId key.
        map["userId"] = mobile
        map["userType"] = type2
        map["remark"] = remark
        // flatMap starts getUserInfo only after the transfer succeeds; if either request fails,
        // the error goes straight to transferFailed and saveUserInfo is not called.
        mDisposable.add(ApiCenter.get().getResApi().transferToPerson(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap { ApiCenter.get().getResApi().getUserInfo(UserManager.userToken) }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { info ->
                UserManager.saveUserInfo(info)
                if (rechargeView != null) {
                    // A fixed text is shown here, not the value returned for the transfer.
                    rechargeView!!.transferSuccess("转账成功")
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {
                    rechargeView!!.transferFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun transfer2(
        countryWalletId: String,
        mobile: Int?,
        money: String?,
        remark: String?,
        psw: String?,
        type: String?
    ) {
        val map = TreeMap<String, Any?>()
        map["amount"] = money
        map["countryWalletId"] = countryWalletId
        map["payPassword"] = psw
        // toString on a null Int gives the text "null", so a null mobile is sent as that string
        // rather than as a null value.
        map["userId"] = mobile.toString()
        map["remark"] = remark
        map["userType"] = type

        // Posts to the same endpoint as countryMoneyExchangeGradingBook, with remark and userType
        // added to the map.
        mDisposable.add(ApiCenter.get().getResApi().countryMoneyExchangeGradingBook(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer {
                if (rechargeView != null) {
                    rechargeView!!.transferSuccess(it)
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {
                    rechargeView!!.transferFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun transfer3(countryWalletId: String, mobile: Int?, money: String?, psw: String?) {

        val map = TreeMap<String, Any?>()
        map["countryWalletId"] = countryWalletId
        // Here the Int is stored as is, so a null mobile stays a null map value.
        map["userId"] = mobile
        map["amount"] = money
        map["payPassword"] = psw
        // server message of the transfer, shown once the user info is refreshed
        var message = ""
        mDisposable.add(ApiCenter.get().getResApi().transferToPerson2(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap {
                // Runs before the subscriber, so message is already set when transferSuccess reads
                // it; if getUserInfo then fails, transferFailed is reported instead.
                message = it
                ApiCenter.get().getResApi().getUserInfo(UserManager.userToken)
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { info ->
                UserManager.saveUserInfo(info)
                if (rechargeView != null) {
                    rechargeView!!.transferSuccess(message)
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {
                    rechargeView!!.transferFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

}
