/*
 * Loads the areas a user can pick and saves a chosen country, then refreshes the stored user
 * profile. Each request is built from the locale string and the user token and is added to one
 * CompositeDisposable. Results, or an error message, go to the view set by takeView. dropView
 * cancels any pending requests and releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ChangeShopCountryContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ChangeShopCountryPresenter @Inject
constructor() : ChangeShopCountryContract.Presenter {

    // dropView uses clear(), which disposes the running requests but leaves this container usable,
    // so a later takeView can start new ones.
    private val mDisposable = CompositeDisposable()
    private var changeShopCountryView: ChangeShopCountryContract.View? = null

    override fun takeView(view: Any) {
        changeShopCountryView = view as ChangeShopCountryContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        changeShopCountryView = null
    }

    override fun areaList() {
        mDisposable.add(ApiCenter.get().resApi.getArea(MyApplication.getLocaleString(), UserManager.userToken)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The received list is copied into a mutable list before it is handed to the
                    // view.
                    changeShopCountryView?.getAreaSuccess(it.toMutableList())
                }, {
                    changeShopCountryView?.getAreaFailed(RxException.getMessage(it))
                })
        )
    }

    override fun updateCountry(countryAre: String?, areaId: String?, areaName: String?) {
        val map = TreeMap<String, String?>()
        map["countryAre"] = countryAre
        map["areaId"] = areaId
        map["areaName"] = areaName
        mDisposable.add(ApiCenter.get().resApi.updateCountry(MyApplication.getLocaleString(), UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                // once the country is saved, reload the user info
                .flatMap {
                    // This runs only after the update step emits. If the update fails, this call
                    // is skipped and the error goes straight to the failure handler.
                    ApiCenter.get().resApi.getUserInfo(UserManager.userToken)
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The refreshed profile is stored before success is reported, so anything read
                    // from UserManager afterwards is already current.
                    UserManager.saveUserInfo(it)
                    changeShopCountryView?.updateCountrySuccess()
                }, {
                    changeShopCountryView?.updateCountryFailed(RxException.getMessage(it))
                })
        )
    }
}
