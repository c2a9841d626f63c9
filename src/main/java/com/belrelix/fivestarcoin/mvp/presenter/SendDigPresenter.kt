/*
 * Publishes a country money entry for the current user and tells a send view whether it succeeded.
 * The area comes from the stored user info at call time, and the other two values come from the
 * caller. The response goes through noDataTransformer rather than the objectTransformer used by
 * requests that return data.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SendDigContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class SendDigPresenter
@Inject constructor()
    : SendDigContract.Presenter {

    private var sendDigView: SendDigContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        sendDigView = view as SendDigContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        sendDigView = null
    }

    override fun publishCountryMoney(countryMoney: String?, moneyTypeId: String?) {
        // Values are typed Any? because areaId is copied as is from UserManager's user info. The
        // map is rebuilt on every call, so a changed area is picked up on the next publish.
        val params = TreeMap<String, Any?>().apply {
            this["areaId"] = UserManager.getUserInfo().areaId
            this["countryMoney"] = countryMoney
            this["moneyTypeId"] = moneyTypeId
        }
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .publishCountryMoney(UserManager.getUserToken(), params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            sendDigView?.publishCountryMoneySuccess(it)
                        }, {
                            sendDigView?.publishCountryMoneyFailed(RxException.getMessage(it))
                        })
        )
    }
}
