/*
 * Sets the user's avatar through three chained requests: it uploads the image file, sets the
 * avatar to the returned fileUrl, then fetches the user info again and saves it through
 * UserManager before telling the view. A failure at any step ends the chain and passes the error
 * message to uploadAvatarFailed. takeView and dropView attach and detach the view, and dropView
 * cancels any upload still running.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.UserInfoContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoPresenter @Inject constructor()
    : UserInfoContract.Presenter {

    private var userInfoView: UserInfoContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        userInfoView = view as UserInfoContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        userInfoView = null
    }

    override fun uploadAvatar(imgPath: String?) {
        // A null path returns without any callback to the view.
        if (imgPath == null) return
        val file = File(imgPath)
        // The body is labelled image/jpeg whatever the file's real format, and its multipart field
        // name is "file".
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        mDisposable.add(ApiCenter.get().getResApi().imgUpload(UserManager.getUserToken(), body)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .flatMap {
                // it is the upload result, and its fileUrl becomes the new avatar.
                return@flatMap ApiCenter.get().getResApi().modifyUserAvatar(UserManager.getUserToken(), it.fileUrl)
            }
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap {
                return@flatMap ApiCenter.get().getResApi().getUserInfo(UserManager.getUserToken())
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({ info ->
                UserManager.saveUserInfo(info)
                userInfoView?.uploadAvatarSuccess()
            }, {
                userInfoView?.uploadAvatarFailed(RxException.getMessage(it))
            })
        )
    }
}
