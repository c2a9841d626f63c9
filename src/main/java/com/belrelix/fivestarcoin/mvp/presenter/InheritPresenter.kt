/*
 * Sends four token-bearing requests through ApiCenter's resApi (an image upload, a data commit, a
 * lookup by id and a paged list) and hands each result or error message to the attached
 * InheritContract.View. Every subscription joins one CompositeDisposable, so dropView cancels all
 * requests still in flight and detaches the view in one step. Each callback reaches the view
 * through a safe call, so an outcome that arrives while no view is attached is dropped. The
 * composite is cleared rather than disposed, so the same instance can take a new view later.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.InheritContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class InheritPresenter @Inject constructor() : InheritContract.Presenter {
    /**
     * Set only by takeView and nulled by dropView; every success and failure callback below reads
     * it.
     */
    private var shopPayResultView: InheritContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        // The cast throws ClassCastException if the object passed is not an InheritContract.View.
        this.shopPayResultView = view as InheritContract.View
    }

    override fun dropView() {
        // Clearing before nulling the view disposes every pending request, so none of them emits
        // to its callbacks afterwards.
        mDisposable.clear()
        this.shopPayResultView = null
    }
    /**
     * 上传图片
     */
    override fun upVoucher(avatarPath: java.util.ArrayList<MultiTypeItem<Any>>) {
        // Builds one multipart part per selected image. Items whose itemType is not 1 are skipped,
        // so a list holding only other items sends an empty list of parts.
        val files = ArrayList<MultipartBody.Part>()
        for ( bean1 in avatarPath){
            if (bean1.itemType == 1){
                var item = bean1.data as ImageSelectAdapter.ImageSelectBean
                // path!! throws NullPointerException for an image item without a path, and the
                // body is always labelled image/jpeg.
                var requestFile = RequestBody.create(MediaType.parse("image/jpeg"), item.path!!)
                // Every part uses the form field name file plus the file's own name, so several
                // images share one field name.
                files.add(MultipartBody.Part.createFormData("file", item.path!!.getName(), requestFile))
            }
        }
        mDisposable.add(
            ApiCenter.get().resApi.upImgs(UserManager.getUserToken(), files)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { result ->
                        shopPayResultView?.upVoucherSuccess(result)
                    },
                    { error ->
                        shopPayResultView?.upVoucherFailed(RxException.getMessage(error))
                    }
                )
        )
    }

    override fun commitData(testamentUserId: String,applicationImage:String,applicationMaterials:String  ) {
        // TreeMap iterates its three fields in key order, not insertion order.
        var map = TreeMap<String, Any>()
        map.put("testamentUserId", testamentUserId)
        map.put("applicationImage", applicationImage)
        map.put("applicationMaterials", applicationMaterials)
        mDisposable.add(
            ApiCenter.get().resApi.commitJiChengData(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { result ->
                        shopPayResultView?.commitDataSuccess(result)
                    },
                    { error ->
                        shopPayResultView?.commitDataFailed(RxException.getMessage(error))
                    }
                )
        )
    }

    override fun getJiChengData(id: String) {
        mDisposable.add(
            ApiCenter.get().resApi.getJiChengData(UserManager.getUserToken(), id)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { result ->
                        shopPayResultView?.getJiChengDataSuccess(result)
                    },
                    { error ->
                        shopPayResultView?.getJiChengDataFailed(RxException.getMessage(error))
                    }
                )
        )
    }

    override fun getList(page: Int?) {
        var map = TreeMap<String, Any>()
        // The number is sent as text, so page 3 becomes "3"; the limit is always the text "20".
        map.put("page", page.toString())
        map.put("limit", "20")
        mDisposable.add(
            ApiCenter.get().resApi.JiChengList(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    { result ->
                        shopPayResultView?.getListSuccess(result)
                    },
                    { error ->
                        shopPayResultView?.getListFailed(RxException.getMessage(error))
                    }
                )
        )
    }


}
