/*
 * Runs the network calls behind a sub-account opening screen and reports each outcome to a
 * nullable view, which is held between takeView and dropView. getFaceParams sends fixed identity
 * fields and passes back either the parameters or an error message. upData chains three requests
 * in a fixed order: a single image upload whose URL becomes discern, a batch upload of the
 * selected images whose URLs become proof, and the sonOpen call that submits the finished form.
 * Every subscription goes into one CompositeDisposable, so dropView can stop pending callbacks
 * before it releases the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.ConAccountEntryContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.TreeMap
import javax.inject.Inject

class ConAccountEntryPresenter @Inject constructor() : ConAccountEntryContract.Presenter {
    /**
     * Holds every subscription this presenter starts so that dropView can dispose of them
     * together; clear() keeps the container usable for a later takeView.
     */
    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var accountSafetyView: ConAccountEntryContract.View? = null

    override fun takeView(view: Any) {
        // Unchecked cast: a view that does not implement ConAccountEntryContract.View throws
        // ClassCastException here.
        accountSafetyView = view as ConAccountEntryContract.View
    }

    override fun dropView() {
        // Subscriptions are cleared before the view is dropped, so no success or error lambda
        // fires after this point.
        mDisposable.clear()
        accountSafetyView = null
    }

    override fun getFaceParams() {
        // The request fields are fixed values, not caller input; TreeMap keeps the keys sorted.
        val tm = TreeMap<String, Any>()
        tm["cardNo"] = "000000199001010000"
        tm["username"] = "张三"
        mDisposable.add(
            ApiCenter.get().resApi
                .getFaceParamsOnlyRecognize(MyApplication.localeString, tm)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ success -> accountSafetyView?.getFaceParamsSuccess(success) })
                { error -> accountSafetyView?.getFaceParamsFailed(RxException.getMessage(error)) })
    }

    /**
     * tm starts with the five form fields, and the chain adds discern and proof later, so sonOpen
     * receives all seven keys only after both uploads succeed. If any step fails, the remaining
     * steps are skipped and the message goes to getFaceParamsFailed.
     */
    override fun upData(
        name: String,
        cardType: String,
        cardNum: String,
        time: String,
        pwd: String,
        body: MultipartBody.Part,
        imgs: java.util.ArrayList<MultiTypeItem<Any>>
    ) {
        val tm = TreeMap<String, Any>()
        tm["name"] = name
        tm["cardType"] = cardType
        tm["cardNum"] = cardNum
        tm["birthday"] = time
        tm["password"] = pwd
        mDisposable.add(
            ApiCenter.get().resApi
                .imgUpload(UserManager.getUserToken(), body)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap { result ->
                    tm["discern"] = result.fileUrl
                    //把选中的图片加入表单
                    val parts: java.util.ArrayList<MultipartBody.Part> = java.util.ArrayList()
                    imgs.forEach {
                        // Only items of type 1 are cast to ImageSelectBean and uploaded; for
                        // example, items typed 1, 0, 1 produce two parts, and a list with no
                        // type-1 items sends an empty parts list.
                        if (it.itemType == 1) {
                            val imageSelectBean = it.data as ImageSelectAdapter.ImageSelectBean
                            val fileBody = RequestBody.create(
                                MediaType.parse("image/jpeg"),
                                imageSelectBean.path
                            )
                            val part = MultipartBody.Part.createFormData(
                                "file",
                                imageSelectBean.path!!.name,
                                fileBody
                            )
                            parts.add(part)
                        }
                    }
                    ApiCenter.get().resApi
                        .upImgs(UserManager.getUserToken(), parts)
                }

                .compose(RxSchedulers.objectTransformer())
                .flatMap { result ->
                    val fff = java.util.ArrayList<Any?>()
                    // Collects each upload result's fileUrl in response order; this list is what
                    // goes out as proof.
                    result.forEach {
                        fff.add(it.fileUrl)
                    }
                    tm["proof"] = fff
                    ApiCenter.get().resApi
                        .sonOpen(UserManager.getUserToken(), tm)
                }

                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({ success -> accountSafetyView?.getUpDataSuccess(success) })
                { error -> accountSafetyView?.getFaceParamsFailed(RxException.getMessage(error)) })
    }

}
