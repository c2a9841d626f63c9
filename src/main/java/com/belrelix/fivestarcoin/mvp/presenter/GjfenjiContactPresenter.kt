/*
 * Runs four lookups for a contact screen: a grading book list, the current user's contacts, a
 * country list and a user search by mobile number. Each method builds a TreeMap of query fields
 * and adds its request subscription to mDisposable. It then reports a typed list or result, or an
 * error message, to the view given to takeView. Several fields come from
 * UserManager.getUserInfo(), so that user info must be available before these calls. dropView
 * clears all pending subscriptions and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GjfenjiContactContract
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.IMFriend
import com.belrelix.fivestarcoin.mvp.entity.StateUserResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class GjfenjiContactPresenter @Inject
constructor() : GjfenjiContactContract.Presenter {

    private var contactView: GjfenjiContactContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()


    override fun takeView(view: Any) {
        contactView = view as GjfenjiContactContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        contactView = null
    }

    override fun getFenjiList(page: Int?, size: Int?, countryMoneyId: String?, gradingBookName: String?, type: String) {
        val map = TreeMap<String, String?>()
        // Null filters stay in the map as null values. Page and size go through toString, so page
        // 1 and size 10 become "1" and "10".
        map["gradingBookName"] = gradingBookName
        map["countryMoneyId"] = countryMoneyId
        map["type"] = type
        map["page"] = page.toString()
        map["limit"] = size.toString()
        // Only when type is exactly "2" is the request limited to the signed-in user's id; any
        // other type sends no userId.
        if (type == "2") {
            map["userId"] = UserManager.getUserInfo().id.toString()
        }
        mDisposable.add(ApiCenter.get().resApi.getGradingBookList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain<List<CountryWallet>>())
                .subscribe({
                    contactView?.getFenjiListSuccess(it)
                }, {
                    contactView?.getFenjiListFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getUserFriend(mobile: String?) {
        val map = TreeMap<String, Any?>()
        // Paging is fixed at the first page of 99 entries. cardState "1" and userDataType "0" are
        // always sent along with the mobile filter and the user's areaId.
        map["page"] = 1.toString()
        map["limit"] = 99.toString()
        map["mobile"] = mobile
        map["areaId"] = UserManager.getUserInfo().areaId.toString()
        map["cardState"] = "1"
        map["userDataType"] = "0"
        // A null countryMoneyCore skips the block. Only a value of 1 adds the user's own id, which
        // is stored as is because this map holds Any? values.
        UserManager.getUserInfo().countryMoneyCore?.let {
            if (it == 1) {
                map["id"] = UserManager.getUserInfo().id
            }
        }
        mDisposable.add(ApiCenter.get().resApi.userGetList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain<StateUserResult>())
                .subscribe({
                    contactView?.getUserFriendSuccess(it)
                }, {
                    contactView?.getUserFriendFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getCountryList(countryMoneyId: String?, gradingBookName: String?) {
        val map = TreeMap<String, String?>()
        map["gradingBookName"] = gradingBookName
        map["countryMoneyId"] = countryMoneyId
        mDisposable.add(ApiCenter.get().resApi.getCountryList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain<List<CountryData>>())
                .subscribe({
                    contactView?.getCountryListSuccess(it)
                }, {
                    contactView?.getCountryListFailed(RxException.getMessage(it))
                })
        )
    }

    override fun searchUser(userMobile: String?) {
        val map = TreeMap<String, String?>()
        map.put("mobile", userMobile)
        // Unlike the other three requests, the search also passes the locale string.
        mDisposable.add(ApiCenter.get().resApi.searchUser(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain<List<IMFriend>>())
                .subscribe({
                    contactView?.searchUserSuccess(it)
                }, {
                    contactView?.searchUserFailed(RxException.getMessage(it))
                })
        )
    }


}
