/*
 * Fetches the current user's star coin data and the rate for a given area, each as one request
 * authorized by the UserManager token. The result or the error text goes to the attached view.
 * Both requests are held in one CompositeDisposable, so dropView cancels whichever is still
 * pending and detaches the view. Responses that arrive while no view is attached are dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.DuihuanDetailContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

class DuihuanDetailPresenter @Inject
constructor() : DuihuanDetailContract.Presenter {

    private var rechargeView: DuihuanDetailContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // Throws ClassCastException if the object is not a DuihuanDetailContract.View.
        this.rechargeView = view as DuihuanDetailContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.rechargeView = null
    }

    override fun getUserStarCoin() {
        mDisposable.add(ApiCenter.get().getResApi().getUserStarCoin(UserManager.userToken)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (rechargeView != null) {
                    rechargeView!!.getUserStarCoinSuccess(result)
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {
                    rechargeView!!.getUserStarCoinFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

    override fun getAreaRate(areaId: String) {

        // areaId is passed as is, not wrapped in a parameter map; an error along the chain reaches
        // getAreaRateFailed as text from RxException.getMessage.
        mDisposable.add(ApiCenter.get().getResApi().getAreaRate(UserManager.userToken, areaId)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                if (rechargeView != null) {
                    rechargeView!!.getAreaRateSuccess(result)
                }
            }, Consumer { throwable ->
                if (rechargeView != null) {
                    rechargeView!!.getAreaRateFailed(RxException.getMessage(throwable))
                }
            })
        )
    }

}
