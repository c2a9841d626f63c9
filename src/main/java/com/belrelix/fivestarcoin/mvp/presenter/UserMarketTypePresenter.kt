/*
 * Loads one page of the user's market list for a given type. It sends the locale string, the user
 * token and a parameter map, then passes the result or the error message to the attached view on
 * the main thread. dropView cancels a pending load and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.UserMarketTypeContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class UserMarketTypePresenter @Inject constructor()
    : UserMarketTypeContract.Presenter {

    private var userMarketTypeView: UserMarketTypeContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        userMarketTypeView = view as UserMarketTypeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        userMarketTypeView = null
    }

    override fun getUserMarket(type: Int?, page: Int?, limit: Int?) {
        val map = TreeMap<String, String>()
        // toString on a null Int gives the text "null", so null arguments are sent as that string;
        // for example type=2, page=1, limit=20 becomes {limit=20, page=1, type=2} in TreeMap
        // order.
        map["type"] = type.toString()
        map["page"] = page.toString()
        map["limit"] = limit.toString()

        mDisposable.add(ApiCenter.get().getResApi().getUserMarket(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                userMarketTypeView?.getUserMarketSuccess(it)
            }, {
                userMarketTypeView?.getUserMarketFailed(RxException.getMessage(it))
            })
        )

    }
}
