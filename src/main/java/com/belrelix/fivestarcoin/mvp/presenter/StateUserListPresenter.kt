/*
 * Loads a user list and a sub-wallet list for the attached view. Each call builds a sorted
 * parameter map, runs the request through the IO and main-thread transformers, and passes the
 * result or an error message to the view. The two methods share only the view reference and the
 * disposable container, so one dropView cancels both kinds of request.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.StateUserListContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class StateUserListPresenter @Inject constructor() : StateUserListContract.Presenter {

    private var goodsAttrView: StateUserListContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // A view of the wrong type makes this cast throw ClassCastException.
        goodsAttrView = view as StateUserListContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsAttrView = null
    }

    override fun getUserList(page: Int, mobile: String?) {
        var map = TreeMap<String, Any?>()

        // The request is fixed at page "1" with a limit of "99", and it filters on cardState "1"
        // and userDataType "0".
        map["page"] = "1"
        map["limit"] = 99.toString()
        map["mobile"] = mobile
        map["cardState"] = "1"
        map["userDataType"] = "0"
        // Only when userContryWalletType equals 1 is the user's own id added. With any other value
        // the map has no id key, e.g. type 0 sends just the five entries above.
        val userContryWalletType = UserManager.getUserInfo().userContryWalletType
        if (userContryWalletType == 1) {
            map["id"] = UserManager.getUserInfo().id
        }

        mDisposable.add(ApiCenter.get().resApi.userGetList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                        {
                            // Only the rows of the response reach the view; other response fields
                            // are dropped.
                            goodsAttrView?.getUserListSuccess(it.rows)
                        },
                        {
                            goodsAttrView?.getUserFailed(RxException.getMessage(it))
                        }
                ))
    }

    override fun getXDFenjiList(areaId: String?, sonWalletName: String?) {
        var map = TreeMap<String, Any?>()

        // Only sonWalletName goes into this request, and the whole response object is passed to
        // getXDFenjiListSuccess.
        map["sonWalletName"] = sonWalletName

        mDisposable.add(ApiCenter.get().resApi.getXDSonCountryWalletList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                        {
                            goodsAttrView?.getXDFenjiListSuccess(it)
                        },
                        {
                            goodsAttrView?.getXDFenjiListFailed(RxException.getMessage(it))
                        }
                ))
    }

}
