/*
 * Fetches country-level audit lists, and cancels or replaces audits, through the shared API, then
 * passes the results to a TotalTakeContract.View. Call takeView first to attach the view. Every
 * request goes into one CompositeDisposable, and dropView clears it and detaches the view, so
 * results that arrive later are dropped. Each request runs on an IO thread, passes through an
 * RxSchedulers transformer and is delivered on the main thread. The list and cancel calls all
 * report errors to getSystemTotalFailed, while ReplaceJianDu has its own success and failure
 * callbacks.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TotalTakeContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class TotalTakePresenter @Inject constructor() : TotalTakeContract.Presenter {
    /**
     * Set only between takeView and dropView; the callbacks use safe calls, so a result that
     * arrives after dropView is ignored.
     */
    private var systemTotalView: TotalTakeContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // This is an unchecked cast: an object that does not implement TotalTakeContract.View
        // throws ClassCastException here.
        systemTotalView = view as TotalTakeContract.View
    }

    override fun dropView() {
        // clear disposes pending requests but leaves the container usable, so the same presenter
        // can be attached again with takeView.
        mDisposable.clear()
        systemTotalView = null
    }

    override fun getSystemTotal(page: Int?, size: Int?) {
        val map =TreeMap<String,String?>()
        map["page"] = page.toString()
        map["limit"] = size.toString()
        // The request carries the user token and the stored user's areaId, and the response passes
        // through objectTransformer before it is moved to the main thread.
        mDisposable.add(ApiCenter.get().resApi.getCountryXiDouList(UserManager.getUserToken(),UserManager.getUserInfo().areaId)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->systemTotalView?.getSystemTotal1Success(result) },
                Consumer { e -> systemTotalView?.getSystemTotalFailed(RxException.getMessage(e)) }))
    }


    /**
     * 国家层查询当前余额审计列表
     * @param page Int?
     * @param size Int?
     */
    override fun getSystemTotal1(page: Int?, size: Int?) {
        val map =TreeMap<String,String?>()
        map["areaId"] =UserManager.getUserInfo().areaId
        map["page"] = page.toString()
        map["limit"] = size.toString()
        // Uses the same scheduling and callbacks as getSystemTotal, but queries the money
        // supervisor list for the stored user's areaId.
        mDisposable.add(ApiCenter.get().resApi.getCountryMoneySupervisorList(UserManager.getUserToken(),UserManager.getUserInfo().areaId)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->systemTotalView?.getSystemTotal1Success(result) },
                Consumer { e -> systemTotalView?.getSystemTotalFailed(RxException.getMessage(e)) }))
    }

    /**
     * 取消系统审计
     * @param id String?
     */
    override fun cancelCountrySupervisor(id: String?, dataType: String?) {
        // Uses noDataTransformer instead of objectTransformer, and hands the success value
        // unchanged to cancelCountrySupervisorSuccess.
        mDisposable.add(ApiCenter.get().resApi.cancelCountrySupervisor(UserManager.getUserToken(),
            id,dataType)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->systemTotalView?.cancelCountrySupervisorSuccess(result) },
                Consumer { e -> systemTotalView?.getSystemTotalFailed(RxException.getMessage(e)) }))
    }

    /**
     * 取消国家层全部审计
     * @param id String?
     */
    override fun cancelCountrySupervisor1(id: String?, dataType: String?) {
        // Differs from cancelCountrySupervisor only in the API endpoint; both report to the same
        // success and failure callbacks.
        mDisposable.add(ApiCenter.get().resApi.cancelCountryMoneySupervisor(UserManager.getUserToken(),
            id,dataType)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->systemTotalView?.cancelCountrySupervisorSuccess(result) },
                Consumer { e -> systemTotalView?.getSystemTotalFailed(RxException.getMessage(e)) }))
    }


    override fun ReplaceJianDu(superviseId: String?, userId: String?, moneyType: String?, dataType: String?) {
        // The dataType argument is sent under the key roleType, and the TreeMap keeps all four
        // keys sorted alphabetically.
        val map =TreeMap<String,String?>()
        map["superviseId"] =superviseId
        map["userId"] = userId
        map["roleType"] = dataType
        map["moneyType"] = moneyType
        mDisposable.add(ApiCenter.get().resApi.ReplaceJianDu(UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result -> systemTotalView?.ReplaceJianDuSuccess(result) },
                Consumer { e -> systemTotalView?.ReplaceJianDuFailed(RxException.getMessage(e)) }))
    }
}
