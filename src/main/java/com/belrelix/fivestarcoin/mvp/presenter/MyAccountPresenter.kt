/*
 * Requests the user's star coin balance and wallet list for an attached view. Each method sends
 * one request with the current user token, composes the shared RxSchedulers transformers, and
 * reports success or an RxException message to the view. Both requests live in one
 * CompositeDisposable that dropView clears, so results arriving after the view is gone are not
 * delivered.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MyAccountContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MyAccountPresenter @Inject constructor(): MyAccountContract.Presenter {

    private var myAccountView: MyAccountContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // A view of any other type makes this cast throw ClassCastException.
        myAccountView = view as MyAccountContract.View?
    }

    override fun dropView() {
        // Clearing before nulling the view stops pending callbacks from reaching a detached view.
        mDisposable.clear()
        myAccountView = null
    }

    override fun getUserStarCoin() {
        mDisposable.add(
            ApiCenter.get().resApi.getUserStarCoin(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    myAccountView?.getUserStarCoinSuccess(it)
                }, {
                    myAccountView?.getUserStarCoinFailed(RxException.getMessage(it))
                })
        )
    }

    override fun walletList(page: Int?, size: Int?) {
        val map = TreeMap<String,String>()
        // page and size are nullable, and a null becomes the text "null" through toString.
        map["page"] = page.toString()
        map["limit"] = size.toString()
        mDisposable.add(
            ApiCenter.get().resApi.walletList(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    myAccountView?.walletListSuccess(it)
                },{
                    myAccountView?.walletListFailed(RxException.getMessage(it))
                })
        )
    }

}
