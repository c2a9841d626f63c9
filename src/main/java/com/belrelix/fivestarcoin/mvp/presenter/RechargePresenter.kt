/*
 * Starts top-up payments for WeChat and Alipay and hands each result to the attached view.
 * takeView must run before a request for its result to reach anyone. dropView disposes every
 * request still in flight and detaches the view. Both requests put the amount and a pay type into
 * a TreeMap and send it with the logged-in user's token. The response then passes through the same
 * three RxSchedulers transformers before the success or failure callback fires.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.RechargeContract
import com.belrelix.fivestarcoin.mvp.entity.AliPayRecharge
import com.belrelix.fivestarcoin.mvp.entity.WeChatRecharge
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

/**
 *RechargePresenter充值
 */
class RechargePresenter @Inject constructor() : RechargeContract.Presenter {
    /**
     * Null until takeView and again after dropView; the safe calls in the callbacks drop any
     * result that arrives while no view is attached.
     */
    private var rechargeView: RechargeContract.View? = null

    /**
     * Holds every request subscription; clear() in dropView disposes them but, unlike dispose(),
     * leaves the container usable if a view is attached again later.
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the object passed in is not a
        // RechargeContract.View.
        this.rechargeView = view as RechargeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        rechargeView = null
    }

    override fun rechargeWeChat(amount: String?) {
        val params = TreeMap<String, String?>()
        params.put("money", amount)
        params.put("pay_type", "1") //充值方式(1:微信，2:支付宝，)

        mDisposable.add(ApiCenter.get().resApi.rechargeWx(UserManager.userToken, params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<WeChatRecharge> { data ->
                rechargeView?.getWeChatRechargeSuccess(data)
            }, Consumer<Throwable> { e ->
                rechargeView?.getPayRechargeFailed(RxException.getMessage(e))
            })
        )
    }

    /**
     * Same request shape as rechargeWeChat but sent to rechargeZFB; the amount goes in unchecked,
     * so a null amount becomes a null map value.
     */
    override fun rechargeZFB(amount: String?) {
        val params = TreeMap<String, String?>()
        params.put("money", amount)
        params.put("pay_type", "2") //充值方式(1:微信，2:支付宝，)

        mDisposable.add(ApiCenter.get().resApi.rechargeZFB(UserManager.userToken, params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<AliPayRecharge> { data ->
                rechargeView?.getAliPayRechargeSuccess(data)
            }, Consumer<Throwable> { e ->
                rechargeView?.getPayRechargeFailed(RxException.getMessage(e))
            })
        )
    }
}
