/*
 * Fetches the shop's total finance amounts and passes the ShopFinanceAmount or an error message to
 * the attached ShopFinanceContract.View. The request's subscription is kept in a
 * CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopFinanceContract
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceAmount
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

/**
 * @desc：商圈财务额度统计
 */
class ShopFinancePresenter @Inject constructor() : ShopFinanceContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var shopFinanceView: ShopFinanceContract.View? = null
    override fun takeView(view: Any) {
        shopFinanceView = view as ShopFinanceContract.View
    }

    override fun dropView() {
        // Disposing before nulling the view stops in-flight responses from reaching a detached
        // view.
        mDisposable.clear()
        shopFinanceView = null
    }

    /**
     * Unlike the other finance requests this one takes only the user token, with no locale or
     * query map. A response arriving after the view is nulled is dropped by the safe call.
     */
    override fun getShopFinanceAmount() {
        mDisposable.add(ApiCenter.get().resApi.getShopFinanceTotal(UserManager.userToken)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<ShopFinanceAmount>())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { shopFinanceAmount ->
                    shopFinanceView?.getShopFinanceAmountSuccess(shopFinanceAmount)
                }, Consumer { throwable ->
                    shopFinanceView?.getShopFinanceFailed(RxException.getMessage(throwable))
                }))
    }
}
