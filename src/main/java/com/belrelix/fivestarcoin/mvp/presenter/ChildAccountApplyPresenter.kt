/*
 * Drives a child-account application: it fetches face-recognition parameters, uploads images and
 * submits the account with up to three adult name and discern pairs. Upload methods hand the
 * returned URL to the view, and addChildAccount sends its string fields as one TreeMap with the
 * user token. Every request shares one CompositeDisposable, which dropView clears before releasing
 * the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountApplyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ChildAccountApplyPresenter @Inject
constructor() : ChildAccountApplyContract.Presenter {

    private val mDisposable = CompositeDisposable()
    private var childAccountApplyView: ChildAccountApplyContract.View? = null

    override fun takeView(view: Any) {
        childAccountApplyView = view as ChildAccountApplyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        childAccountApplyView = null
    }

    // isAdult and adultName are not sent. They are only passed through to the success callback,
    // with a null name turned into an empty string.
    override fun getFaceParams(isAdult: Boolean, adultName: String?) {
        val map = TreeMap<String, String?>()
        map["card"] = "110101200001010011"
        map["username"] = "张三"
        mDisposable.add(ApiCenter.get().resApi.getFaceParamsOnlyRecognize(MyApplication.getLocaleString(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    childAccountApplyView?.getFaceParamsSuccess(it, isAdult, adultName ?: "")
                }, {
                    childAccountApplyView?.getFaceParamsFailed(RxException.getMessage(it))
                })
        )
    }

    override fun uploadPic(image64: String?, type: String?) {
        val map = TreeMap<String, String?>()
        map["img"] = image64
        map["type"] = type
        mDisposable.add(ApiCenter.get().resApi.uploadImage(UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // A missing url reaches the view as an empty string.
                    childAccountApplyView?.uploadPicSuccess(it.url ?: "")
                }, {
                    childAccountApplyView?.uploadPicFailed(RxException.getMessage(it))
                })
        )
    }

    // This is the same upload request as uploadPic; only the callback differs. It also receives
    // the name, with null replaced by an empty string.
    override fun uploadFace(name: String?, image64: String?, type: String?) {
        val map = TreeMap<String, String?>()
        map["img"] = image64
        map["type"] = type
        mDisposable.add(ApiCenter.get().resApi.uploadImage(UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    childAccountApplyView?.uploadFaceSuccess(name ?: "", it.url ?: "")
                }, {
                    childAccountApplyView?.uploadFaceFailed(RxException.getMessage(it))
                })
        )
    }

    override fun addChildAccount(id: Int?, userName: String?, card: String?, cardPhoto: String?, password: String?,
                                 discern: String?, adult: Map<String, String>) {
        val map = TreeMap<String, String?>()
        map["username"] = userName
        map["card"] = card
        map["card_photo"] = cardPhoto
        map["password"] = password
        map["discern"] = discern
        // All six companion fields are first set to empty, so the request always carries them even
        // when adult has fewer than three entries.
        map["z_name_1"] = ""
        map["z_name_2"] = ""
        map["z_name_3"] = ""
        map["z_discern_1"] = ""
        map["z_discern_2"] = ""
        map["z_discern_3"] = ""
        // Keys and values are numbered by iteration position. For example, adult = {A to x, B to
        // y} gives z_name_1=A, z_name_2=B, z_discern_1=x and z_discern_2=y, and the third slots
        // stay empty. A fourth entry would add z_name_4 and z_discern_4.
        adult.keys.forEachIndexed { index, s -> map["z_name_${index + 1}"] = s }
        adult.values.forEachIndexed { index, s -> map["z_discern_${index + 1}"] = s }
        // -1 marks a new child account without an id
        if (id != -1) {
            map["id"] = id.toString()
        }
        mDisposable.add(ApiCenter.get().resApi.addChildAccount(UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    childAccountApplyView?.addChildAccountSuccess(it)
                }, {
                    childAccountApplyView?.addChildAccountFailed(RxException.getMessage(it))
                })
        )
    }
}
