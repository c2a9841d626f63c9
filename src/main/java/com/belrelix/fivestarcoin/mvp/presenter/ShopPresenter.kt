/*
 * Drives the shop screen's network calls: merchant application detail, merchant app download link,
 * goods categories, cart size and text translation. Each call goes through the shop or res API
 * with the user token, and some also pass the app locale string. Every call runs on the IO
 * scheduler, unwraps a typed body and returns to the main thread before notifying the view through
 * a safe call. The cart call is different: it publishes an item count to a shared LiveData in
 * UserManager instead of calling the view. All requests share one composite, which dropView
 * clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopContract
import com.belrelix.fivestarcoin.mvp.entity.CartResult
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantUrlResult
import com.belrelix.fivestarcoin.mvp.entity.TranslateResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class ShopPresenter @Inject constructor(): ShopContract.Presenter{

    private var shopView: ShopContract.View?=null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        shopView = view as ShopContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopView = null
    }
    /**
     * 获取商家入驻提交申请详情
     */
    override fun getMerchantApplyDetail() {
        // The app locale string is passed ahead of the token here, whereas the download-URL
        // request sends a parameter map instead.
        mDisposable.add(ApiCenter.get().shopApi.getMerchantApplyDetail(MyApplication.localeString,UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<MerchantApplyDetailResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopView?.getMerchantApplyDetailSuccess(it) },
                        {shopView?.getMerchantApplyDetailFailed(RxException.getMessage(it))}))
    }
    /**
     * 获取商户入驻app下载地址
     */
    override fun getMerchantDownloadUrl() {
        val map = TreeMap<String,String>()
        // Besides the token, the fixed type of 1 is the only parameter this request sends.
        map["type"] = "1"
        mDisposable.add(ApiCenter.get().resApi.getMerchantAppUrl(UserManager.getUserToken(),map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<MerchantUrlResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopView?.getMerchantDownloadUrlSuccess(it) },
                        {shopView?.getMerchantDownloadFailed(RxException.getMessage(it))}))
    }


    /**
     * 获取商品分类
     */
    override fun getShopCategory() {
        mDisposable.add(ApiCenter.get().shopApi.getShopCategory(MyApplication.localeString,UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<List<CategoryResult>>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopView?.getShopCategorySuccess(it) },
                        {shopView?.getShopCategoryFailed(RxException.getMessage(it))}))
    }

    /**
     * 获取购物车列表
     */
    override fun getShopCartList() {
        mDisposable.add(ApiCenter.get().shopApi.getGoodsCart(MyApplication.localeString,UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<CartResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // Counts items across all merchant groups: two groups holding 3 and 2 cart
                    // entries give 5. A null group list leaves the count at 0.
                    var shopListSize = 0
                    it.cartListVOList?.forEach {
                        shopListSize+=it.cartList!!.size
                    }
                    // The total goes to a process-wide LiveData rather than to the view, so every
                    // observer of it sees the new count. The error handler is empty, so a failure
                    // leaves the previous value unchanged.
                    UserManager.UserCartLiveData.get().value = shopListSize
                },{}))
    }
    /**
     * 将文字翻译成另外的语言
     */
    override fun getChangeLanguage(languageForm: String?, languageTo: String?, srcText: String?) {
        // Null arguments are stored as null map values, and the three keys are sent as they stand
        // to the res API translate endpoint.
        val map = TreeMap<String,String?>()
        map["languageForm"] = languageForm
        map["languageTo"] = languageTo
        map["srcText"] = srcText
        mDisposable.add(ApiCenter.get().resApi.getTranslateText(UserManager.getUserToken(),map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer<TranslateResult>())
                .compose(RxSchedulers.threadMain())
                .subscribe({ shopView?.getChangeLanguageSuccess(it) },
                        {shopView?.getChangeLanguageFailed(RxException.getMessage(it))}))
    }
}
