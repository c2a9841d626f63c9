/*
 * Backs the screen behind MerchantTxContract through two paths: txData sends the amount and
 * payType straight to merchantTX, while getAuth first sends an authorization code and openId to
 * merchantWXAli, then calls merchantTX, then refetches and stores the merchant record. Both report
 * through txSuccess or txFailed on the view set by takeView, and dropView disposes pending
 * requests and detaches it.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MerchantTxContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MerchantTxPresenter @Inject constructor() : MerchantTxContract.Presenter {
    private var goodsAttrView: MerchantTxContract.View? = null
    private val mDisposable = CompositeDisposable()

    /**
     * payType is sent as its decimal string, so 2 becomes "2"; nothing is refetched or saved
     * afterwards.
     */
    override fun txData(amount: String, payType: Int) {
        val map = TreeMap<String, String>()
        map["amount"] = amount
        map["payType"] = payType.toString()
        mDisposable.add(ApiCenter.get().resApi.merchantTX(UserManager.getMerchantToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                goodsAttrView?.txSuccess()
            }, {
                goodsAttrView?.txFailed(RxException.getMessage(it))
            })
        )
    }

    /**
     * Both maps are built up front, but map2 is only sent once merchantWXAli succeeds; mchId is
     * again the fixed string "0".
     */
    override fun getAuth(authCode: String, openId: String, amount: String, payType: Int) {
        val mc = TreeMap<String, String>()
        mc["authCode"] = authCode
        mc["mchId"] = 0.toString()
        mc["openId"] = openId
        val map2 = TreeMap<String, String>()
        map2["amount"] = amount
        map2["payType"] = payType.toString()
        mDisposable.add(
            ApiCenter.get().resApi
                .merchantWXAli(UserManager.getMerchantToken(), mc)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // The authorization result itself is ignored; only its success lets the chain
                    // continue.
                    ApiCenter.get().resApi.merchantTX(UserManager.getMerchantToken(), map2)
                }
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    ApiCenter.get().resApi.getMerchantInfo(UserManager.getMerchantToken())
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // Only this path stores the refreshed record in UserManager before reporting
                    // success.
                    UserManager.saveMerchantInfo(it)
                    goodsAttrView?.txSuccess()
                }, {
                    goodsAttrView?.txFailed(RxException.getMessage(it))
                })
        )
    }


    override fun takeView(view: Any) {
        goodsAttrView = view as MerchantTxContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsAttrView = null
    }
}
