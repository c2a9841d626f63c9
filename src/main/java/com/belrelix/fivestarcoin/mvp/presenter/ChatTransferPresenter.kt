/*
 * Sends money to a chat contact and fetches that contact's profile and chat nickname on behalf of
 * the current user. Each method builds a TreeMap of form fields, sends it with the user token and
 * adds the request to a shared CompositeDisposable. It then reports the result, or an error
 * message, to the view set by takeView. dropView cancels pending requests and drops the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ChatTransferContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ChatTransferPresenter @Inject
constructor() : ChatTransferContract.Presenter {

    private val mDisposable = CompositeDisposable()
    private var chatTransferView: ChatTransferContract.View? = null

    // A view of any other type fails here with a ClassCastException.
    override fun takeView(view: Any) {
        chatTransferView = view as ChatTransferContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        chatTransferView = null
    }

    // The recipient is identified by userId, sent as targetId. The deal password travels in the
    // same field map as the amount, and the success result is passed to the view unchanged.
    override fun transfer(mobile: String?, money: String?, password: String?,userId:String?) {
        val map = TreeMap<String, String?>()
        map["money"] = money
        map["dealPassword"] = password
        map["targetId"] = userId
        mDisposable.add(ApiCenter.get().resApi.transferChat(MyApplication.getLocaleString(),UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    chatTransferView?.transferSuccess(it)
                }, {
                    // Any error in the chain arrives here and reaches the view as text from
                    // RxException.getMessage.
                    chatTransferView?.transferFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getOtherUserInfo(id:String?) {
        val map = TreeMap<String, String?>()
        map["id"] = id
        mDisposable.add(ApiCenter.get().resApi.getOtherUserInfo(MyApplication.getLocaleString(),UserManager.userToken,map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    chatTransferView?.getOtherUserInfoSuccess(it)
                }, {
                    chatTransferView?.getOtherUserInfoFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getChatNickName(friendId: String?) {
        val map = TreeMap<String, String?>()
        map["friendId"] = friendId
        // Unlike the transfer and profile calls, this request carries only the token and no locale
        // string.
        mDisposable.add(ApiCenter.get().resApi.getChatNickName(UserManager.userToken,map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    chatTransferView?.getChatNickNameSuccess(it)
                }, {
                    chatTransferView?.getChatNickNameFailed(RxException.getMessage(it))
                })
        )
    }
}
