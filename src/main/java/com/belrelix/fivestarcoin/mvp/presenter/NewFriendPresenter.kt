/*
 * Loads, refreshes and answers incoming friend requests for a view attached through takeView, and
 * reports each outcome through that view's success or failure callbacks. Every request is an
 * RxJava chain added to one CompositeDisposable, so dropView cancels all pending calls at once and
 * then detaches the view. Results that arrive while no view is attached are dropped by the safe
 * calls.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.NewFriendContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class NewFriendPresenter @Inject constructor(): NewFriendContract.Presenter {

    private var newFriendView: NewFriendContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The nullable cast accepts null, which leaves the presenter detached; a non-null object
        // of any other type throws ClassCastException.
        this.newFriendView = view as NewFriendContract.View?
    }

    override fun dropView() {
        // clear() rather than dispose() keeps the composite usable, so the same presenter can take
        // a view again and add new requests.
        mDisposable.clear()
        this.newFriendView = null
    }

    override fun getFriendRequestList() {
        val map = TreeMap<String,String?>()
        // Page 1 with a page size of 9999 asks for the whole list in one response instead of
        // paging.
        map["page"] = "1"
        map["page_size"] = "9999"

        mDisposable.add(ApiCenter.get().resApi.friendRequestList(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // Each request is saved locally before the view sees the list; an empty list skips
                // the loop but still reaches the view.
                for (bean in it) {
                    RYManager.saveToLocal(bean)
                }
                newFriendView?.getFriendRequestListSuccess(it)
            }, {
                newFriendView?.getFriendRequestListFailed(RxException.getMessage(it))
            })
        )
    }

    override fun updateFriendCount() {
        mDisposable.add(ApiCenter.get().resApi.updateFriendCount(MyApplication.getLocaleString(), UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                newFriendView?.updateFriendCountSuccess()
            }, {
                newFriendView?.updateFriendCountFailed(RxException.getMessage(it))
            })
        )
    }

    override fun agreeFriendApply(status: Int?, id: String?) {
        val map = TreeMap<String,String?>()
        map["page"] = "1"
        map["page_size"] = "9999"

        val map2 = TreeMap<String,String?>()
        // A null status becomes the text "null" through Kotlin's nullable toString.
        map2["status"] = status.toString()
        map2["applyFriendId"] = id

        mDisposable.add(ApiCenter.get().resApi.agreeIMFriendRequest(UserManager.getUserToken(), map2)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap { ApiCenter.get().resApi.friendRequestList(MyApplication.getLocaleString(), UserManager.getUserToken(), map) }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // Unlike getFriendRequestList, this refreshed list is not saved through RYManager
                // before the view gets it.
                newFriendView?.getFriendRequestListSuccess(it)
            }, {
                newFriendView?.getFriendRequestListFailed(RxException.getMessage(it))
            })
        )
    }
}
