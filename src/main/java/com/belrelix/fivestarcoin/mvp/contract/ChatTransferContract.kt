/*
 * Backs a chat transfer: the presenter can send a transfer, look up a friend's chat nickname and
 * load another user's profile. Each request is answered by its own success and failure callbacks.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ChatNickNameResult
import com.belrelix.fivestarcoin.mvp.entity.OtherUserInfo
import com.belrelix.fivestarcoin.mvp.view.message.TransferMessageExtra

interface ChatTransferContract {
    interface View : BaseView {
        /**
         * A successful transfer yields a TransferMessageExtra from the message view package rather
         * than a raw response.
         */
        fun transferSuccess(result: TransferMessageExtra)
        fun transferFailed(message: String)
        fun getChatNickNameSuccess(result: ChatNickNameResult)
        fun getChatNickNameFailed(message: String)
        fun getOtherUserInfoSuccess(result: OtherUserInfo)
        fun getOtherUserInfoFailed(message: String)
    }

    interface Presenter : BasePresenter {
        /**
         * Takes mobile, money, password and userId all as nullable strings, so the amount is
         * passed in string form.
         */
        fun transfer(mobile: String?, money: String?, password: String?,userId: String?)
        fun getChatNickName(friendId: String?)
        fun getOtherUserInfo(id: String?)
    }
}
