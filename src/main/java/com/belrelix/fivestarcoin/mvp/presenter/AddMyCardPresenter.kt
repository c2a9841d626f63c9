/*
 * Fetches card types and submits a new card for the logged-in user in two chained network calls.
 * First every local image path in the submission is uploaded. Then the card is sent with those
 * paths swapped for the returned URLs. Results go to a view set by takeView and cleared by
 * dropView, which also cancels any pending chain.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AddMyCardContract
import com.belrelix.fivestarcoin.mvp.entity.MyCardSubmit
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import okhttp3.MediaType
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddMyCardPresenter @Inject constructor() : AddMyCardContract.Presenter {
    private var accountSafetyView: AddMyCardContract.View? = null

    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.accountSafetyView = view as AddMyCardContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.accountSafetyView = null
    }

    override fun getCardType() {
        mDisposable.add(ApiCenter.get().resApi.getCardType(UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                accountSafetyView?.getCardTypeSuccess(it)
            }, {
                accountSafetyView?.getCardTypeFailed(RxException.getMessage(it))
            })
        )
    }

    override fun addUserCard(submit: MyCardSubmit) {
        // Each path in otherImg becomes one multipart part under the form field "file", typed
        // image/jpeg, with the same fixed file name for every part. An empty otherImg still makes
        // the upload call, with no parts.
        val multipartBodyList = ArrayList<MultipartBody.Part>()
        for (file in submit.otherImg) {
            multipartBodyList.add(
                MultipartBody.Part.createFormData(
                    "file",
                    "mtxd",
                    RequestBody.create(
                        MediaType.parse("image/jpeg"), File(file)
                    )
                )
            )
        }
        mDisposable.add(ApiCenter.get().resApi.upImgs(UserManager.getUserToken(), multipartBodyList)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            // replace the images with their uploaded URLs, then submit the card
            .flatMap {
                val list = ArrayList<String>()
                it.forEach {
                    list.add(it.fileUrl)
                }
                // This overwrites the caller's MyCardSubmit, so once the chain runs its otherImg
                // holds URLs in the order the upload response lists them.
                submit.otherImg = list
                return@flatMap ApiCenter.get().resApi.addUserCard(UserManager.getUserToken(), submit)
            }
            .compose(RxSchedulers.threadMain())
            .subscribe({
                accountSafetyView?.addUserCardSuccess(it.msg)
            }, {
                // Failures from either the upload or the card submit are reported through
                // getCardTypeFailed, the same callback a card-type load failure uses.
                accountSafetyView?.getCardTypeFailed(RxException.getMessage(it))
            })
        )
    }

}
