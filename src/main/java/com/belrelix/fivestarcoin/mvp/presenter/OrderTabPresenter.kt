/*
 * Loads a user's orders one page at a time, filtered by status, and runs order actions through the
 * shop API. Each action request is chained with flatMap to a fresh request for page 1 of the same
 * status. The view therefore gets the refreshed list through the same getOrderByTypeSuccess and
 * getOrderByTypeFailed callbacks as a plain page load. All subscriptions live in one
 * CompositeDisposable, and results reach whichever view takeView attached until dropView detaches
 * it.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OrderTabContract
import com.belrelix.fivestarcoin.mvp.entity.AddressBean
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.OrderTypeResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class OrderTabPresenter : OrderTabContract.Presenter {

    /**
     * Collects every request subscription so dropView can stop them all at once.
     */
    private val mDisposable = CompositeDisposable()
    /**
     * Null until takeView and again after dropView; every callback uses a safe call, so results
     * that arrive with no view attached are dropped.
     */
    private var orderTypeView: OrderTabContract.View? = null


    @Inject
    constructor()

    /**
     * The cast throws ClassCastException if the view does not implement OrderTabContract.View.
     */
    override fun takeView(view: Any) {
        this.orderTypeView = view as OrderTabContract.View
    }

    /**
     * clear disposes running requests but, unlike dispose, leaves the container usable for
     * requests made after a later takeView; nulling the view keeps late results from reaching a
     * detached screen.
     */
    override fun dropView() {
        mDisposable.clear()
        this.orderTypeView = null
    }

    /**
     * Fetches one page of orders. A type of -99 sends no status key; any other value is sent via
     * toString, so a null type or pageNum becomes the text "null". For example, type 2 and pageNum
     * 3 give {page=3, status=2}.
     */
    override fun getOrderByType(type: Int?, pageNum: Int?) {
        val params = TreeMap<String, String>()
        if (type != -99) {
            params["status"] = type.toString()
        }
        params["page"] = pageNum.toString()
        mDisposable.add(ApiCenter.get().shopApi
                .getOrderByType(MyApplication.localeString, UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<OrderTypeResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ orderResults ->
                    orderTypeView?.getOrderByTypeSuccess(orderResults)
                }, {
                    // Any error in the chain, from the network or a transformer, arrives here and
                    // is passed to the view as a message from RxException.getMessage.
                    orderTypeView?.getOrderByTypeFailed(RxException.getMessage(it))
                }))
    }

    /**
     * Cancels an order by id, then reloads page 1 of the same status tab with refundState -1. The
     * reload runs only after the cancel call and its transformer succeed. A failure skips the
     * reload and goes straight to getOrderByTypeFailed, so the view gets the same callback for a
     * failed cancel and a failed reload.
     */
    override fun cancelOrder(orderId: String?, type: Int?) {
        val map = TreeMap<String, String?>()
        map["id"] = orderId

        // Reload parameters are built as in getOrderByType but always ask for the first page.
        val paramMap = TreeMap<String, String>()
        if (type != -99) {
            paramMap["status"] = type.toString()
        }
        paramMap["page"] = "1"
        paramMap["refundState"] = "-1"
        mDisposable.add(ApiCenter.get().shopApi
                .cancelOrder(UserManager.getUserToken(), orderId)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // Runs once the cancel response has passed its transformer; this list replaces
                    // the shown one through the same success callback as a plain page load.
                    ApiCenter.get().shopApi.getOrderByType(MyApplication.localeString, UserManager.getUserToken(), paramMap)
                }
                .compose(RxSchedulers.objectTransformer<OrderTypeResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ orderResults ->
                    orderTypeView?.getOrderByTypeSuccess(orderResults)
                }, {
                    orderTypeView?.getOrderByTypeFailed(RxException.getMessage(it))
                }))

    }

    /**
     * Sends a shipment reminder for one order of a store, then reloads page 1 of the current
     * status tab with the same two-step chain as cancelOrder.
     */
    override fun remindShipment(storeId: String, orderId: String?, type: Int?) {
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        map["storeId"] = storeId

        val paramMap = TreeMap<String, String>()
        if (type != -99) {
            paramMap["status"] = type.toString()
        }
        paramMap["page"] = "1"
        paramMap["refundState"] = "-1"
        mDisposable.add(ApiCenter.get().shopApi
                .remindShipment(MyApplication.localeString, UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    ApiCenter.get().shopApi.getOrderByType(MyApplication.localeString, UserManager.getUserToken(), paramMap)
                }
                .compose(RxSchedulers.objectTransformer<OrderTypeResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ orderResults ->
                    orderTypeView?.getOrderByTypeSuccess(orderResults)
                }, {
                    orderTypeView?.getOrderByTypeFailed(RxException.getMessage(it))
                })
                )
    }

    /**
     * Replaces an order's receiver details with those of the given address, then reloads page 1 of
     * the current tab. With a null address every receiver field is null and isDefault becomes the
     * text "null".
     */
    override fun modifyOrderAddress(orderId: String?, address: AddressResult?, type: Int?) {

        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        map["receiverName"] = address?.fullName
        map["receiverPhone"] = address?.mobile
        map["receiverDistrict"] = address?.district
        map["receiverAddress"] = address?.address
        // The post code is always sent empty, whatever the address holds.
        map["receiverPostCode"] = ""
        map["isDefault"] = address?.isDefault.toString()

        val paramMap = TreeMap<String, String>()
        // Here the status also goes with the address change itself, so both requests carry the
        // same status or neither does.
        if (type != -99) {
            paramMap["status"] = type.toString()
            map["status"] = type.toString()
        }
        paramMap["page"] = "1"
        paramMap["refundState"] = "-1"
        mDisposable.add(ApiCenter.get().shopApi
                .modifyOrderAddress(MyApplication.localeString, UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<AddressBean>())
                .flatMap {
                    ApiCenter.get().shopApi.getOrderByType(MyApplication.localeString, UserManager.getUserToken(), paramMap)
                }
                .compose(RxSchedulers.objectTransformer<OrderTypeResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ orderResults ->
                    orderTypeView?.getOrderByTypeSuccess(orderResults)
                }, {
                    orderTypeView?.getOrderByTypeFailed(RxException.getMessage(it))
                })
                )
    }

    /**
     * Confirms receipt of an order, then reloads page 1 of the current status tab; a failed
     * confirmation skips the reload.
     */
    override fun confirmReceive(orderId: String?, type: Int?) {
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId

        val paramMap = TreeMap<String, String>()
        if (type != -99) {
            paramMap["status"] = type.toString()
        }
        paramMap["page"] = "1"
        paramMap["refundState"] = "-1"
        mDisposable.add(ApiCenter.get().shopApi
                .confirmReceive(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    ApiCenter.get().shopApi.getOrderByType(MyApplication.localeString, UserManager.getUserToken(), paramMap)
                }
                .compose(RxSchedulers.objectTransformer<OrderTypeResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ orderResults ->
                    orderTypeView?.getOrderByTypeSuccess(orderResults)
                }, {
                    orderTypeView?.getOrderByTypeFailed(RxException.getMessage(it))
                }))

    }

    /**
     * Cancels an after-sale refund, then reloads page 1 of the current tab. The after-sale id is
     * sent under the key orderId, and a null id becomes the text "null".
     */
    override fun cancelRefund(afterSaleId: Int?, type: Int?) {
        val map = TreeMap<String, String>()
        map["orderId"] = afterSaleId.toString()
        val paramMap = TreeMap<String, String>()
        if (type != -99) {
            paramMap["status"] = type.toString()
        }
        paramMap["page"] = "1"
        paramMap["refundState"] = "-1"
        mDisposable.add(ApiCenter.get().shopApi
                .cancelOrderRefund(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // Reload after the refund cancellation succeeds, with the same parameters as
                    // the other actions.
                    ApiCenter.get().shopApi.getOrderByType(MyApplication.localeString, UserManager.getUserToken(), paramMap)
                }
                .compose(RxSchedulers.objectTransformer<OrderTypeResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ orderResults ->
                    orderTypeView?.getOrderByTypeSuccess(orderResults)
                }, {
                    orderTypeView?.getOrderByTypeFailed(RxException.getMessage(it))
                }))

    }

}
