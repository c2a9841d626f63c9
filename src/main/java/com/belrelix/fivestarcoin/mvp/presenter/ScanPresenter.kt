/*
 * Runs three token-authenticated requests for a scan view: a transferChat call with amount, deal
 * password and target id, a star coin lookup and a wallet list. Each request goes through the same
 * three RxSchedulers transformers and is kept in one CompositeDisposable. Its result comes back
 * through a paired success or failed callback on the view, and errors are reduced to a message by
 * RxException. takeView must come first for results to be shown, and dropView cancels pending
 * requests and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ScanContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ScanPresenter
@Inject constructor()
    : ScanContract.Presenter {

    // Every callback uses a safe call on this field, so a result that arrives while it is null is
    // dropped without error.
    private var scanView: ScanContract.View? = null

    // clear() disposes the held requests but keeps the container usable, so the presenter can be
    // attached again later and start new requests.
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        scanView = view as ScanContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        scanView = null
    }

    override fun getScanResult(money: String?, password: String?, userId: String?) {
        // TreeMap sorts the keys and accepts null values, so a null argument is sent as a null
        // entry rather than left out.
        val params = TreeMap<String, String?>().apply {
            this["money"] = money
            this["dealPassword"] = password
            this["targetId"] = userId
        }
        // Locale and token are read when the call is made, not when the presenter is built.
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .transferChat(MyApplication.getLocaleString(), UserManager.getUserToken(), params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            scanView?.getScanResultSuccess(it)
                        }, {
                            scanView?.getScanResultFailed(RxException.getMessage(it))
                        })
        )
    }

    override fun getUserStarCoin() {
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .getUserStarCoin(UserManager.getUserToken())
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            scanView?.getUserStarCoinSuccess(it)
                        }, {
                            scanView?.getUserStarCoinFailed(RxException.getMessage(it))
                        })
        )
    }

    override fun walletList(page: Int?, size: Int?) {
        // Paging params are built but the request only sends the token
        val params = TreeMap<String, String>().apply {
            this["page"] = page.toString()
            this["limit"] = size.toString()
        }
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .walletList(UserManager.getUserToken())
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            scanView?.walletListSuccess(it)
                        }, {
                            scanView?.walletListFailed(RxException.getMessage(it))
                        })
        )
    }
}
