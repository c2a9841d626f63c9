/*
 * Covers registration: it requests a validation code for a mobile number and area, fetches
 * FaceParams, and registers a user, with a success and a failure callback for each request.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import okhttp3.MultipartBody

interface RegisterContract {
    interface View : BaseView {
        fun getValidCodeSuccess()
        fun getValidCodeFailed(message: String)
        fun registerSuccess()
        fun registerFailed(message: String)
        fun getFaceParamsSuccess(result: FaceParams)
        fun getFaceParamsFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getValidCode(mobile: String?, area: String?)
        /**
         * discern is an okhttp MultipartBody.Part and may be null, while country is the only
         * non-null argument.
         */
        fun userRegister(mobile: String?, password: String?, captcha: String?, area: String?, areaCode: String?, discern: MultipartBody.Part?,country : Country)
        fun getFaceParams()
    }
}
