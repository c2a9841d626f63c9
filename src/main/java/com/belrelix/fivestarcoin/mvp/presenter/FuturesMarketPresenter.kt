/*
 * Fetches one page of the futures market list and hands the FuturesMarketResult, or an error
 * message, to the FuturesMarketContract.View given to takeView. getFuturesMarket adds its
 * subscription to mDisposable. dropView clears that subscription and releases the view, so
 * takeView must be called again before results can be shown.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.FuturesMarketContract
import com.belrelix.fivestarcoin.mvp.entity.FuturesMarketResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class FuturesMarketPresenter @Inject
constructor() : FuturesMarketContract.Presenter {

    private var futuresMarketView: FuturesMarketContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()


    override fun takeView(view: Any) {
        futuresMarketView = view as FuturesMarketContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        futuresMarketView = null
    }

    override fun getFuturesMarket(page: Int?, limit: Int?) {
        val map = TreeMap<String, String>()
        // Paging values are sent as strings: page 2 and limit 20 become "2" and "20", and a null
        // argument becomes "null".
        map.put("page", page.toString())
        map.put("limit", limit.toString())
        // RxException.getMessage turns a failure into text before it reaches the view.
        mDisposable.add(ApiCenter.get().resApi.getFuturesMarketList(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer<FuturesMarketResult> {
                    futuresMarketView?.getFuturesMarketSuccess(it)
                }, Consumer {
                    futuresMarketView?.getFuturesMarketFailed(RxException.getMessage(it))
                })
        )
    }

}
