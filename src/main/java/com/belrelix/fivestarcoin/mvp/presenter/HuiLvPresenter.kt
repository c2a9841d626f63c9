/*
 * Presenter that reads and updates the logged-in user's area rate over the network. Each result or
 * error message is passed to the attached HuiLvContract.View. takeView attaches the view. dropView
 * cancels pending requests and detaches it, so late callbacks fall on the null-safe calls and are
 * dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.HuiLvContract
import com.belrelix.fivestarcoin.mvp.entity.AreaRate
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class HuiLvPresenter @Inject
constructor() : HuiLvContract.Presenter {
    private var systemTotalView: HuiLvContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the object passed in does not implement
        // HuiLvContract.View.
        systemTotalView = view as HuiLvContract.View
    }

    override fun dropView() {
        // clear() disposes every pending request but leaves the container reusable, so the
        // presenter can take a view again later.
        mDisposable.clear()
        systemTotalView = null
    }

    override fun updateAreaRate(areaRate: String?, fixedTime: String?) {
        // TreeMap keeps the two keys in sorted order; null arguments are stored and sent as null
        // values.
        val params = TreeMap<String,String?>()
        params["areaRate"] = areaRate
        params["fixedTime"] = fixedTime
        mDisposable.add(ApiCenter.get().resApi.updateAreaRate(UserManager.getUserToken(), params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({systemTotalView?.updateAreaRateSuccess(it)}) {systemTotalView?.updateAreaRateFailed(RxException.getMessage(it))})
    }

    override fun getAreaRate() {
        // The area id is read from the cached user info at call time, so the rate requested
        // follows whichever area UserManager currently holds.
        mDisposable.add(ApiCenter.get().resApi.getAreaRate(UserManager.getUserToken(), UserManager.getUserInfo().areaId)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer<AreaRate>())
            .compose(RxSchedulers.threadMain())
            .subscribe({ systemTotalView?.getAreaRateSuccess(it) }) { systemTotalView?.getAreaRateFailed(RxException.getMessage(it)) })
    }
}
