/*
 * Sends user profile edits (nickname, email, phone) and verification code requests to the API.
 * After each successful edit it fetches the user record again, stores it through UserManager and
 * then tells the view. takeView must run first for results to reach a view, and dropView cancels
 * every pending request and detaches the view. Each edit chain does its network work on the IO
 * scheduler, chains the getUserInfo call with flatMap and switches to the main thread before
 * calling the view. paramMap is one TreeMap shared by the edit methods, so it is cleared before it
 * is filled.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.UserInfoModifyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class UserInfoModifyPresenter @Inject constructor()
    : UserInfoModifyContract.Presenter {

    private var userInfoModifyView: UserInfoModifyContract.View? = null
    /**
     * Holds every subscription so dropView can cancel them together; clear() disposes them but
     * leaves the container usable after a later takeView.
     */
    private val mDisposable = CompositeDisposable()
    /**
     * Because TreeMap keeps its keys sorted, the phone request sends its three keys in the order
     * code, discern, mobile.
     */
    private val paramMap = TreeMap<String, String?>()

    override fun takeView(view: Any) {
        // This is an unchecked cast, so a view that does not implement UserInfoModifyContract.View
        // throws ClassCastException here.
        userInfoModifyView = view as UserInfoModifyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        userInfoModifyView = null
    }

    override fun modifyNickname(nickName: String?) {
        // A null nickname sends nothing and the view gets no callback.
        if (nickName != null) doModifyMickName(nickName)

    }

    override fun modifyEmail(email: String?) {
        paramMap.clear()
        paramMap["email"] = email
        if (email != null) doModifyEmail(email)
    }

    override fun modifyPhone(phone: String?, code: String) {
        paramMap.clear()
        paramMap["mobile"] = phone
        if (phone != null) doModifyPhone(phone, code)
    }

    override fun getValidCode(mobile: String?, area: String?) {

        // The view only learns whether this request succeeded or failed; no response data is
        // passed to it.
        mDisposable.add(ApiCenter.get().getResApi().getValidCode1(mobile, "0", area)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                userInfoModifyView?.getValidCodeSuccess()
            }, {
                userInfoModifyView?.getValidCodeFailed(RxException.getMessage(it))
            })
        )
    }

    private fun doModifyEmail(email: String) {
        mDisposable.add(ApiCenter.get().getResApi().modifyEmail(UserManager.getUserToken(), email)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap {
                // This runs only after the email change succeeds; an error from either call skips
                // straight to modifyFailed.
                ApiCenter.get().getResApi().getUserInfo(UserManager.getUserToken())
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({ info ->
                UserManager.saveUserInfo(info)
                userInfoModifyView?.modifySuccess()
            }, { error ->
                userInfoModifyView?.modifyFailed(RxException.getMessage(error))
            })
        )
    }

    private fun doModifyMickName(nikeName: String) {
        mDisposable.add(ApiCenter.get().getResApi()
            .modifyUserInfo(UserManager.getUserToken(), nikeName)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap { ApiCenter.get().getResApi().getUserInfo(UserManager.getUserToken()) }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                UserManager.saveUserInfo(it)
                userInfoModifyView?.modifySuccess()
            }, {
                userInfoModifyView?.modifyFailed(RxException.getMessage(it))
            })
        )
    }

    private fun doModifyPhone(phone: String, code: String) {
        paramMap.clear()
        paramMap.put("code", code)
        paramMap.put("mobile", phone)
        // discern comes from the stored user info, so a user record must already be saved before
        // the phone can be changed.
        paramMap.put("discern", UserManager.getUserInfo().discern)
        mDisposable.add(ApiCenter.get().getResApi().modifyUserPhone(UserManager.getUserToken(), paramMap)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap { ApiCenter.get().getResApi().getUserInfo(UserManager.getUserToken()) }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({ info ->
                UserManager.saveUserInfo(info)
                userInfoModifyView?.modifySuccess()
            }, { error ->
                userInfoModifyView?.modifyFailed(RxException.getMessage(error))
            })
        )
    }
}
