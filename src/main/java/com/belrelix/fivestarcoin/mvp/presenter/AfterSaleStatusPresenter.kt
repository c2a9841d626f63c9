/*
 * Backs the after-sale status screen. It loads an order's after-sale status and runs the user's
 * shipment, refund cancellation and receipt confirmation against shopApi. Shipment and
 * confirmation each use flatMap to chain a status reload that starts only after the first request
 * succeeds. Both deliver through the same getAfterSaleServiceDetailSuccess and
 * getAfterSaleServiceDetailFailed callbacks as a plain load, so one handler refreshes the view.
 * All requests share one CompositeDisposable, which dropView clears before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AfterSaleStatusContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

class AfterSaleStatusPresenter @Inject constructor(): AfterSaleStatusContract.Presenter {

    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var afterSaleStatusView: AfterSaleStatusContract.View? = null

    /**
     * Throws ClassCastException when the view does not implement AfterSaleStatusContract.View.
     */
    override fun takeView(view: Any) {
        afterSaleStatusView = view as AfterSaleStatusContract.View
    }

    /**
     * Clearing first also disposes a chain whose status reload has not yet started. The container
     * stays usable if takeView is called again.
     */
    override fun dropView() {
        mDisposable.clear()
        afterSaleStatusView = null
    }

    override fun getAfterSaleServiceDetail(id: Int?) {
        val params = TreeMap<String, Any>()
        // The id is sent under the key orderId. A null id becomes the text "null".
        params["orderId"] = id.toString()
        mDisposable.add(
            ApiCenter.get().shopApi.getAfterSaleServiceStatus(
                MyApplication.getLocaleString(),
                UserManager.getUserToken(),
                    params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                        Consumer { result ->
                            afterSaleStatusView?.getAfterSaleServiceDetailSuccess(result)
                        },
                        Consumer { error ->
                            afterSaleStatusView?.getAfterSaleServiceDetailFailed(
                                RxException.getMessage(
                                    error
                                )
                            )
                        }
                )
        )
    }

    override fun userShipment(id: Int?, expressNo: String?) {
        val params = TreeMap<String, Any?>()
        // The shipment call keys the id as id, while params2 keys the same value as orderId for
        // the status reload.
        params["id"] = id.toString()
        params["expressNo"] = expressNo

        val params2 = TreeMap<String, Any>()
        params2["orderId"] = id.toString()
        // A failure in either the shipment or the reload reaches getAfterSaleServiceDetailFailed,
        // so the view gets one message without knowing which request failed.
        mDisposable.add(
                ApiCenter.get().shopApi.asUserShipment(
                        UserManager.getUserToken(),
                        params
                    )
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .flatMap {
                            // The shipment's own response value is ignored here. The
                            // objectTransformer below applies only to this status response.
                            ApiCenter.get().shopApi.getAfterSaleServiceStatus(
                                    MyApplication.getLocaleString(),
                                    UserManager.getUserToken(),
                                    params2
                                )
                        }
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                Consumer { result ->
                                    afterSaleStatusView?.getAfterSaleServiceDetailSuccess(result)
                                },
                                Consumer { error ->
                                    afterSaleStatusView?.getAfterSaleServiceDetailFailed(
                                        RxException.getMessage(
                                            error
                                        )
                                    )
                                }
                        )
        )

    }

    /**
     * Unlike shipment and confirmation, cancelling does not reload the status. The view only
     * receives cancelRefundSuccess with the raw result.
     */
    override fun cancelRefund(id: Int?) {
        val params = TreeMap<String, Any>()
        params["orderId"] = id.toString()
        mDisposable.add(
            ApiCenter.get().shopApi.cancelOrderRefund(
                UserManager.getUserToken(),
                params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer { result ->
                        afterSaleStatusView?.cancelRefundSuccess(result)
                    },
                    Consumer { error ->
                        afterSaleStatusView?.cancelRefundFailed(RxException.getMessage(error))
                    }
                )
        )
    }

    /**
     * Takes expressNo before id, the reverse of userShipment. Unlike asUserShipment, it also sends
     * the locale string with the confirmation call.
     */
    override fun confirmReceive(expressNo: String?, id: Int?) {
        val params = TreeMap<String, Any?>()
        params["expressNo"] = expressNo
        params["id"] = id.toString()

        val params2 = TreeMap<String, Any>()
        params2["orderId"] = id.toString()
        mDisposable.add(
            ApiCenter.get().shopApi.asConfirmReceive(
                MyApplication.getLocaleString(),
                UserManager.getUserToken(),
                params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // The same reload as in userShipment: it starts only once the confirmation
                    // passes noDataTransformer, and its result or either call's error goes to the
                    // status-detail callbacks.
                    ApiCenter.get().shopApi.getAfterSaleServiceStatus(
                        MyApplication.getLocaleString(),
                        UserManager.getUserToken(),
                        params2
                    )
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer { result ->
                        afterSaleStatusView?.getAfterSaleServiceDetailSuccess(result)
                    },
                    Consumer { error ->
                        afterSaleStatusView?.getAfterSaleServiceDetailFailed(
                            RxException.getMessage(error)
                        )
                    }
                )
        )
    }
}
