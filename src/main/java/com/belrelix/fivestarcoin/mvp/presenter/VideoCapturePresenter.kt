/*
 * Uploads a recorded video file as a multipart part and reports the outcome to the attached view.
 * If the path is null, uploadVideo does nothing and calls no callback. This presenter does not
 * apply objectTransformer; it checks the response code itself. Code 200 means success, any other
 * code is sent to the view as text, and thrown errors go through RxException.getMessage.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.VideoCaptureContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class VideoCapturePresenter @Inject constructor() : VideoCaptureContract.Presenter {

    private var videoCaptureView: VideoCaptureContract.View? = null

    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        videoCaptureView = view as VideoCaptureContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        videoCaptureView = null
    }

    override fun uploadVideo(path: String?) {
        if (null != path) {
            val file = File(path)
            // The content type is always video/mp4, whatever the file extension.
            val body = RequestBody.create(MediaType.parse("video/mp4"), file)
            // The form field is named "file", and the part's filename is the file's own name.
            val part = MultipartBody.Part.createFormData("file", file.name, body)
            mDisposable.add(ApiCenter.get().resApi.videoUpload(UserManager.getUserToken(), part)
                    .compose(RxSchedulers.threadIo())
                    .compose(RxSchedulers.threadMain())
                    .subscribe({
                        if (it.code == 200) {
                            videoCaptureView?.uploadVideoSuccess(it)
                        } else {
                            // For example, a response with code 500 calls
                            // uploadVideoFailed("500").
                            videoCaptureView?.uploadVideoFailed(it.code.toString())
                        }
                    }, {
                        videoCaptureView?.uploadVideoFailed(RxException.getMessage(it))
                    })
            )
        }
    }
}
