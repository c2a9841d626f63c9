/*
 * Handles identity verification for the attached view. getFaceParams requests face-recognition
 * parameters for a fixed card number and name. verifyManually runs as one chain: it uploads three
 * images in turn, puts each returned fileUrl into a shared map, submits the map, then fetches and
 * saves fresh user info before it reports success. A failure at any step ends the chain and
 * reports through verifyManuallyFailed. As in the other presenters, dropView clears the shared
 * CompositeDisposable.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.VerifyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject
import okhttp3.MultipartBody

class VerifyPresenter @Inject constructor() : VerifyContract.Presenter {

    private var verifyView: VerifyContract.View? = null

    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        verifyView = view as VerifyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        verifyView = null
    }

    override fun getFaceParams() {
        // fixed identity data sent for face recognition
        val cardNo = "000000000000000000"
        val user = "张三"
        // The TreeMap keeps the keys sorted, so cardNo is always sent before username.
        val map = TreeMap<String, String>()
        map["cardNo"] = cardNo
        map["username"] = user
        val d = ApiCenter.get().resApi
                .getFaceParamsOnlyRecognize(MyApplication.getLocaleString(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    verifyView?.getFaceParamsSuccess(it)
                }, {
                    verifyView?.getFaceParamsFailed(RxException.getMessage(it))
                })
        mDisposable.add(d)
    }

    override fun verifyManually(
            front: MultipartBody.Part?,
            hold: MultipartBody.Part?,
            avatarPath: MultipartBody.Part?,
            name: String?,
            card: String?,
            area: String?,
            birth: String?) {
        // The three image keys start with fixed text, and each upload step overwrites them with
        // the returned fileUrl. By the time verifyIdManually runs, all three hold server URLs. The
        // value type is nullable, so null name, card, area or birth can be stored.
        val map = TreeMap<String, String?>()
        map["cardPositive"] = "front"
        map["holdCard"] = "hold"
        map["discern"] = "discern"
        map["fullName"] = name
        map["cardNumber"] = card
        map["countryId"] = area
        map["birthday"] = birth
        // This holds the verification response so it can reach the view after getUserInfo, whose
        // result replaces the stream value.
        var successStr = ""
        // upload front, hold and avatar images in turn, then submit the verification and reload the user info
        val d = ApiCenter.get().resApi
                .imgUpload(UserManager.getUserToken(), front!!)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap {
                    // The stream value here is the object unwrapped by objectTransformer from the
                    // front-image upload.
                    map["cardPositive"] = it.fileUrl
                    ApiCenter.get().resApi.imgUpload(UserManager.getUserToken(), hold!!)
                }
                .compose(RxSchedulers.objectTransformer())
                .flatMap {
                    map["holdCard"] = it.fileUrl
                    ApiCenter.get().resApi.imgUpload(UserManager.getUserToken(), avatarPath!!)
                }
                .compose(RxSchedulers.objectTransformer())
                .flatMap {
                    map["discern"] = it.fileUrl
                    ApiCenter.get().resApi.verifyIdManually(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
                }
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // it is the value produced by noDataTransformer from the verification
                    // response.
                    successStr = it
                    ApiCenter.get().resApi.getUserInfo(UserManager.getUserToken())
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The user info is saved before the view is told, so a view that reads
                    // UserManager in its callback sees the updated info.
                    UserManager.saveUserInfo(it)
                    verifyView?.verifyManuallySuccess(successStr)
                }, {
                    verifyView?.verifyManuallyFailed(RxException.getMessage(it))
                })
        mDisposable.add(d)
    }
}
