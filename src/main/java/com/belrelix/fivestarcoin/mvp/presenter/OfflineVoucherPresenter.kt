/*
 * Uploads voucher images: upVoucher turns selected image items into multipart parts, posts them
 * with the user token and reports the outcome to the view attached by takeView. Every request is
 * held in one CompositeDisposable that dropView clears, and results arriving after dropView hit a
 * null view and are ignored.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ImageSelectAdapter
import com.belrelix.fivestarcoin.mvp.contract.OfflineVoucherContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OfflineVoucherPresenter @Inject constructor() : OfflineVoucherContract.Presenter {
    private var   shopPayResultView: OfflineVoucherContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast is unchecked, so passing anything other than an OfflineVoucherContract.View
        // throws ClassCastException.
        shopPayResultView = view as OfflineVoucherContract.View
    }

    override fun dropView() {
        // clear() disposes pending uploads but keeps the composite usable, so the presenter can
        // take a view again later.
        mDisposable.clear()
        shopPayResultView = null
    }

    override fun upVoucher( imgs: java.util.ArrayList<MultiTypeItem<Any>>) {
        val list = ArrayList<MultipartBody.Part>()
        for ( item in imgs) {
            // Only items of type 1 become parts. Other items are skipped, and if none match, an
            // empty list is still sent.
            if (item.itemType == 1) {
                val bean = item.data as ImageSelectAdapter.ImageSelectBean
                val body = RequestBody.create(MediaType.parse("image/jpeg"), bean.path !!)
                list.add(MultipartBody.Part.createFormData("file", bean.path!!.name, body))
            }
        }
        mDisposable.add(
                ApiCenter.get().resApi.upImgs(UserManager.userToken, list)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            shopPayResultView?.upVoucherSuccess(it)
                        }, { t ->
                            shopPayResultView?.upVoucherFailed(RxException.getMessage(t))
                        }))
    }


}
