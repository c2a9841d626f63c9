/*
 * Loads, edits, deletes and submits shopping-cart entries for a bound view, and tracks every
 * request in one CompositeDisposable that dropView clears. Both paths that fetch the cart total
 * its entries and publish that count to UserCartLiveData before they notify the view. Cart ids
 * arrive as one comma-separated string and are split into a list before they are sent.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.UserManager.UserCartLiveData
import com.belrelix.fivestarcoin.mvp.contract.ShopCartContract
import com.belrelix.fivestarcoin.mvp.widget.AmountSelectView
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ShopCartPresenter @Inject constructor():ShopCartContract.Presenter {


    private var shopCartView: ShopCartContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        shopCartView = view as ShopCartContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopCartView = null
    }

    override fun  getShopCartList() {
        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .getGoodsCart(MyApplication.localeString, UserManager.getUserToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({it->
                val count = it.cartListVOList?.sumBy { it->it.cartList!!.size}?:0
                // The count adds up cartList sizes across every cartListVOList group, so groups of
                // 3 and 2 entries give 5, and a null outer list gives 0. LiveData.value may only
                // be set on the main thread, so this step must stay after threadMain.
                UserCartLiveData.get().value = count
                shopCartView?.getShopCartListSuccess(it)

            }, {
                shopCartView?.getShopCartListFailed(RxException.getMessage(it))
            })
        )
    }

    override fun updateCartNum(cartId: Int, num: Int,oriNum:Int,
                               amountSelectView: AmountSelectView,adapterPosition: Int) {

        // TreeMap keeps the form keys sorted, so id is placed before quantity.
        val map = TreeMap<String, String>()
        map["id"] = cartId.toString()
        map["quantity"] = num.toString()

        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .updateCartNumber(MyApplication.localeString, UserManager.getUserToken(),map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopCartView?.updateCartNumSuccess(cartId,num,adapterPosition)

            }, {
                // On failure the view receives oriNum together with the same AmountSelectView,
                // which gives it the quantity held before this change. On success it gets the new
                // num and the adapter position instead.
                shopCartView?.updateCartNumFailed(RxException.getMessage(it),oriNum,amountSelectView)
            })
        )
    }

    override fun deleteCart(cartIds: String?) {
        // A null id string returns here without any request or callback.
        if(cartIds == null){
            return
        }
        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .deleteCart(UserManager.getUserToken(),cartIds.split(",").toList())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .flatMap {
                // The refetch runs only after the delete stream emits, so the view gets the
                // reloaded cart through getShopCartListSuccess, and a failure of either request
                // ends in getShopCartListFailed. For example, "4,9" is sent as ["4","9"].
                ApiCenter.get()
                    .getShopApi()
                    .getGoodsCart(MyApplication.localeString, UserManager.getUserToken())
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({it->
                val count = it.cartListVOList?.sumBy { it->it.cartList!!.size}?:0
                UserCartLiveData.get().value = count
                shopCartView?.getShopCartListSuccess(it)
            }, {
                shopCartView?.getShopCartListFailed(RxException.getMessage(it))
            })
        )
    }

    override fun submitCart(cartIds: String?) {
        val map = TreeMap<String, String>()
        // Unlike deleteCart, this path does not guard a null cartIds: the !! throws
        // NullPointerException on the caller's thread before any request is created.
        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .submitCart(UserManager.getUserToken(),cartIds?.split(",")!!.toList())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopCartView?.submitCartSuccess(it)

            }, {
                shopCartView?.submitCartFailed(RxException.getMessage(it))
            })
        )
    }

}
