/*
 * Loads contact data for a contacts screen and sends each result to a nullable view held between
 * takeView and dropView. getUserFriend runs two requests in sequence: it first fetches the friend
 * list and saves each friend through RYManager, then fetches pending friend requests, publishes
 * their count to NewFriendLiveData and gives the view both lists. The other calls are single
 * requests for a filtered user list, a list keyed by areaId, and a search by mobile number. All
 * subscriptions share one CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ContactContract
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ContactPresenter @Inject constructor() : ContactContract.Presenter {
    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var contactView: ContactContract.View? = null

    override fun takeView(view: Any) {
        // Unchecked cast: a view that is not a ContactContract.View throws ClassCastException.
        contactView = view as ContactContract.View
    }

    override fun dropView() {
        // Disposing before nulling the view means no pending request reaches a released screen.
        mDisposable.clear()
        contactView = null
    }

    override fun getUserFriend() {
        // Captured by both lambdas: flatMap stores the friend list here so that subscribe can
        // deliver it together with the request list. It stays empty if the first request fails.
        var result0: List<IMFriend> = emptyList()
        val tm = TreeMap<String, Any>()
        tm["page"] = "1"
        // Asking for page 1 with size 9999 fetches the list in one response; the same map is
        // reused for friendRequestList.
        tm["page_size"] = "9999"
        mDisposable.add(
            ApiCenter.get().resApi.getIMFriend(
                MyApplication.localeString,
                UserManager.getUserToken(),
                tm
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap { result ->
                    result0 = result
                    result.forEach {
                        // Each friend is stored locally before the friend-request list is
                        // requested, so the local copy is written even if the second call then
                        // fails.
                        RYManager.saveToLocal(it)
                    }
                    ApiCenter.get().resApi.friendRequestList(
                        MyApplication.localeString,
                        UserManager.getUserToken(),
                        tm
                    )
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ result ->
                    RYManager.NewFriendLiveData.get().value = result.size
                    // The new-friend count is set from the request list's size before the view
                    // receives mutable copies of both lists.
                    contactView?.getUserFriendSuccess(result0.toMutableList(), result.toMutableList())
                }) { error ->
                    contactView?.getUserFriendFailed(
                        RxException.getMessage(error)
                    )
                })
    }

    /**
     * Builds a filter with page 1, limit 99, fixed cardState and userDataType values, the caller's
     * mobile and areaId (which may be null) and the current user's id from UserManager. The result
     * goes to getUserFriendSuccess2 and errors go to getUserFriendFailed2.
     */
    override fun getUserFriend2(unionId: String?, page: String, areaId: String?, mobile: String?) {
        val tm = TreeMap<String, Any?>()
        tm["page"] = 1.toString()
        tm["limit"] = 99.toString()
        tm["mobile"] = mobile
        tm["areaId"] = areaId
        tm["cardState"] = "1"
        tm["userDataType"] = "0"
        tm["id"] = UserManager.getUserInfo().id
        mDisposable.add(
            ApiCenter.get().resApi
                .userGetList(UserManager.getUserToken(), tm)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ contactView?.getUserFriendSuccess2(it) }) {
                    contactView?.getUserFriendFailed2(
                        RxException.getMessage(it)
                    )
                })
    }

    /**
     * Sends only areaId, which may be null, and reports through the two XDFenji view callbacks.
     */
    override fun getXDFenjiList(areaId: String?) {
        val tm = TreeMap<String, Any?>()
        tm["areaId"] = areaId
        mDisposable.add(
            ApiCenter.get().resApi
                .getXDSonCountryWalletList(UserManager.getUserToken(), tm)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ contactView?.getXDFenjiListSuccess(it) }) {
                    contactView?.getXDFenjiListFailed(
                        RxException.getMessage(it)
                    )
                })
    }

    /**
     * Searches by mobile number, which may be null, and gives the view a mutable copy of the
     * matches; a failure passes only the message text from RxException.getMessage.
     */
    override fun searchUser(userMobile: String?) {
        val tm = TreeMap<String, Any?>()
        tm["mobile"] = userMobile
        mDisposable.add(
            ApiCenter.get().resApi.searchUser(
                MyApplication.localeString,
                UserManager.getUserToken(),
                tm
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ contactView?.searchUserSuccess(it.toMutableList()) }) {
                    contactView?.searchUserFailed(
                        RxException.getMessage(it)
                    )
                }
        )
    }

}
