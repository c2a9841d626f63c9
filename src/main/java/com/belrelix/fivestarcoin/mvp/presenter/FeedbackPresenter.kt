/*
 * Sends a feedback entry for the current user and reports the outcome to the FeedbackContract.View
 * given to takeView. feedBack builds the request and adds its subscription to mDisposable.
 * dropView clears those subscriptions and releases the view, so a result that arrives later has no
 * view to reach.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.FeedbackContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class FeedbackPresenter @Inject
constructor() : FeedbackContract.Presenter {


    private var detailTabView: FeedbackContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()


    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the object does not implement
        // FeedbackContract.View.
        detailTabView = view as FeedbackContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        detailTabView = null
    }

    override fun feedBack(isSolidToken: Boolean, type: Int, content: String?) {
        // A TreeMap keeps its keys sorted, so content comes before type, and a null content is
        // stored as a null value rather than left out.
        val map = TreeMap<String, String?>()
        map.put("content", content)
        // For example, type 3 is sent as "3".
        map.put("type", type.toString())
        mDisposable.add(ApiCenter.get().resApi.feedBack(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer {
                    detailTabView?.feedBackSuccess()
                }, Consumer {
                    detailTabView?.feedBackFailed(RxException.getMessage(it))
                })
        )
    }
}
