/*
 * Backs a transaction-detail tab that loads either a wallet's transaction list or a paged list of
 * replacement candidates, each through the shared API with the user token. Both methods fill a
 * TreeMap of query parameters and use a mode argument to choose which id key to send. Each call
 * runs on an IO thread, and its result is delivered to the TransactionDetailTabContract2.View on
 * the main thread. Requests are kept in one CompositeDisposable, which dropView clears before it
 * detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TransactionDetailTabContract2
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class TransactionDetailTabPresenter2 @Inject constructor() : TransactionDetailTabContract2.Presenter {
    private var  transactionDetailTabView: TransactionDetailTabContract2.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        transactionDetailTabView = view as TransactionDetailTabContract2.View
    }

    override fun dropView() {
        mDisposable.clear()
        transactionDetailTabView = null
    }
    /*
    * 交易明细
    * type2 为 0 时按 countryWalletId 查询，否则按 gradingWalletId
    * */
    override fun getTransactionList(page: Int, pageSize: Int, type: Int, startTime: String, endTime: String, walletType: String?,gradingWalletId:String?,remark:String?,moneyType:String?,type2:Int?) {
        val map = TreeMap<String,String?>()
        map["page"] = page.toString()
        map["limit"] = pageSize.toString()
        map["earnPay"] = type.toString()
        map["starTime"] =startTime
        map["endTime"] = endTime
        map["walletType"] = walletType
        // type2 selects the id key: 0 sends the id as countryWalletId, and any other value, null
        // included, sends it as gradingWalletId, so type2 = 2 with the id "w1" gives
        // gradingWalletId=w1.
        if(type2==0){
            map["countryWalletId"] = gradingWalletId
        }else{
            map["gradingWalletId"] = gradingWalletId
        }
        // remark and moneyType may be null and are then stored as null values.
        map["remark"] =remark
        map["moneyType"] = moneyType
        mDisposable.add(ApiCenter.get().resApi.getTransactionDetailList(UserManager.getUserToken(),
            map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->transactionDetailTabView?.getTransactionListSuccess(result) },
                Consumer { e -> transactionDetailTabView?.getTransactionListFailed(RxException.getMessage(e)) }))

    }

    /*
    * 替换剑度
    * nickName    搜索字段昵称
    * */
    override fun getReplaceList(page: Int, pageSize: Int,  id: String?,type: String?,nickName: String?,gradingWalletId:String?,type3:String?) {
        val map = TreeMap<String,String?>()
        map["page"] = page.toString()
        map["limit"] = pageSize.toString()
        // Calling toString on a null type or nickName gives the text "null", so these two keys are
        // always present with non-null values.
        map["type"] = type.toString()
        map["nickName"] =nickName.toString()
        // type3 is compared as a string: "0" sends gradingWalletId as countryMoneyId, and any
        // other value, null included, sends id under the key id, so each call uses only one of the
        // two ids.
        if(type3 =="0"){
            map["countryMoneyId"] =gradingWalletId
        }else{
            map["id"] = id.toString()
        }
        mDisposable.add(ApiCenter.get().resApi.getReplaceList(UserManager.getUserToken(),
            map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->transactionDetailTabView?.getReplaceListSuccess(result) },
                Consumer { e -> transactionDetailTabView?.getReplaceListFailed(RxException.getMessage(e)) }))

    }
}
