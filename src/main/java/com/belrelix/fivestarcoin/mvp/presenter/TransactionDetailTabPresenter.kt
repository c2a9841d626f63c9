/*
 * Loads one page of the user's orders within a time range and hands it to a
 * TransactionDetailTabContract.View. takeView attaches the view, and getTransactionList builds a
 * sorted parameter map and sends it with the locale string and the user token. dropView cancels
 * pending requests and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailTabContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class TransactionDetailTabPresenter @Inject constructor() : TransactionDetailTabContract.Presenter {
    private var  transactionDetailTabView: TransactionDetailTabContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        transactionDetailTabView = view as TransactionDetailTabContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        transactionDetailTabView = null
    }
    /*
    * type 作为 earnPay 提交
    * */
    override fun getTransactionList(page: Int, pageSize: Int, type: Int, startTime: String, endTime: String, walletType: String?,remark:String?) {
        // The parameters go into a TreeMap, so they are sent sorted by key; walletType and remark
        // may be null and are stored as null values.
        val map = TreeMap<String,String?>()
        map["page"] = page.toString()
        map["limit"] = pageSize.toString()
        // type is sent under the earnPay key, so type 1 becomes earnPay "1".
        map["earnPay"] = type.toString()
        map["starTime"] =startTime
        map["endTime"] = endTime
        map["walletType"] = walletType
        map["remark"] =remark
        // The request also carries MyApplication.getLocaleString(). Results and errors reach the
        // view on the main thread, and the failure text comes from RxException.getMessage.
        mDisposable.add(ApiCenter.get().resApi.getOrderListByTime(MyApplication.getLocaleString(), UserManager.getUserToken(),
            map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->transactionDetailTabView?.getTransactionListSuccess(result) },
                Consumer { e -> transactionDetailTabView?.getTransactionListFailed(RxException.getMessage(e)) }))

    }
}
