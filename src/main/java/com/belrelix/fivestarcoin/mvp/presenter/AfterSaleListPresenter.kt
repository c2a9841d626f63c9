/*
 * Requests the logged-in user's after-sale service list from the shop API and hands the result, or
 * an error message, to an attached view. Call takeView first. dropView clears pending requests and
 * the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AfterSaleListContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class AfterSaleListPresenter @Inject constructor() : AfterSaleListContract.Presenter {
    private var afterSaleListView: AfterSaleListContract.View? = null

    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.afterSaleListView = view as AfterSaleListContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.afterSaleListView = null
    }

    override fun getAfterSaleServiceList() {
        // The filters are fixed: isAfterSale is "1" and page is "1". Only the first page is ever
        // requested, and the caller has no paging parameter.
        val parms = TreeMap<String, String>()
        parms["isAfterSale"] = "1"
        parms["page"] = "1"
        mDisposable.add(ApiCenter.get().shopApi.getAfterSaleList(
            MyApplication.getLocaleString(), UserManager.getUserToken(), parms
        )
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                afterSaleListView?.getAfterSaleServiceSuccess(it)
            }, {
                afterSaleListView?.getAfterSaleServiceFailed(RxException.getMessage(it))
            })
        )
    }

}
