/*
 * Sends a chosen goods configuration either to the cart or straight to payment, and reports the
 * outcome to the GoodsAttrContract.View given to takeView. The caller supplies the whole parameter
 * map, which is passed to shopApi unchanged. Both subscriptions are added to mDisposable, which
 * dropView clears before releasing the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GoodsAttrContract
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class GoodAttrPresenter @Inject
constructor() : GoodsAttrContract.Presenter {

    private var goodsAttrView: GoodsAttrContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        goodsAttrView = view as GoodsAttrContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsAttrView = null
    }

    override fun addGoodsToCart(skuGoods: TreeMap<String, String>?) {
        // The map may be null here and is passed on as is. The cart call also sends the locale
        // string, while directlyPay does not.
        mDisposable.add(ApiCenter.get().shopApi.addGoodsToCart(MyApplication.getLocaleString(), UserManager.getUserToken(), skuGoods)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer {
                    goodsAttrView?.addGoodsToCartSuccess()
                }, Consumer {
                    goodsAttrView?.addGoodsToCartFailed(RxException.getMessage(it))
                })
        )
    }

    override fun directlyPay(skuGoods: TreeMap<String, String>?) {
        // The !! throws NullPointerException for a null map before the request is built, so that
        // failure reaches the caller and not directlyPayFailed.
        mDisposable.add(ApiCenter.get().shopApi.directlyPay(UserManager.getUserToken(), skuGoods!!)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain<SubmitCartResult>())
                .subscribe(Consumer {
                    goodsAttrView?.directlyPaySuccess(it)
                }, Consumer {
                    goodsAttrView?.directlyPayFailed(RxException.getMessage(it))
                })
        )
    }


}
