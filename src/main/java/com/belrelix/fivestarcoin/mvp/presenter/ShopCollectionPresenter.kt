/*
 * Fetches a paged list of collected shops and cancels collections for a bound view. Both requests
 * are tracked in one CompositeDisposable, which dropView clears before it drops the view
 * reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopCollectionContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ShopCollectionPresenter @Inject constructor() : ShopCollectionContract.Presenter{


    private var shopCollectionView:ShopCollectionContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // A view of any other type makes this cast throw ClassCastException.
        shopCollectionView = view as ShopCollectionContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopCollectionView = null
    }

    override fun getCollectionShop(pageNum:Int?) {
        val map = TreeMap<String, String>()
        // pageNum is nullable, and Kotlin's toString on null yields the text "null", so a missing
        // page number is sent as page=null rather than left out.
        map["page"] = pageNum.toString()
        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .getCollectionShopList(UserManager.getUserToken(),map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopCollectionView?.getCollectionShopSuccess(it)
            }, {
                shopCollectionView?.getCollectionShopFailed(RxException.getMessage(it))
            })
        )
    }

    override fun cancelSelection(ids: String?) {
        // ids goes out as a single string without splitting, together with the fixed 0. A null ids
        // throws NullPointerException at the !! before any request exists.
        mDisposable.add(ApiCenter.get()
            .getShopApi()
            .cancelCollection(UserManager.getUserToken(),0,ids!!)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                shopCollectionView?.cancelSelectionSuccess()

            }, {
                shopCollectionView?.cancelSelectionFailed(RxException.getMessage(it))
            })
        )
    }


}
