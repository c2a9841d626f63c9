/*
 * Fetches the details of one child account by id and hands them, or an error message, to the view
 * attached with takeView. The request is tracked in a CompositeDisposable, so dropView can cancel
 * it before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountDemonstrateContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ChildAccountDemonstratePresenter @Inject
constructor() : ChildAccountDemonstrateContract.Presenter {

    private val mDisposable = CompositeDisposable()
    private var childAccountDemonstrateView: ChildAccountDemonstrateContract.View? = null

    override fun takeView(view: Any) {
        childAccountDemonstrateView = view as ChildAccountDemonstrateContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        childAccountDemonstrateView = null
    }

    override fun getChildAccountDetail(id: Int?) {
        // The id is sent as text produced by toString: 5 becomes "5", and a null id becomes
        // "null".
        val map = TreeMap<String, String>()
        map["id"] = id.toString()
        mDisposable.add(ApiCenter.get().resApi.childAccountDetail(MyApplication.getLocaleString(), UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The detail object goes to the view exactly as received from the chain.
                    childAccountDemonstrateView?.getChildAccountDetailSuccess(it)
                }, {
                    childAccountDemonstrateView?.getChildAccountDetailFailed(RxException.getMessage(it))
                })
        )
    }
}
