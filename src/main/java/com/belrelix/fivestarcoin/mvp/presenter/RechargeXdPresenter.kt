/*
 * Moves money by recharge or withdrawal, each authorised with a deal password, and reports the
 * outcome to the attached view. Both operations send the same three fields under the user token
 * and share one pair of view callbacks. The view therefore learns success or failure but not which
 * operation produced it. takeView must come before a call for the result to be shown, and dropView
 * disposes pending requests.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.RechargeXdContract
import com.belrelix.fivestarcoin.mvp.entity.JiaoyiResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

/**
 *RechargeXdPresenter充值划转
 */
class RechargeXdPresenter @Inject constructor() : RechargeXdContract.Presenter {
    private var rechargeView: RechargeXdContract.View? = null

    /**
     * Cleared in dropView; clear keeps the container reusable if the presenter is attached to a
     * view again.
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.rechargeView = view as RechargeXdContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        rechargeView = null
    }

    override fun rechargeMoney(dealPassword: String?, money: String?, payMoney: String?) {
        // TreeMap keeps the keys sorted; values may be null, since all three parameters are
        // nullable and are inserted unchecked.
        val params = TreeMap<String, String?>()
        params.put("dealPassword", dealPassword)
        params.put("money", money)
        params.put("payMoney", payMoney)

        mDisposable.add(ApiCenter.get().resApi.rechargeMoney(UserManager.userToken, params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<JiaoyiResult> { data ->
                rechargeView?.rechargeMoneySuccess(data)
            }, Consumer<Throwable> { e ->
                rechargeView?.rechargeMoneyFailed(RxException.getMessage(e))
            })
        )
    }

    /**
     * Same request shape as rechargeMoney but sent to withdrawalMoney; its results also arrive at
     * rechargeMoneySuccess and rechargeMoneyFailed.
     */
    override fun withdrawalMoney(dealPassword: String?, money: String?, payMoney: String?) {
        val params = TreeMap<String, String?>()
        params.put("dealPassword", dealPassword)
        params.put("money", money)
        params.put("payMoney", payMoney)

        mDisposable.add(ApiCenter.get().resApi.withdrawalMoney(UserManager.userToken, params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<JiaoyiResult> { data ->
                rechargeView?.rechargeMoneySuccess(data)
            }, Consumer<Throwable> { e ->
                rechargeView?.rechargeMoneyFailed(RxException.getMessage(e))
            })
        )
    }
}
