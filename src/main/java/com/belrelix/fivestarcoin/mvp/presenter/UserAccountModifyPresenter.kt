/*
 * Sends account-change requests (phone, login password, deal password, forgotten password,
 * password reset, SMS code) through resApi and reports the outcome to an attached view. takeView
 * must run before results can reach the view, and dropView cancels every pending request. The
 * phone, login-password and deal-password changes share paramMap, which each call clears and
 * refills. Those three then fetch user info, save it through UserManager and only then call
 * modifySuccess. The forgotten-password, reset and SMS-code calls report right after their single
 * request.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.UserAccountModifyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class UserAccountModifyPresenter @Inject constructor() : UserAccountModifyContract.Presenter {

    /**
     * Null before takeView and after dropView, so every callback uses a safe call and results
     * arriving then are dropped.
     */
    private var userAccountModifyView: UserAccountModifyContract.View? = null
    /**
     * Holds every request subscription so dropView can cancel them; clear, unlike dispose, leaves
     * it usable if a view is taken again.
     */
    private var mDisposable = CompositeDisposable()
    /**
     * Each of its three users clears it first, so a key from an earlier call is not resent:
     * smsCode left by a password change would otherwise go out with modifyPhone, which sends code
     * instead. TreeMap keeps the keys in name order.
     */
    private val paramMap = TreeMap<String, String?>()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException if the object does not implement the
        // contract's View.
        this.userAccountModifyView = view as UserAccountModifyContract.View
    }

    override fun dropView() {
        // Disposes in-flight requests before the view is released, so no callback runs against a
        // torn-down screen.
        mDisposable.clear()
        this.userAccountModifyView = null
    }

    override fun modifyPhone(oldPhone: String?, phone: String?, code: String?) {
        paramMap.clear()
        paramMap["code"] = code
        paramMap["mobile"] = phone
        paramMap["discern"] = UserManager.userInfo.discern

        // The user-info fetch in flatMap starts only once the change request gets past
        // noDataTransformer. A failure at either step goes to modifyFailed, and the refreshed info
        // is saved before modifySuccess.
        mDisposable.add(ApiCenter.get().resApi
                .modifyUserPhone(UserManager.userToken, paramMap)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap { ApiCenter.get().resApi.getUserInfo(UserManager.userToken) }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ userInfo ->
                    UserManager.saveUserInfo(userInfo)
                    userAccountModifyView?.modifySuccess()
                }, { e -> userAccountModifyView?.modifyFailed(RxException.getMessage(e)) }))
    }

    override fun modifyLoginPassword(mobile: String?, code: String?, password: String?) {
        paramMap.clear()
        paramMap["mobile"] = mobile
        paramMap["smsCode"] = code
        paramMap["loginPassword"] = password

        mDisposable.add(ApiCenter.get().resApi
                .modifyUserAccountInfo2(UserManager.userToken, paramMap)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap { ApiCenter.get().resApi.getUserInfo(UserManager.userToken) }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ userInfo ->
                    UserManager.saveUserInfo(userInfo)
                    userAccountModifyView?.modifySuccess()
                }, { e -> userAccountModifyView?.modifyFailed(RxException.getMessage(e)) }))
    }

    override fun modifyDealPassword(mobile: String?, code: String?, password: String?) {
        paramMap.clear()
        paramMap["mobile"] = mobile
        paramMap["smsCode"] = code
        paramMap["dealPassword"] = password

        // The deal password goes through modifyUserAccountInfo1, where the login password uses
        // modifyUserAccountInfo2.
        doModify()
    }

    override fun forgetPassword(phone: String?, code: String?, password: String?) {
        // Works without a user token and with its own map, so it leaves paramMap alone; success is
        // reported without refreshing user info.
        val map = TreeMap<String, String?>()
        map["mobile"] = phone
        map["smsCode"] = code
        map["loginPassword"] = password
        mDisposable.add(ApiCenter.get().resApi.forgetPassword(map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ userAccountModifyView?.modifySuccess() },
                        { e -> userAccountModifyView?.modifyFailed(RxException.getMessage(e)) }))
    }

    /**
     * Sends paramMap as modifyDealPassword left it, then refreshes and saves user info as
     * modifyPhone does.
     */
    private fun doModify() {

        mDisposable.add(ApiCenter.get().resApi
                .modifyUserAccountInfo1(UserManager.userToken, paramMap)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap { ApiCenter.get().resApi.getUserInfo(UserManager.userToken) }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ userInfo ->
                    UserManager.saveUserInfo(userInfo)
                    userAccountModifyView?.modifySuccess()
                }, { e -> userAccountModifyView?.modifyFailed(RxException.getMessage(e)) }))
    }

    override fun resetPassword(password: String?) {
        // Uses a local map, so a reset running alongside a paramMap change does not alter that
        // call's body.
        val map = TreeMap<String, String?>()
        map["password"] = password
        mDisposable.add(ApiCenter.get().resApi.resetPassword(UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ userAccountModifyView?.modifySuccess() },
                        { e -> userAccountModifyView?.modifyFailed(RxException.getMessage(e)) }))
    }

    override fun getValidCode(phone: String?, type: String?, area: String?) {
        val map = TreeMap<String, String?>()
        map["mobile"] = phone
        map["type"] = type
        map["area"] = area

        // type!! throws NullPointerException on the caller's thread, before any request, when type
        // is null; a null area falls back to UserManager.telCode.
        mDisposable.add(ApiCenter.get().resApi
                .getValidCode1(phone, type!!, area ?: UserManager.telCode)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ userAccountModifyView?.getValidCodeSuccess() },
                        { e -> userAccountModifyView?.getValidCodeFailed(RxException.getMessage(e)) }))
    }
}
