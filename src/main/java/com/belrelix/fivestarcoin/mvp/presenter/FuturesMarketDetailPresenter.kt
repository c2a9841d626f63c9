/*
 * Loads one futures market entry and places a purchase for it, passing results to the
 * FuturesMarketDetailContract.View given to takeView. Each request sends the locale string and the
 * user token along with a sorted parameter map, and runs through three RxSchedulers transformers
 * in order. Its subscription is added to mDisposable. dropView clears those subscriptions and sets
 * the view to null, so the safe calls on the view skip delivery once it is gone.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.FuturesMarketDetailContract
import com.belrelix.fivestarcoin.mvp.entity.MarketDetail
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class FuturesMarketDetailPresenter @Inject
constructor() : FuturesMarketDetailContract.Presenter {

    private var futuresMarketDetailView: FuturesMarketDetailContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()


    override fun takeView(view: Any) {
        futuresMarketDetailView = view as FuturesMarketDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        futuresMarketDetailView = null
    }

    override fun getMarketDetail(id: Int?) {
        val map = TreeMap<String, String>()
        // Int?.toString() gives "null" for a null id, so the server receives that text and the key
        // is still sent.
        map.put("id", id.toString())
        mDisposable.add(ApiCenter.get().resApi.getFuturesMarketDetail(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer<MarketDetail> {
                    futuresMarketDetailView?.getMarketDetailSuccess(it)
                }, Consumer {
                    futuresMarketDetailView?.getMarketDetailFailed(RxException.getMessage(it))
                })
        )
    }

    override fun buyMarket(id: Int?, num: Int?, password: String?) {
        val map = TreeMap<String, String?>()
        map.put("id", id.toString())
        map.put("num", num.toString())
        // The password goes in as given, and a null keeps the deal_password key with a null value;
        // for example, num 5 is sent as "5".
        map.put("deal_password", password)
        mDisposable.add(ApiCenter.get().resApi.buyFuturesMarket(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer {
                    futuresMarketDetailView?.buyMarketSuccess()
                }, Consumer {
                    futuresMarketDetailView?.buyMarketFailed(RxException.getMessage(it))
                })
        )
    }

}
