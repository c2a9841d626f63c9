/*
 * Fetches the item parameter info for one order and hands the result or an error message to the
 * attached view. Each getSyDetailInfo call adds its own subscription, and a new call does not
 * cancel an earlier one. Results therefore arrive in the order the requests finish. takeView must
 * come before the call, and dropView cancels every request still running.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SyDetailContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SyDetailPresenter @Inject constructor():SyDetailContract.Presenter {
    private var afterSaleListView: SyDetailContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Casting to SyDetailContract.View throws ClassCastException for any other view type.
        afterSaleListView = view as SyDetailContract.View
    }

    override fun dropView() {
        // clear keeps the container reusable for a later takeView, unlike dispose, which would
        // reject new subscriptions.
        mDisposable.clear()
        afterSaleListView = null
    }

    override fun getSyDetailInfo(orderId: String?) {
        // A null orderId throws NullPointerException here, before any request is made. This
        // subscription is added to mDisposable, so dropView cancels it. The null-safe
        // view call ignores a late result.
        mDisposable.add(ApiCenter.get().resApi.getOrderItemParamInfo(UserManager.getUserToken(), orderId!!)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                        {
                            afterSaleListView?.syDetailSuccess(it)
                        },
                        {
                            // RxException turns the throwable, whether from the request or the
                            // transformers, into the message shown by the view.
                            afterSaleListView?.syDetailFailed(RxException.getMessage(it))
                        }
                ))
    }
}
