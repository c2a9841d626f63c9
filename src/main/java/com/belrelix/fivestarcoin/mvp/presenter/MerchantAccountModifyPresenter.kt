/*
 * Sends merchant account changes and SMS code requests: each call runs an ApiCenter request on the
 * IO thread, returns to the main thread and reports success or failure to the attached view. All
 * subscriptions sit in one CompositeDisposable that dropView clears, and the two modify calls
 * share one parameter map that each clears and refills first.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MerchantAccountModifyContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantInfo
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MerchantAccountModifyPresenter @Inject constructor() : MerchantAccountModifyContract.Presenter {

    private var userAccountModifyView: MerchantAccountModifyContract.View? = null
    private var mDisposable = CompositeDisposable()
    /**
     * Reused by modifyPhone and modifyLoginPassword; doModify reads whatever it holds, so it must
     * be filled just before doModify runs.
     */
    private val paramMap = TreeMap<String, String>()

    override fun takeView(view: Any) {
        userAccountModifyView = view as MerchantAccountModifyContract.View
    }

    override fun dropView() {
        // clear disposes pending requests yet leaves the container usable, so the presenter can
        // take a view again and start new requests.
        mDisposable.clear()
        userAccountModifyView = null
    }

    override fun modifyPhone(phone: String, code: String, password: String) {
        paramMap.clear()
        paramMap["smsCode"] = code
        paramMap["mobile"] = phone
        paramMap["password"] = password

        // Sends the token with the map to editShopPassword, then, after the noDataTransformer
        // step, fetches merchant info with the same token so the stored merchant info is
        // refreshed; a failure in either request skips saving and goes to modifyFailed.
        mDisposable.add(ApiCenter.get().resApi.editShopPassword(UserManager.getMerchantToken(), paramMap)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap { ApiCenter.get().resApi.getMerchantInfo(UserManager.getMerchantToken()) }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(
                {_info: MerchantInfo ->
                    // 重新拉取信息
                    UserManager.saveMerchantInfo(_info)

                    userAccountModifyView?.modifySuccess()
                },
                { userAccountModifyView?.modifyFailed(RxException.getMessage(it)) })
        )
    }

    override fun modifyLoginPassword(mobile: String, code: String, password: String) {
        paramMap.clear()
        paramMap["mobile"] = mobile
        paramMap["smsCode"] = code
        paramMap["password"] = password
        doModify()
    }

    private fun doModify() {
        // Unlike modifyPhone, this request carries no merchant token, only the mobile, SMS code
        // and new password.
        mDisposable.add(ApiCenter.get().resApi.editShopPasswordForget(paramMap)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(
                {
                    userAccountModifyView?.modifySuccess()
                },
                { userAccountModifyView?.modifyFailed(RxException.getMessage(it)) })
        )
    }

    override fun getValidCode(phone: String, type: String?, area: String) {
        val map = TreeMap<String, String?>()
        map["mobile"] = phone
        map["type"] = type
        map["area"] = area
        // A null type throws NullPointerException here, before any request is made or the view is
        // told.
        mDisposable.add(ApiCenter.get().resApi.getValidCode1(phone, type!!, area)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(
                { userAccountModifyView?.getValidCodeSuccess() },
                { userAccountModifyView?.getValidCodeFailed(RxException.getMessage(it)) })
        )
    }
}
