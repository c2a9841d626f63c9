/*
 * Contract for the shareholder screen with three requests, each matched on the View by a success
 * and a failure callback: a paged shareholder list, the shareholder condition, and adding a
 * shareholder.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ShareConditionResult
import com.belrelix.fivestarcoin.mvp.entity.ShareHolderResult

interface ShareHolderContract {

    interface View : BaseView {

        fun getShareHolderListSuccess(result: ShareHolderResult)
        fun getShareHolderListFailed(message: String)

        fun getShareHolderConditionSuccess(result: ShareConditionResult)
        fun getShareHolderConditionFailed(message: String)

        fun addShareHolderSuccess()
        fun addShareHolderFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getShareHolderList(page: Int?, pageSize: Int?)
        fun getShareHolderCondition()
        /**
         * addShareHolder takes a password; its success callback carries no data, and only its
         * failure callback carries a message.
         */
        fun addShareHolder(password: String?)
    }
}
