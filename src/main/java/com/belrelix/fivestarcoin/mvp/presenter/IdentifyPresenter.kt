/*
 * Drives identity verification. It fetches face and OCR parameters, submits ID card data from an
 * EXIDCardResult, then reloads and stores the user's profile. Every request joins one
 * CompositeDisposable that dropView clears, and results reach the attached IdentifyContract.View
 * through null-safe calls. Verification chains up to three requests: image upload, card
 * verification and user info reload. The view hears of success only after the fresh profile is
 * saved, and any failing step goes straight to verifyFailed.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.IdentifyContract
import com.belrelix.fivestarcoin.mvp.entity.FaceParams
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.OCRParams
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import java.util.TreeMap
import javax.inject.Inject

class IdentifyPresenter @Inject
constructor() : IdentifyContract.Presenter {
    private var identifyView: IdentifyContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        identifyView = view as IdentifyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        identifyView = null
    }

    override fun getFaceParams() {
        // The request sends a fixed cardNo and username set here, not values taken from the user,
        // along with the locale string.
        val params = TreeMap<String,String>()
        params["cardNo"] = "110101190001010000"
        params["username"] = "张三"
        mDisposable.add(
            ApiCenter.get().resApi.getFaceParamsOnlyRecognize(MyApplication.localeString, params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<FaceParams>())
                .compose(RxSchedulers.threadMain())
                .subscribe({identifyView?.getFaceParamsSuccess(it)})
                {identifyView?.getFaceParamsFailed(RxException.getMessage(it))}
        )
    }

    override fun getOCRParams() {
        // Only the locale string is sent; no user token is attached to this request, unlike the
        // verification calls.
        mDisposable.add(
            ApiCenter.get().resApi.getOCRParams(MyApplication.localeString)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<OCRParams>())
                .compose(RxSchedulers.threadMain())
                .subscribe({identifyView?.getOCRParamsSuccess(it)})
                {identifyView?.getOCRParamsFailed(RxException.getMessage(it))}
        )
    }

    override fun userIDCardVerify(cardResult: EXIDCardResult?, avatarPath: MultipartBody.Part?) {
        // Every field is read null-safely, so a null cardResult gives a map whose values are all
        // null; cardNum and name are each sent under two different keys.
        val params = TreeMap<String,String?>()
        params["username"] = cardResult?.name
        params["card"] = cardResult?.cardNum
        params["period"] = cardResult?.validDate
        params["birthday"] = cardResult?.birth
        params["cardNo"] = cardResult?.cardNum
        params["realName"] = cardResult?.name
        params["gender"] = cardResult?.sex
        params["address"] = cardResult?.address
        params["cardBack"] = cardResult?.backFullImageSrc
        params["cardPositive"] = cardResult?.frontFullImageSrc
        params["nation"] = cardResult?.nation
        // Holds the string emitted by the verification step so the final subscriber, which
        // receives UserInfo, can still hand it to verifySuccess.
        var verifyStr = ""
        // Without a stored face image, upload the avatar first and use its URL as "discern"
        if (UserManager.getUserInfo().discern.isNullOrEmpty()){
            // avatarPath must be non-null on this branch, since the !! throws before any request
            // is built if it is null.
            mDisposable.add(
                ApiCenter.get().resApi.imgUpload(UserManager.getUserToken(), avatarPath!!)
                    .compose(RxSchedulers.threadIo())
                    .compose(RxSchedulers.objectTransformer<ImgUpLoad>())
                    .flatMap {
                        // The uploaded file's URL becomes the discern value, so verification
                        // cannot start until the upload finishes; an upload error skips both later
                        // requests.
                        params["discern"] = it.fileUrl
                        ApiCenter.get().resApi.userIDCardVerify(UserManager.getUserToken(),params)
                    }
                    .compose(RxSchedulers.noDataTransformer())
                    .flatMap{
                        verifyStr = it
                        // The profile is fetched again after verification so the stored user info
                        // is replaced by the server's copy.
                        ApiCenter.get().resApi.getUserInfo(UserManager.getUserToken())
                    }
                    .compose(RxSchedulers.objectTransformer<UserInfo>())
                    .compose(RxSchedulers.threadMain())
                    .subscribe({
                        // Saving comes before the view is told, so a screen reacting to
                        // verifySuccess reads the refreshed user info.
                        UserManager.saveUserInfo(it)
                        identifyView?.verifySuccess(verifyStr)}
                ) {identifyView?.verifyFailed(RxException.getMessage(it))}
            )
        }else{
            // An existing discern value is reused and the upload is skipped; from here the chain
            // matches the upload branch step for step.
            params["discern"] = UserManager.getUserInfo().discern
            mDisposable.add(
                ApiCenter.get().resApi.userIDCardVerify(UserManager.getUserToken(),params)
                    .compose(RxSchedulers.threadIo())
                    .compose(RxSchedulers.noDataTransformer())
                    .flatMap{
                        verifyStr = it
                        ApiCenter.get().resApi.getUserInfo(UserManager.getUserToken())
                    }
                    .compose(RxSchedulers.objectTransformer<UserInfo>())
                    .compose(RxSchedulers.threadMain())
                    .subscribe({
                        UserManager.saveUserInfo(it)
                        identifyView?.verifySuccess(verifyStr)}
                    ) {identifyView?.verifyFailed(RxException.getMessage(it))}
            )
        }

    }

}
