/*
 * Contract for identity verification. The Presenter fetches face parameters and OCR parameters and
 * submits an OCR SDK EXIDCardResult together with an image part. Each of the three requests has a
 * success callback and a failure callback that carries a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.entity.OCRParams
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult
import okhttp3.MultipartBody

interface IdentifyContract {
    interface View : BaseView {
        fun getFaceParamsFailed(message: String)
        fun getFaceParamsSuccess(result: FaceParams)
        fun getOCRParamsFailed(message: String)
        fun getOCRParamsSuccess(result: OCRParams)
        fun verifySuccess(message: String)
        fun verifyFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getFaceParams()
        fun getOCRParams()
        /**
         * Both arguments are nullable, and the avatar image travels as an OkHttp
         * MultipartBody.Part.
         */
        fun userIDCardVerify(cardResult: EXIDCardResult?, avatarPath: MultipartBody.Part?)
    }
}
