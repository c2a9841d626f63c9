/*
 * Fetches the comment list for one order and hands the result, or an error message, to the
 * attached view. takeView must come before getOrderCommentList for results to be shown, and
 * dropView disposes pending requests and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OrderCommentContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class OrderCommentPresenter @Inject constructor() :OrderCommentContract.Presenter{

    private var orderCommentView: OrderCommentContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        orderCommentView = view as OrderCommentContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        orderCommentView = null
    }

    override fun getOrderCommentList(orderId: String?) {
        // The orderId entry is put even when null, and the map goes out with the locale string and
        // the user token.
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        // Failures reach the view only as the message string that RxException.getMessage derives
        // from the throwable.
        mDisposable.add(
                ApiCenter.get().shopApi.getOrderCommentList(MyApplication.localeString,UserManager.userToken, map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({ result ->
                            orderCommentView?.getOrderCommentListSuccess(result)
                        }, { t ->
                            orderCommentView?.getOrderCommentListFailed(RxException.getMessage(t))
                        })
        )
    }
}
