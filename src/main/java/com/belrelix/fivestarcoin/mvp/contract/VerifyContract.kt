/*
 * Declares fetching FaceParams and uploading a manual verification.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import okhttp3.MultipartBody

interface VerifyContract {
    interface Presenter : BasePresenter {
        fun getFaceParams()
        /**
         * The caller prepares the three images as OkHttp multipart parts and sends them with four
         * nullable text fields. Success and failure both come back as message strings.
         */
        fun verifyManually(
            front: MultipartBody.Part?,
            hold: MultipartBody.Part?,
            avatarPath: MultipartBody.Part?,
            name: String?,
            card: String?,
            area: String?,
            birth: String?
        )
    }

    interface View : BaseView {
        fun getFaceParamsSuccess(result: FaceParams?)
        fun getFaceParamsFailed(message: String)
        fun verifyManuallySuccess(message: String)
        fun verifyManuallyFailed(message: String)
    }
}
