/*
 * Fetches one TotalRate for the signed-in user and passes it, or an error message, to the attached
 * view. takeView stores the view, getSystemTotal starts the request, and dropView cancels pending
 * work and detaches the view, so callbacks reach the view only between takeView and dropView.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TotalRateContract
import com.belrelix.fivestarcoin.mvp.entity.TotalRate
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class TotalRatePresenter @Inject constructor() : TotalRateContract.Presenter {

    private var systemTotalView: TotalRateContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException if the object passed in does not implement
        // TotalRateContract.View.
        systemTotalView = view as TotalRateContract.View
    }

    override fun dropView() {
        // clear() disposes current subscriptions but, unlike dispose(), leaves the composite
        // usable, so a view attached later can still start requests.
        mDisposable.clear()
        systemTotalView = null
    }

    override fun getSystemTotal(page: Int?, size: Int?) {
        val params: MutableMap<String, String?> = TreeMap()
        // The request carries only the user token and MyApplication.localeString. Both callbacks
        // read the view through ?., so a result arriving after dropView is dropped.
        mDisposable.add(ApiCenter.get().resApi.getUidSonCountryWallet(UserManager.getUserToken(), MyApplication.localeString)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(object : Consumer<TotalRate> {
                    override fun accept(sonWalletData: TotalRate) {
                        systemTotalView?.getSystemTotalSuccess(sonWalletData)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        systemTotalView?.getSystemTotalFailed(RxException.getMessage(e))
                    }
                }))
    }

}
