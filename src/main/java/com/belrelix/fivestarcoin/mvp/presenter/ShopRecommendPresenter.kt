/*
 * Loads one page of recommended goods. The query map holds page, recommendation type, a fixed page
 * size of 10 and the stored user language. It adds the user's area only when someone is logged in,
 * and it is sent with the locale string but no token. The decoded GoodsResult, or an error
 * message, reaches the attached view on the main thread.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopRecommendContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class ShopRecommendPresenter @Inject constructor():ShopRecommendContract.Presenter{
    private var shopRecommendView: ShopRecommendContract.View?=null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        shopRecommendView = view as ShopRecommendContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopRecommendView = null
    }

    override fun getRecommendGoodsList( pageNum:Int?,recommendType:Int?) {
        val map = TreeMap<String,String>()
        // String templates turn a null pageNum or recommendType into the text null instead of
        // leaving the key out.
        map["page"] = "$pageNum"
        map["recommendType"] = "$recommendType"
        map["limit"] = 10.toString()
        // When no user is logged in, the request carries no areaId key at all.
        if (UserManager.userIsLogin()) {
            map["areaId"] = UserManager.getUserAreaId()
        }
        map["language"] = UserManager.getOldUserLanguage()
        mDisposable.add(ApiCenter.get().shopApi.getGoodsListById(MyApplication.localeString,map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<GoodsResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    shopRecommendView?.getGoodsListSuccess(it)
                },{shopRecommendView?.getGoodsListFailed(RxException.getMessage(it))}))
    }
}
