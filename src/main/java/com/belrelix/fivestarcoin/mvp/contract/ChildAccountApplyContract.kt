/*
 * Drives a child account application. It fetches face parameters, uploads a face image and other
 * pictures as base64 strings, then submits the account with the collected fields. Each step has
 * matching success and failure callbacks on the view.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.FaceParams

interface ChildAccountApplyContract {
    interface View : BaseView {

        /**
         * Carries an isAdult flag and adultName next to the FaceParams, matching the arguments
         * given to getFaceParams.
         */
        fun getFaceParamsSuccess(result: FaceParams, isAdult: Boolean, adultName: String)
        fun getFaceParamsFailed(message: String)
        fun uploadFaceSuccess(name: String, avatarUrl: String)
        fun uploadFaceFailed(message: String)
        fun addChildAccountSuccess(message: String)
        fun addChildAccountFailed(message: String)
        fun uploadPicSuccess(url: String)
        fun uploadPicFailed(message: String)
    }

    interface Presenter : BasePresenter {

        fun getFaceParams(isAdult: Boolean, adultName: String?)
        fun uploadFace(name: String?, image64: String?, type: String?)
        /**
         * adult is a non-null string map, unlike the nullable fields before it.
         */
        fun addChildAccount(
            id: Int?,
            userName: String?,
            card: String?,
            cardPhoto: String?,
            password: String?,
            discern: String?,
            adult: Map<String, String>
        )
        fun uploadPic(image64: String?, type: String?)
    }
}
