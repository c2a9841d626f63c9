/*
 * Drives the order-creation screen: it loads the user's address list and submits orders either
 * from cart items or from a single product with a chosen attribute and SKU. Both order paths build
 * a TreeMap of parameters and call the same shopApi.createOrder endpoint, reporting back through
 * the same createOrderSuccess and createOrderFailed callbacks. All subscriptions go into one
 * CompositeDisposable that dropView clears, and the view reference is nulled there, so callbacks
 * are skipped with safe calls after the screen detaches.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.CreateOrderContract
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

class CreateOrderPresenter @Inject constructor() : CreateOrderContract.Presenter {

    private var createOrderView: CreateOrderContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.createOrderView = view as CreateOrderContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.createOrderView = null
    }

    override fun getUserAddressList() {
        mDisposable.add(
            ApiCenter.get().resApi.getUserAddressList(
                MyApplication.getLocaleString(),
                UserManager.getUserToken()
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { list ->
                    createOrderView?.getUserAddressListSuccess(list as MutableList<AddressResult>)
                }, Consumer { e ->
                    createOrderView?.getUserAddressListFailed(RxException.getMessage(e))
                })
        )
    }

    /**
     * Cart checkout: submits several cart entries as one order, with the caller supplying a single
     * quantity for the whole request.
     */
    override fun addCarCreateOrder(ids: String?, addressId: String?, num: Int?) {
        // TreeMap keeps the parameter keys in sorted order, so the map iterates alphabetically
        // whatever order they are inserted in.
        val params: MutableMap<String, Any?> = TreeMap()
        // ids is a comma-separated string, e.g. "3,7,12" becomes ["3", "7", "12"]; pieces are not
        // trimmed, and a null ids throws NullPointerException through !!.
        var list = ids!!.split(",").toList()
        params["cartIds"] = list
        // toString() on a null addressId yields the text "null", so the key is always present with
        // a non-null string.
        params["memberReceiveAddressId"] = addressId.toString()
        params["productQuantity"] = num
        // Both order paths send the same fixed payType "0" and an empty note.
        params["payType"] = "0"
        params["note"] = ""
        mDisposable.add(
            ApiCenter.get().shopApi.createOrder(UserManager.getUserToken(),params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { it ->
                    createOrderView?.createOrderSuccess(it)
                }, Consumer { e ->
                    createOrderView?.createOrderFailed(RxException.getMessage(e))
                })
        )
    }

    /**
     * Single-product checkout: identifies the item by product id, attribute text and SKU id
     * instead of cart ids, and passes the quantity through as a string.
     */
    override fun createOrder(
        id: String?,
        num: String?,
        attr: String?,
        skuId: String?,
        addressId: String?
    ) {
        val params: MutableMap<String, Any?> = TreeMap()
        params["productId"] = id
        params["productQuantity"] = num
        params["productAttr"] = attr
        params["skuId"] = skuId
        params["memberReceiveAddressId"] = addressId.toString()
        params["payType"] = "0"
        params["note"] = ""
        mDisposable.add(
            ApiCenter.get().shopApi.createOrder(UserManager.getUserToken(), params)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { it ->
                    createOrderView?.createOrderSuccess(it)
                }, Consumer { e ->
                    createOrderView?.createOrderFailed(RxException.getMessage(e))
                })
        )
    }


}
