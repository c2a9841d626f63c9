/*
 * Handles contact requests for a phone number: checking its status, asking to add it as a friend,
 * and sending an invitation message. Each request sends the app locale string, and every one
 * except the invitation also sends the user token. All three share one CompositeDisposable that
 * dropView clears. Results reach the view through safe calls, so replies that arrive after the
 * view detaches are dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.PhoneContactContract
import com.belrelix.fivestarcoin.mvp.entity.ContactStatusItem
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class PhoneContactPresenter @Inject constructor(): PhoneContactContract.Presenter {
    private var phoneContactContractView: PhoneContactContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        phoneContactContractView = view as PhoneContactContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        phoneContactContractView = null
    }

    /**
     * Sends a single mobile entry and hands the returned list of ContactStatusItem to the view
     * unchanged. A null number is still put in the map.
     */
    override fun checkPhoneContactStatus(phoneNum: String?) {
        val params = TreeMap<String, String?>()
        params["mobile"] = phoneNum
        mDisposable.add(ApiCenter.get()
            .resApi
            .getPhoneContactDetail(locale = MyApplication.getLocaleString(),
                                    token = UserManager.getUserToken(),
                                    data = params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<List<ContactStatusItem>> { result ->
                phoneContactContractView?.checkPhoneContactSuccess(result)
            }, Consumer<Throwable> {
                phoneContactContractView?.checkPhoneContactFailed(RxException.getMessage(it))
            }))
    }

    /**
     * The reply text is discarded; success only tells the view that the friend request call
     * completed without error.
     */
    override fun requestFriendApply(userMobile: String?) {
        val params = TreeMap<String, String?>()
        params["mobile"] = userMobile
        mDisposable.add(ApiCenter.get()
            .resApi
            .addIMFriend(locale = MyApplication.getLocaleString(),
                token = UserManager.getUserToken(),
                data = params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String> {
                phoneContactContractView?.requestFriendSuccess()
            }, Consumer<Throwable> {
                phoneContactContractView?.requestFriendFailed(RxException.getMessage(it))
            }))
    }

    /**
     * The invitation goes through getValidCode with a fixed type value, and no token is passed.
     * phoneNum is non-null and is echoed back on success, so the view can tell which number was
     * invited.
     */
    override fun sendInviteMessage(phoneNum: String, area: String?) {
        val params = TreeMap<String, String?>()
        params["mobile"] = phoneNum
        params["type"] = "6"
        params["area"] = area
        mDisposable.add(ApiCenter.get()
            .resApi
            .getValidCode(locale = MyApplication.getLocaleString(), data = params)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<String> {
                phoneContactContractView?.sendInviteMessageSuccess(phoneNum)
            }, Consumer<Throwable> {
                phoneContactContractView?.sendInviteMessageFailed(RxException.getMessage(it))
            }))
    }
}
