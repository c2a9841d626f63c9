/*
 * Presenter for a merchant's order tabs: it loads a page of orders filtered by type, ships an
 * order, or answers a refund application, and after either action it re-fetches page one of a
 * fixed order list. Every request reports to the attached view through the same
 * getOrderByTypeSuccess/getOrderByTypeFailed pair, so the view refreshes its list the same way
 * whatever triggered it. takeView must come first. Each subscription joins one CompositeDisposable
 * that dropView clears together with the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.OrderMerchantTabContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrder
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class OrderMerchantTabPresenter @Inject
constructor() : OrderMerchantTabContract.Presenter {
    private var orderTypeView: OrderMerchantTabContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException if the object does not implement the
        // contract's View.
        orderTypeView = view as OrderMerchantTabContract.View
    }

    override fun dropView() {
        // clear() disposes pending requests but keeps the composite usable, so the presenter can
        // be attached again with takeView.
        mDisposable.clear()
        orderTypeView = null
    }

    override fun orderShip(orderId: String?, freightAmount: String?, deliverySn: String?, deliveryCompany: String?, type: Int?) {
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        map["freightAmount"] = freightAmount
        map["deliverySn"] = deliverySn
        map["deliveryCompany"] = deliveryCompany
        val map2 = TreeMap<String, String>()
        // -99 leaves out the status filter, so the reload covers every status; any other value,
        // e.g. 2, sends status "2".
        if (type == null || type != -99) {
            map2["status"] = type.toString()
        }
        map2["page"] = "1"
        map2["refundState"] = "-1"
        // The order-list request runs only after the ship call succeeds, because flatMap
        // subscribes to it on the first emission. A failure in either call goes to the single
        // error callback.
        val disposable = ApiCenter.get().shopApi
                .orderShip(UserManager.getMerchantToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                // reload the first page of orders once the shipment is accepted
                .flatMap { _: String ->
                    ApiCenter.get().shopApi
                            .merchantOrder(UserManager.getMerchantToken(), map2)
                }
                .compose(RxSchedulers.objectTransformer<MerchantOrder>())
                .compose(RxSchedulers.threadMain<MerchantOrder>())
                .subscribe({ merchantOrder ->
                    if (orderTypeView != null)
                        orderTypeView!!.getOrderByTypeSuccess(merchantOrder)
                }) { throwable ->
                    if (orderTypeView != null)
                        orderTypeView!!.getOrderByTypeFailed(RxException.getMessage(throwable))
                }
        mDisposable.add(disposable)
    }

    override fun dealRefundApply(remark: String?, orderId: String?, applyState: Int?, type: Int?) {
        val map = TreeMap<String, String?>()
        map["orderId"] = orderId
        map["remark"] = remark
        // Kotlin's toString on a nullable Int gives "null" rather than throwing when applyState is
        // null.
        map["applyState"] = applyState.toString()
        val map2 = TreeMap<String, String>()
        // The reload after a refund decision always asks for page one of the after-sale list,
        // whatever the type argument.
        map2["page"] = "1"
        map2["isAfterSale"] = "1"
        val disposable = ApiCenter.get().shopApi
                .dealRefundApply(UserManager.getMerchantToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                // reload the after-sale orders once the refund is handled
                .flatMap { _: String ->
                    ApiCenter.get().shopApi
                            .merchantOrder(UserManager.getMerchantToken(), map2)
                }
                .compose(RxSchedulers.objectTransformer<MerchantOrder>())
                .compose(RxSchedulers.threadMain<MerchantOrder>())
                .subscribe({ merchantOrder ->
                    if (orderTypeView != null)
                        orderTypeView!!.getOrderByTypeSuccess(merchantOrder)
                }) { throwable ->
                    if (orderTypeView != null)
                        orderTypeView!!.getOrderByTypeFailed(RxException.getMessage(throwable))
                }
        mDisposable.add(disposable)
    }

    override fun getOrderByType(type: Int?, pageNum: Int?) {
        val map = TreeMap<String, String>()
        // Worked cases: type 5 sends isAfterSale=1 and no status; type -99 sends only page; type 3
        // sends status=3.
        if (type == null || type != -99) {
            if (type != null && type == 5) {
                map["isAfterSale"] = 1.toString()
            } else {
                map["status"] = type.toString()
            }
        }
        map["page"] = pageNum.toString()
        // A single list request with no follow-up call, unlike the two action methods.
        val disposable = ApiCenter.get().shopApi
                .merchantOrder(UserManager.getMerchantToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<MerchantOrder>())
                .compose(RxSchedulers.threadMain<MerchantOrder>())
                .subscribe({ merchantOrder ->
                    if (orderTypeView != null)
                        orderTypeView!!.getOrderByTypeSuccess(merchantOrder)
                }) { throwable ->
                    if (orderTypeView != null)
                        orderTypeView!!.getOrderByTypeFailed(RxException.getMessage(throwable))
                }
        // Adding it lets dropView cancel a page load that is still running.
        mDisposable.add(disposable)
    }
}
