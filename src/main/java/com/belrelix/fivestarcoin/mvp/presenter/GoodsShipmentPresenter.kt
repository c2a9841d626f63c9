/*
 * Loads one shipment's detail by id with the current user token, unwraps it with
 * objectTransformer, and hands the result or an error message to the attached
 * GoodsShipmentContract.View. Callbacks use a nullable view reference, so they do nothing unless
 * takeView has run. dropView cancels pending requests and then detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GoodsShipmentContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.objectTransformer
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadIo
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadMain

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

class GoodsShipmentPresenter @Inject constructor() : GoodsShipmentContract.Presenter {
    private var goodsShipmentView: GoodsShipmentContract.View?=null
    /**
     * Holds every in-flight subscription so dropView can cancel them together; clear, unlike
     * dispose, leaves the container usable after a later takeView.
     */
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        goodsShipmentView=view as GoodsShipmentContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsShipmentView=null
    }

    override fun getShipmentDetail(id: String?) {
        mDisposable.add(ApiCenter.get()?.shopApi
            ?.getShipmentDetail(UserManager.getUserToken(), id)
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                goodsShipmentView?.getShipmentDetailSuccess(it)
            }, Consumer {
                goodsShipmentView?.getShipmentDetailFailed(RxException.getMessage(it))
            }))
    }
}
