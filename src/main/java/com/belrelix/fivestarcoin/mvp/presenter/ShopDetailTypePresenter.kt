/*
 * Fetches one page of a shop's goods, optionally filtered by category, and passes the GoodsResult
 * or an error message to the attached ShopDetailTypeContract.View. Subscriptions live in a
 * CompositeDisposable that dropView clears along with the view reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopDetailTypeContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class ShopDetailTypePresenter @Inject constructor() : ShopDetailTypeContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var shopDetailTypeView: ShopDetailTypeContract.View? = null

    override fun takeView(view: Any) {
        shopDetailTypeView = view as ShopDetailTypeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopDetailTypeView = null
    }

    /**
     * Builds the query from shopId, the page number and the stored old user language. catId is
     * added unless cateId is -1, so cateId 5 adds catId=5 while -1 leaves the key out. A null
     * cateId passes that check and is sent as "null".
     */
    override fun getShopGoods(shopId: Int?, cateId: Int?, pageNum: Int?) {
        val map = TreeMap<String, String>()

        // -1 means all categories, so no category filter is sent
        if (cateId == null || cateId != -1) map.put("catId", cateId.toString())
        map.put("page", pageNum.toString())
        map.put("shopId", shopId.toString())
        map.put("language", UserManager.oldUserLanguage)
        mDisposable.add(ApiCenter.get().shopApi.getShopGoods(MyApplication.localeString, UserManager.userToken, map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<GoodsResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { goodsResult ->
                    shopDetailTypeView?.getShopGoodsSuccess(goodsResult)
                }, Consumer { throwable ->
                    shopDetailTypeView?.getShopGoodsFailed(RxException.getMessage(throwable)) }))
    }

}
