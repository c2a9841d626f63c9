/*
 * Loads a list of users for an account screen. getList builds a sorted parameter map from its
 * arguments, fixed paging values and the signed-in user's area. It sends that map with the user
 * token and passes either the returned rows or an error text to the held view. dropView cancels
 * any call in flight and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AccountPeopleContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class AccountPeoplePresenter @Inject constructor() : AccountPeopleContract.Presenter {

    private var accountSafetyView: AccountPeopleContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        accountSafetyView = view as AccountPeopleContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        accountSafetyView = null
    }

    override fun getList(
        mobile: String,
        userDataType: String,
        gradeId: String,
        id: String,
    ) {
        // TreeMap iterates its keys in alphabetical order, so areaId comes first and userDataType
        // comes last.
        val map = TreeMap<String, String?>()
        // Only the first page is requested, with a limit of 99 rows, so this presenter does no
        // paging.
        map["page"] = 1.toString()
        map["limit"] = 99.toString()
        map["mobile"] = mobile
        map["areaId"] = UserManager.userInfo.areaId.toString()
        map["cardState"] = "1"
        map["userDataType"] = userDataType
        map["gradeId"] = gradeId
        map["id"] = id

        mDisposable.add(
            ApiCenter.get().getResApi()
                .userGetList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The rows are copied into a new mutable list; if the view was already
                    // dropped, the safe call discards the result.
                    accountSafetyView?.getListSuccess(it.rows.toMutableList())
                }, {
                    accountSafetyView?.getListFailed(RxException.getMessage(it))
                })
        )
    }
}
