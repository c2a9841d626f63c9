/*
 * Fetches face parameters and then uploads entry data. getFaceParams has success and failure
 * callbacks, while the upload reports only a success message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import okhttp3.MultipartBody

interface ConAccountEntryContract {
    interface View : BaseView {
        fun getFaceParamsSuccess(result: FaceParams)
        fun getFaceParamsFailed(message: String)
        fun getUpDataSuccess(message: String)
    }

    interface Presenter : BasePresenter {
        fun getFaceParams()
        /**
         * Takes the text fields as non-null strings, plus one multipart file part and a list of
         * MultiTypeItem images to send with them.
         */
        fun upData(
            name: String,
            cardType: String,
            cardNum: String,
            time: String,
            pwd: String,
            body: MultipartBody.Part,
            imgs: ArrayList<MultiTypeItem<Any>>
        )
    }
}
