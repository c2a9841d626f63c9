/*
 * Drives the after-sale request screen. It keeps a view between takeView and dropView, builds
 * sorted parameter maps, and sends requests through ApiCenter's shopApi, each composed with
 * RxSchedulers transformers. Each request reports back through a pair of success and failure
 * callbacks on the view. Every subscription goes into one CompositeDisposable, so dropView cancels
 * pending work and detaches the view together. Both apply methods read the same ApplyParam but
 * send it to different endpoints under different keys, and they share applySuccess and
 * applyFailed.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AfterSaleServiceContract
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.OrderAsResult
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleServiceActivity
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.TreeMap
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AfterSaleServicePresenter @Inject constructor(): AfterSaleServiceContract.Presenter{

    /**
     * clear() in dropView disposes every request added here but leaves the container open, so a
     * later takeView can start new requests.
     */
    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var afterSaleServiceView: AfterSaleServiceContract.View? = null

    /**
     * Unchecked cast: a view that does not implement AfterSaleServiceContract.View throws
     * ClassCastException here.
     */
    override fun takeView(view: Any) {
        afterSaleServiceView = view as AfterSaleServiceContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        afterSaleServiceView = null
    }

    override fun getOrderAsDetail(orderId: Int?) {
        val params = TreeMap<String, Any>()
        // Calling toString on a null Int? gives the text "null", which is then sent as the
        // orderId.
        params["orderId"] = orderId.toString()
        // The success Consumer is typed Any, so the result is cast to a list of OrderAsResult
        // before it reaches the view. RxException.getMessage turns any error into a message.
        mDisposable.add(
            ApiCenter.get().shopApi.getOrderAsDetail(
                MyApplication.getLocaleString(),
                UserManager.getUserToken(),
                params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer<Any> { result ->
                        afterSaleServiceView?.getOrderAsDetailSuccess(result as MutableList<OrderAsResult>)
                    },
                    Consumer { error ->
                        afterSaleServiceView?.getOrderAsDetailFailed(
                            RxException.getMessage(
                                error
                            )
                        )
                    }
                )

        )
    }

    override fun uploadShopPic(img: File?) {

        // The part is always labelled image/jpeg, whatever the file's real format.
        val requestFile1 =
            RequestBody.create(MediaType.parse("image/jpeg"), img)
        // The file goes in the multipart field "file". A null img gives a null filename.
        val body1 =
            MultipartBody.Part.createFormData("file", img?.name, requestFile1)
        // Unlike getOrderAsDetail, the upload sends only the token and no locale string. The
        // ImgUpLoad result is passed to the view unchanged.
        mDisposable.add(
            ApiCenter.get().shopApi.imgUpload(UserManager.getUserToken(), body1)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer<ImgUpLoad> { imgUpLoad ->
                        afterSaleServiceView?.uploadShopPicSuccess(imgUpLoad)
                    },
                    Consumer { error ->
                        afterSaleServiceView?.uploadShopPicFailed(
                            RxException.getMessage(error)
                        )
                    }
                )
        )
    }

    override fun applyRefundAndShipBack(param: AfterSaleServiceActivity.ApplyParam) {
        // The map allows null values, so serviceType, serviceRemark and ids_num are sent as given.
        // Only orderId and goodsServiceType are turned into strings.
        val params = TreeMap<String, Any?>()
        params["orderId"] = param.orderId.toString()
        params["serviceType"] = param.serviceType
        params["serviceRemark"] = param.serviceRemark
        params["goodsServiceType"] = param.goodsServiceType.toString()
        params["ids_num"] = param.ids_num
        // When serviceAnnex is null or empty, the key is left out of the map entirely instead of
        // being sent blank.
        if (!param.serviceAnnex.isNullOrEmpty()) {
            params["serviceAnnex"] = param.serviceAnnex
        }
        // Uses noDataTransformer rather than objectTransformer. The String? it yields goes to
        // applySuccess unchanged.
        mDisposable.add(
            ApiCenter.get().shopApi.applyRefundAndShipBack(
                UserManager.getUserToken(),
                params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer<String?> { s ->
                        afterSaleServiceView?.applySuccess(s)
                    },
                    Consumer { error ->
                        afterSaleServiceView?.applyFailed(
                            RxException.getMessage(error)
                        )
                    }
                )
        )

    }

    override fun applyOnlyRefund(param: AfterSaleServiceActivity.ApplyParam) {
        // Reuses ApplyParam under other keys: serviceRemark becomes reason and ids_num becomes
        // quantity. serviceType and goodsServiceType are not sent.
        val params = TreeMap<String, Any?>()
        params["orderId"] = param.orderId.toString()
        params["reason"] = param.serviceRemark
        params["quantity"] = param.ids_num
        // Attachments go under proofPics here rather than serviceAnnex, and are left out when null
        // or empty.
        if (!param.serviceAnnex.isNullOrEmpty()) {
            params["proofPics"] = param.serviceAnnex
        }
        // Reports through the same applySuccess and applyFailed as applyRefundAndShipBack, so the
        // callback alone does not show which request finished.
        mDisposable.add(
            ApiCenter.get().shopApi.applyOrderRefund(
                UserManager.getUserToken(),
                params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer<String> { s ->
                        afterSaleServiceView?.applySuccess(s)
                    },
                    Consumer { error ->
                        afterSaleServiceView?.applyFailed(
                            RxException.getMessage(error)
                        )
                    }
                )
        )
    }


}
