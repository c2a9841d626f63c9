/*
 * Fetches the signed-in user's star coin data and wallet list and passes each result to the
 * attached view. takeView attaches a view and dropView detaches it. Each request goes through
 * threadIo, objectTransformer and threadMain in that order, then reports either the result or an
 * error message. Every subscription joins one shared CompositeDisposable, so dropView cancels all
 * pending requests together.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.UserStarCoinContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class UserStarCoinPresenter @Inject constructor() : UserStarCoinContract.Presenter {

    /**
     * Null while no view is attached. The callbacks use safe calls, so a result that arrives after
     * dropView is discarded.
     */
    private var userStatCoinView: UserStarCoinContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // This cast is unchecked: any object that is not a UserStarCoinContract.View throws
        // ClassCastException here.
        userStatCoinView = view as UserStarCoinContract.View
    }

    override fun dropView() {
        // clear cancels pending requests but leaves the container usable, so a later takeView and
        // a new request still work.
        mDisposable.clear()
        userStatCoinView = null
    }

    override fun getUserStarCoin() {
        // The token is read at call time, so each request uses whichever user is current when it
        // starts.
        val d = ApiCenter.get().resApi.getUserStarCoin(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    userStatCoinView?.getUserStarCoinSuccess(it)
                }, {
                    // The view gets the text produced by RxException.getMessage, not the throwable
                    // itself.
                    userStatCoinView?.getUserStarCoinFailed(RxException.getMessage(it))
                })
        mDisposable.add(d)
    }

    override fun walletList(page: Int?, size: Int?) {
        val map = TreeMap<String, String>()
        map["page"] = page.toString()
        map["limit"] = size.toString()
        val d = ApiCenter.get().resApi.walletList(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    userStatCoinView?.walletListSuccess(it)
                }, {
                    userStatCoinView?.walletListFailed(RxException.getMessage(it))
                })
        mDisposable.add(d)
    }
}
