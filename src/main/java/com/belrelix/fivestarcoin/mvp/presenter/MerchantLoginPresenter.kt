/*
 * Logs a merchant in by posting credentials, then loading the merchant profile with the returned
 * token, and stores both through UserManager before telling the view. The two requests are chained
 * so the second starts only after the first succeeds; dropView cancels any that are still running.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MerchantLoginContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantInfo
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MerchantLoginPresenter @Inject constructor() : MerchantLoginContract.Presenter {
    private var loginView: MerchantLoginContract.View? = null
    private val mDisposable = CompositeDisposable()


    override fun userLogin(mobile: String, password: String) {
        val map = TreeMap<String, String>()
        map["userName"] = mobile
        map["userPwd"] = password
        map["backstageType"] = "2"
        // Filled inside flatMap from the login response and read in the success callback, which
        // lets the token reach UserManager.merchantLogin alongside the info from the second
        // request.
        var token = ""
        mDisposable.add(ApiCenter.get().resApi.merchantLogin(map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .flatMap {
                token = it.token
                ApiCenter.get().resApi.getMerchantInfo(token)
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({ info: MerchantInfo ->
                UserManager.merchantLogin(token, info)
                loginView?.loginSuccess()
            }, {
                // Reached if either request fails, in which case nothing is stored.
                loginView?.loginFailed(RxException.getMessage(it))
            }))
    }


    override fun takeView(view: Any) {
        loginView = view as MerchantLoginContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        loginView = null
    }
}
