/*
 * Declares uploading a video from a path, answered with a nullable UploadVideoResult on success or
 * an error message on failure.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.UploadVideoResult

interface VideoCaptureContract {
    interface Presenter : BasePresenter {
        fun uploadVideo(path: String?)
    }

    interface View : BaseView {
        fun uploadVideoSuccess(uploadVideoResult: UploadVideoResult?)
        fun uploadVideoFailed(message: String)
    }
}
