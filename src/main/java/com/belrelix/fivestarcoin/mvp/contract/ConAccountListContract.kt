/*
 * Lists SonInfoResult entries, requests an SMS validation code, and cancels a linked account
 * through cancleSon with the child user id, phone and code. getList's results arrive through the
 * callbacks named getFaceParamsSuccess and getFaceParamsFailed.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.SonInfoResult

interface ConAccountListContract {
    interface View : BaseView {
        fun getFaceParamsSuccess(result: MutableList<SonInfoResult>)
        fun getFaceParamsFailed(message: String)
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
        fun getCancleSuccess()
    }

    interface Presenter : BasePresenter {
        fun getList()
        fun getValidCode(mobile: String?, area: String?)
        fun cancleSon(childUserId: String, phone: String, smsCode: String)
    }
}
