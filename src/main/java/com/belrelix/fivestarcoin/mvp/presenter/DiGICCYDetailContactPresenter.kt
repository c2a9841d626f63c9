/*
 * Builds the request parameters for four lookups and sends each through ApiCenter's resource API
 * with the current UserManager token. The outcome goes back to the attached view through a
 * matching success or failed callback. takeView must be called before a response arrives for the
 * result to reach the screen. dropView clears every pending subscription held in the shared
 * CompositeDisposable and detaches the view, so later responses are dropped. Every request
 * collects its parameters in a TreeMap, which keeps them sorted by key and accepts null values.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.DIGICCYTDetailContactContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class DiGICCYDetailContactPresenter @Inject
constructor() : DIGICCYTDetailContactContract.Presenter {

    // Null until takeView and again after dropView; every callback checks it before use.
    private var contactView: DIGICCYTDetailContactContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast throws ClassCastException when the passed object does not implement the
        // contract's View.
        this.contactView = view as DIGICCYTDetailContactContract.View
    }

    override fun dropView() {
        // clear disposes every pending request but, unlike dispose, leaves the container usable,
        // so the presenter can take a new view and issue requests again.
        mDisposable.clear()
        contactView = null
    }

    override fun getUserFriend(unionId: String?, page: String, mobile: String?) {
        val map = TreeMap<String, Any?>()
        // The request always asks for the first page with a limit of 99 entries.
        map["page"] = 1.toString()
        map["limit"] = 99.toString()
        map["unionId"] = unionId
        map["mobile"] = mobile
        map["areaId"] = UserManager.userInfo.areaId.toString()
        map["cardState"] = "1"
        map["userDataType"] = "0"
        map["id"] = UserManager.userInfo.id

        // Any error thrown along this chain is turned into display text by RxException.getMessage
        // and handed to getUserFriendFailed instead of the success callback.
        mDisposable.add(ApiCenter.get().getResApi().userGetList(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (contactView != null) {
                    contactView!!.getUserFriendSuccess(result)
                }
            }, Consumer { throwable ->
                if (contactView != null) {
                    contactView!!.getUserFriendFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun getFenjiList(countryMoneyId: String?, gradingBookName: String?, type: String) {
        val map = TreeMap<String, Any?>()
        map["gradingBookName"] = ""
        map["countryMoneyId"] = countryMoneyId
        map["type"] = type
        map["userId"] = UserManager.userInfo.id.toString()
        mDisposable.add(ApiCenter.get().getResApi().getGradingBookList(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (contactView != null) {
                    // toMutableList copies the result into a new MutableList before it reaches the
                    // view.
                    contactView!!.getFenjiListSuccess(result.toMutableList())
                }
            }, Consumer { throwable ->
                if (contactView != null) {
                    contactView!!.getFenjiListFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun getCountryList(countryMoneyId: String?, gradingBookName: String?) {
        val map = TreeMap<String, Any?>()
        map["gradingBookName"] = ""
        map["countryMoneyId"] = countryMoneyId
        // countryMoneyId may be null; it is still put in the map, as a null value.
        mDisposable.add(ApiCenter.get().getResApi().getCountryList(UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (contactView != null) {
                    contactView!!.getCountryListSuccess(result.toMutableList())
                }
            }, Consumer { throwable ->
                if (contactView != null) {
                    contactView!!.getCountryListFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun searchUser(userMobile: String?) {
        val map = TreeMap<String, Any?>()
        map["mobile"] = userMobile
        // Unlike the other lookups, this call also passes MyApplication.localeString ahead of the
        // token, and sends only the mobile number.
        mDisposable.add(ApiCenter.get().getResApi().searchUser(MyApplication.localeString, UserManager.userToken, map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (contactView != null) {
                    contactView!!.searchUserSuccess(result.toMutableList())
                }
            }, Consumer { throwable ->
                if (contactView != null) {
                    contactView!!.searchUserFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

}
