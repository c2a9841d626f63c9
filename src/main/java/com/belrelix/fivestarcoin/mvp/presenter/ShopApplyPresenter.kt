/*
 * Uploads image files and submits a shop-opening application for a view bound through takeView,
 * and reports each result back to that view. Every request goes into one CompositeDisposable. When
 * the view goes away, dropView must run: it cancels pending requests and clears the view
 * reference, and takeView may then bind a view again. The three image uploads build the same
 * multipart part and call the same imgUpload endpoint. Only the success and failure callbacks they
 * invoke differ.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopApplyContract
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ShopApplyPresenter @Inject constructor() :ShopApplyContract.Presenter{

    private var shopApplyView:ShopApplyContract.View? = null
    private val mDisposable = CompositeDisposable()

    /**
     * The view arrives untyped, so a value that is not a ShopApplyContract.View makes this cast
     * throw ClassCastException.
     */
    override fun takeView(view: Any) {
        shopApplyView = view as ShopApplyContract.View
    }

    override fun dropView() {
        // clear() rather than dispose() keeps the container usable, so requests started after a
        // later takeView are still tracked.
        mDisposable.clear()
        shopApplyView = null
    }

    override fun uploadLogoPic(img: File?) {
        // The body is always declared as image/jpeg, whatever the file's actual format, and is
        // sent under the form field name "file" with the file's own name.
        val reqFile = RequestBody.create(MediaType.parse("image/jpeg"), img)
        val body = MultipartBody.Part.createFormData(
            "file", img?.getName(), reqFile
        )

        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .imgUpload(UserManager.getUserToken(), body)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                // Only fileUrl from the transformed response is passed on, and the ?. skips the
                // callback once dropView has cleared the view.
                shopApplyView?.uploadLogoPicSuccess(it.fileUrl)

            }, {
                // RxException.getMessage turns the throwable into the text the view receives.
                shopApplyView?.uploadLogoPicFailed(RxException.getMessage(it))
            })
        )
    }

    override fun uploadSqPic(img: File?) {
        val reqFile = RequestBody.create(MediaType.parse("image/jpeg"), img)
        val body = MultipartBody.Part.createFormData(
            "file", img?.getName(), reqFile
        )

        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .imgUpload(UserManager.getUserToken(), body)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopApplyView?.uploadSqPicSuccess(it.fileUrl)

            }, {
                shopApplyView?.uploadSqPicFailed(RxException.getMessage(it))
            })
        )
    }

    override fun uploadCertPic(img: File?) {
        val reqFile = RequestBody.create(MediaType.parse("image/jpeg"), img)
        val body = MultipartBody.Part.createFormData(
            "file", img?.getName(), reqFile
        )

        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .imgUpload(UserManager.getUserToken(), body)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopApplyView?.uploadCertPicSuccess(it.fileUrl)

            }, {
                shopApplyView?.uploadCertPicFailed(RxException.getMessage(it))
            })
        )
    }

    /**
     * Sends the whole OpenShopParam object as the request payload, and the success callback
     * receives whatever value noDataTransformer emits.
     */
    override fun applyOpenShop(param: ShopApplyActivity.OpenShopParam) {
        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .merchantApplyOpenShop(UserManager.getUserToken(),param)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopApplyView?.applyOpenShopSuccess(it)

            }, {
                shopApplyView?.applyOpenShopFailed(RxException.getMessage(it))
            })
        )
    }

}
