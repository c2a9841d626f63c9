/*
 * Loads the count of pending friend requests and pushes it both to the shared new-friend live
 * value that drives the red dot and to the attached conversation view. takeView must come first so
 * results have a view to reach; getFriendCount keeps its subscription in a CompositeDisposable,
 * and dropView clears it and forgets the view so late results are not delivered.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ConversationContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ConversationPresenter @Inject constructor() : ConversationContract.Presenter {

    private var conversationView: ConversationContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException if the object passed in does not implement
        // ConversationContract.View.
        this.conversationView = view as ConversationContract.View
    }

    override fun dropView() {
        // clear() disposes pending requests but, unlike dispose(), leaves the composite reusable
        // for the next takeView.
        mDisposable.clear()
        this.conversationView = null
    }

    override fun getFriendCount() {
        mDisposable.add(
            ApiCenter.get().resApi.friendCount(
                MyApplication.getLocaleString(),
                UserManager.getUserToken()
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { i ->
                    //更新红点
                    RYManager.NewFriendLiveData.get()!!.value = i
                    // The live value is updated before the view callback, so the red dot changes
                    // even when no view is attached; the !! throws if NewFriendLiveData.get()
                    // returns null.
                    conversationView?.getFriendCountSuccess(i)
                }, Consumer { e ->
                    conversationView?.getFriendCountFailed(RxException.getMessage(e))
                })
        )
    }
}
