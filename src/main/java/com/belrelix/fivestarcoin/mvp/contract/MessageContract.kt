/*
 * Loads system messages in pages: getSystemMessage takes a page and a pageSize, and the View
 * receives one MessageResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MessageResult

interface MessageContract {
    interface View : BaseView {
        fun getSystemMessageSuccess(result : MessageResult)
        fun getSystemMessageFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun getSystemMessage(page : Int,pageSize : Int)
    }
}
