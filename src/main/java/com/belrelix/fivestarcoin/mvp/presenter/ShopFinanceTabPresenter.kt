/*
 * Loads one month of paged finance records for the selected tab from one of three resource API
 * endpoints: order, register or settlement. All of them report to the same
 * getShopFinanceListSuccess or getShopFinanceListFailed callbacks on the
 * ShopFinanceTabContract.View. getShopFinanceList maps a tab index to an endpoint plus its type
 * and paytype codes. Each private helper fills a TreeMap with page, page_size, year and month
 * before adding its own keys. All subscriptions share one CompositeDisposable, which dropView
 * clears as it detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopFinanceTabContract
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

/**
 * @desc：各tab财务统计
 */
class ShopFinanceTabPresenter @Inject constructor() : ShopFinanceTabContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var shopFinanceTabView: ShopFinanceTabContract.View? = null
    override fun takeView(view: Any) {
        shopFinanceTabView = view as ShopFinanceTabContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopFinanceTabView = null
    }

    /**
     * Index table: 0 and 4 call the order endpoint with paytype 0 and 1, and 1 calls the register
     * endpoint. 2, 3, 5 and 6 call settlement with (paytype, type) of (0,0), (0,1), (1,0) and
     * (1,1). A null param or any value outside 0 to 6 sends no request and fires no callback, so
     * the view gets no reply.
     */
    override fun getShopFinanceList(param: Int?, page: Int, pageSize: Int, year: Int, month: Int) {
        when (param) {
            0 -> {
                getFinanceOrderResult(0, page, pageSize, year, month)
            }
            1 -> {
                getFinanceRegisterResult(page, pageSize, year, month)
            }
            2 -> {
                // Argument order is payType then type, so tab 3 sends paytype=0 and type=1.
                getFinanceSettlementResult(0, 0, page, pageSize, year, month)
            }
            3 -> {
                getFinanceSettlementResult(0, 1, page, pageSize, year, month)
            }
            4 -> {
                getFinanceOrderResult(1, page, pageSize, year, month)
            }
            5 -> {
                getFinanceSettlementResult(1, 0, page, pageSize, year, month)
            }
            6 -> {
                getFinanceSettlementResult(1, 1, page, pageSize, year, month)
            }
        }
    }

    /**
     * 异业联盟订单结算，按 paytype 区分
     */
    private fun getFinanceOrderResult(payType: Int, page: Int, pageSize: Int, year: Int, month: Int) {
        // The map holds strings only, so page 2 with pageSize 20 goes out as page=2 and
        // page_size=20.
        val map = TreeMap<String, String>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["year"] = year.toString()
        map["month"] = month.toString()
        map["paytype"] = payType.toString()
        mDisposable.add(ApiCenter.get().resApi.getShopFinanceOrder(MyApplication.localeString, UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<ShopFinanceResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { value ->
                    shopFinanceTabView?.getShopFinanceListSuccess(value)
                }, Consumer { throwable ->
                    shopFinanceTabView?.getShopFinanceListFailed(RxException.getMessage(throwable))
                }))
    }

    /**
     * 用户注册积分(type 0)
     */
    private fun getFinanceRegisterResult(page: Int, pageSize: Int, year: Int, month: Int) {
        val map = TreeMap<String, String>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["year"] = year.toString()
        map["month"] = month.toString()
        // The register endpoint always receives type 0 and never a paytype key.
        map["type"] = "0"
        mDisposable.add(ApiCenter.get().resApi.getShopFinanceRegister(MyApplication.localeString, UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<ShopFinanceResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { value ->
                    shopFinanceTabView?.getShopFinanceListSuccess(value)
                }, Consumer { throwable ->
                    shopFinanceTabView?.getShopFinanceListFailed(RxException.getMessage(throwable))
                }))
    }

    /**
     * 积分结算统计，按 type、paytype 区分
     */
    private fun getFinanceSettlementResult(payType: Int, type: Int, page: Int, pageSize: Int, year: Int, month: Int) {
        val map = TreeMap<String, String>()
        map["page"] = page.toString()
        map["page_size"] = pageSize.toString()
        map["year"] = year.toString()
        map["month"] = month.toString()
        // Both codes come from the caller's table; for example, tab 5 arrives here as payType 1
        // and type 0 and sends paytype=1 and type=0.
        map["type"] = type.toString()
        map["paytype"] = payType.toString()
        mDisposable.add(ApiCenter.get().resApi.getShopFinanceSettlement(MyApplication.localeString, UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<ShopFinanceResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { value ->
                    shopFinanceTabView?.getShopFinanceListSuccess(value)
                }, Consumer { throwable ->
                    shopFinanceTabView?.getShopFinanceListFailed(RxException.getMessage(throwable))
                }))
    }

}
