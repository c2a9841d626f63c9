/*
 * Loads five independent pieces of account data for an attached view: user info, order counts by
 * state, star coin balance, merchant application detail and the merchant app download URL. Each
 * getter sends one request with the current user token and passes it through the shared
 * RxSchedulers transformers. It then calls the matching success or failure method on the view. The
 * getters share no state besides the view and one CompositeDisposable, so they can be called in
 * any order or together. dropView cancels whatever is still pending.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MineContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MinePresenter @Inject constructor(): MineContract.Presenter  {

    private var mineView: MineContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // A view that does not implement MineContract.View makes this cast throw
        // ClassCastException.
        mineView = view as MineContract.View?
    }

    override fun dropView() {
        // clear rather than dispose, so the presenter can take a view and issue requests again
        // later.
        mDisposable.clear()
        mineView = null
    }

    override fun getUserInfo() {
        mDisposable.add(
            ApiCenter.get().resApi.getUserInfo(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    mineView?.getUserInfoSuccess(it)
                }, {
                    // The first three getters pass the throwable's own message and fall back to an
                    // empty string when it is null. The two merchant getters build their text with
                    // RxException.getMessage instead.
                    mineView?.getUserInfoFailed(it.message ?: "")
                })
        )
    }

    override fun getOrderNum() {
        mDisposable.add(
            ApiCenter.get().resApi.getOrderStateNum(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    mineView?.getOrderNumSuccess(it)
                }, {
                    mineView?.getOrderNumFailed(it.message ?: "")
                })
        )
    }

    override fun getUserStarCoin() {
        mDisposable.add(
            ApiCenter.get().resApi.getUserStarCoin(UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    mineView?.getUserStarCoinSuccess(it)
                }, {
                    mineView?.getUserStarCoinFailed(it.message ?: "")
                })
        )
    }

    override fun getMerchantApplyDetail() {
        // Unlike the other requests here, this one goes to shopApi and also sends the locale
        // string.
        mDisposable.add(
            ApiCenter.get().shopApi.getMerchantApplyDetail(MyApplication.getLocaleString(), UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    mineView?.getMerchantApplyDetailSuccess(it)
                }, {
                    mineView?.getMerchantApplyDetailFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getMerchantDownloadUrl() {
        val map = TreeMap<String, String>()
        // type is fixed at 1 and sent as the string "1".
        map["type"] = 1.toString()
        mDisposable.add(
            ApiCenter.get().resApi.getMerchantAppUrl(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    mineView?.getMerchantDownloadUrlSuccess(it)
                }, {
                    mineView?.getMerchantDownloadFailed(RxException.getMessage(it))
                })
        )
    }
}
