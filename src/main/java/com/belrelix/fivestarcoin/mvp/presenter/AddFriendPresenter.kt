/*
 * Sends friend requests for the logged-in user: asking to add someone by mobile number, removing a
 * friend and changing a friend's note. Each outcome goes to an attached view. A caller attaches
 * the view with takeView before issuing requests and detaches it with dropView, which also cancels
 * pending calls. Every request adds its subscription to one shared CompositeDisposable. Every
 * callback reaches the view through a nullable reference, so a response that arrives after
 * dropView does nothing.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AddFriendContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class AddFriendPresenter @Inject constructor() : AddFriendContract.Presenter {
    private var addFriendView: AddFriendContract.View? = null

    /**
     * Holds all in-flight request subscriptions. Unlike dispose(), clear() disposes them but
     * leaves the container usable, so requests started after a later takeView are still tracked.
     */
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        // Unchecked cast: an object that does not implement AddFriendContract.View throws
        // ClassCastException here.
        this.addFriendView = view as AddFriendContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.addFriendView = null

    }

    override fun requestFriendApply(userMobile: String?) {
        // TreeMap keeps keys sorted and accepts null values, so a null mobile is stored as a null
        // entry rather than rejected.
        val parms = TreeMap<String, String?>()
        parms["mobile"] = userMobile
        mDisposable.add(ApiCenter.get().resApi
            .addIMFriend(MyApplication.getLocaleString(), UserManager.getUserToken(), parms)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addFriendView?.requestFriendSuccess()
            }, {
                // Any error from the request or from the composed transformers is turned into text
                // by RxException.getMessage before it reaches the view.
                addFriendView?.requestFriendFailed(RxException.getMessage(it))
            })
        )
    }

    override fun deleteFriend(targetId: String?) {
        var parms = TreeMap<String, String?>()
        parms["friendId"] = targetId
        mDisposable.add(ApiCenter.get().resApi
            .deleteIMFriend(UserManager.getUserToken(), parms)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addFriendView?.deleteUserSuccess()
            }, {
                addFriendView?.deleteUserFailed(RxException.getMessage(it))
            })
        )
    }

    override fun modifyNote(friendId: String?, friendNotes: String?) {
        // With both keys present, TreeMap orders them as friendId, then friendNotes.
        var parms = TreeMap<String, String?>()
        parms["friendId"] = friendId
        parms["friendNotes"] = friendNotes
        mDisposable.add(ApiCenter.get().resApi
            .modifyNote(UserManager.getUserToken(), parms)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addFriendView?.modifyNoteSuccess()
            }, {
                addFriendView?.modifyNoteFailed(RxException.getMessage(it))
            })
        )
    }

}
