/*
 * Drives the order detail screen: it loads a merchant order and sends order actions (cancel,
 * shipment reminder, address change, receipt confirmation, refund cancellation) through shopApi.
 * Each call becomes one subscription in a shared CompositeDisposable. Results go to the view set
 * by takeView, and after dropView the view is null, so late callbacks do nothing. Several actions
 * share view callbacks, so the view cannot tell them apart by callback alone.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OrderDetailContract
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class OrderDetailPresenter @Inject constructor():OrderDetailContract.Presenter{
    private var orderDetailView: OrderDetailContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast is unchecked, so any object that is not an OrderDetailContract.View throws
        // ClassCastException.
        orderDetailView = view as OrderDetailContract.View
    }

    override fun dropView() {
        // Unlike dispose(), clear() keeps the composite reusable, so a later takeView and new
        // requests still work.
        mDisposable.clear()
        orderDetailView = null
    }

    /**
     * Unlike the other calls here, this one authenticates with UserManager.merchantToken rather
     * than the user token.
     */
    override fun getOrderDetail(id :String?){
        mDisposable.add(
                ApiCenter.get().shopApi.getMerchantOrderDetail(UserManager.merchantToken,id)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({ result ->
                            orderDetailView?.getOrderDetailSuccess(result)
                        }, { t ->
                            orderDetailView?.getOrderDetailFailed(RxException.getMessage(t))
                        })
        )
    }

    /**
     * Goes through noDataTransformer rather than objectTransformer, and whatever it emits is
     * forwarded unchanged to cancelOrderSuccess.
     */
    override fun cancelOrder(orderId :String?){
        mDisposable.add(
                ApiCenter.get().shopApi.cancelOrder(UserManager.userToken,orderId)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            orderDetailView?.cancelOrderSuccess(it)
                        }, { t ->
                            orderDetailView?.cancelOrderFailed(RxException.getMessage(t))
                        })
        )
    }

    /**
     * storeId is non-null while orderId may be null, and both go into the same sorted TreeMap sent
     * with the locale string. A failure is reported through getOrderDetailFailed, not through a
     * reminder-specific callback.
     */
    override fun remindShipment(storeId :String,orderId: String?){
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        map["storeId"] = storeId
        mDisposable.add(
                ApiCenter.get().shopApi.remindShipment(MyApplication.localeString,UserManager.userToken, map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            orderDetailView?.getremindShipmentSuccess(it!!)
                        }, { t ->
                            orderDetailView?.getOrderDetailFailed(RxException.getMessage(t))
                        })
        )
    }

    /**
     * With a null address every receiver field is null and isDefault becomes the string "null",
     * because Kotlin's toString on a null receiver returns "null". For example, isDefault true is
     * sent as "true". receiverPostCode is always sent empty.
     */
    override fun modifyOrderAddress(orderId :String?, address: AddressResult?){
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        map["receiverName"] = address?.fullName
        map["receiverPhone"] = address?.mobile
        map["receiverDistrict"] = address?.district
        map["receiverAddress"] = address?.address
        map["receiverPostCode"] = ""
        map["isDefault"] = address?.isDefault.toString()
        mDisposable.add(
                ApiCenter.get().shopApi.modifyOrderAddress(MyApplication.localeString,UserManager.userToken,map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({ result ->
                            orderDetailView?.getOrderAddressSuccess(result)
                        }, { t ->
                            orderDetailView?.getOrderDetailFailed(RxException.getMessage(t))
                        })
        )
    }

    /**
     * Sends only the user token and a map holding orderId, without the locale string that
     * remindShipment and modifyOrderAddress include.
     */
    override fun confirmReceive(orderId :String?){
            val map = TreeMap<String, String?>()
            map["orderId"] = orderId
            mDisposable.add(
                    ApiCenter.get().shopApi.confirmReceive(UserManager.userToken,map)
                            .compose(RxSchedulers.threadIo())
                            .compose(RxSchedulers.noDataTransformer())
                            .compose(RxSchedulers.threadMain())
                            .subscribe({
                                orderDetailView?.getSureSuccess(it!!)
                            }, { t ->
                                orderDetailView?.getOrderDetailFailed(RxException.getMessage(t))
                            })
            )
    }

    /**
     * A null afterSaleId is sent as the string "null", and 42 becomes "42" under key id. Success
     * and failure reuse the cancelOrder callbacks, so the view sees a refund cancellation the same
     * way as an order cancellation.
     */
    override fun cancelRefund(afterSaleId :Int?){
        val map = TreeMap<String, String?>()
        map["id"] = afterSaleId.toString()
        mDisposable.add(
                ApiCenter.get().shopApi.cancelOrderRefund(UserManager.userToken,map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            orderDetailView?.cancelOrderSuccess(it)
                        }, { t ->
                            orderDetailView?.cancelOrderFailed(RxException.getMessage(t))
                        })
        )
    }

}
