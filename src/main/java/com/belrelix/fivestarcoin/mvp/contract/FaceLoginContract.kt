/*
 * Contract for a face-based login screen. The Presenter fetches face parameters, looks up a face
 * id by phone, lists account tokens, loads AdultBean records by token, checks whether a phone is
 * registered and submits the face login itself. Each of these six requests has a same-named
 * Success/Failed pair on the View. Every failure callback carries only a message, and
 * faceLoginSuccess carries nothing.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AccountFaceToken
import com.belrelix.fivestarcoin.mvp.entity.AccountSonList
import com.belrelix.fivestarcoin.mvp.entity.AdultBean
import com.belrelix.fivestarcoin.mvp.entity.CheckPhone
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import okhttp3.MultipartBody

interface FaceLoginContract {
    interface View : BaseView {
        fun getFaceParamsSuccess(result: FaceParams)
        fun getFaceParamsFailed(message: String)
        fun faceLoginSuccess()
        fun faceLoginFailed(message: String)
        fun getFaceIdByTokenSuccess(result: AccountFaceToken)
        fun getFaceIdByTokenFailed(message: String)
        fun getAccountTokensSuccess(result: List<AccountSonList>)
        fun getAccountTokensFailed(message: String)
        fun getChildAdultSuccess(result: List<AdultBean>)
        fun getChildAdultFailed(message: String)
        fun getPhoneIsRegisterSuccess(result: CheckPhone)
        fun getPhoneIsRegisterFailed(message: String)
    }

    interface Presenter : BasePresenter {
        /**
         * Takes an AccountFaceToken, the same type that getFaceIdByTokenSuccess delivers, so that
         * result can be passed straight in.
         */
        fun getFaceParams(type: AccountFaceToken)
        /**
         * The caller builds the OkHttp MultipartBody.Part itself; both it and the phone may be
         * null.
         */
        fun faceLogin(discern: MultipartBody.Part?, phone: String?)
        fun getFaceIdByToken(phone: String)
        fun getAccountTokens(phoneNum: String?)
        fun getChildAdult(token: String?)
        fun getPhoneIsRegister(phone: String)
    }
}
