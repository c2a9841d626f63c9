/*
 * Searches the goods list by keyword, category, area and page, and passes the GoodsResult or an
 * error message to a GoodsSearchResultContract.View. The request is sent without a user token and
 * carries the locale string and the old user language. It runs through the RxSchedulers
 * transformers and is held in a CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.GoodsSearchResultContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class GoodsSearchResultPresenter@Inject constructor(): GoodsSearchResultContract.Presenter{

    private var goodsSearchResultView: GoodsSearchResultContract.View?=null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.goodsSearchResultView = view as GoodsSearchResultContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        goodsSearchResultView = null
    }

    override fun searchGoods(keyWord: String?, area: String?, pageNum: Int?,id: Int?) {
        // Only non-empty text filters are added, so a blank keyword or area leaves its key out
        // entirely.
        val map = TreeMap<String,String?>()
        if (keyWord.isNullOrEmpty().not())
            map["title"]=keyWord
        // 0 means all categories
        if (id == null || id !=0)
            map["catId"]=id.toString()
        map["page"]=pageNum.toString()
        if (area.isNullOrEmpty().not())
            map["area"]= area
        // Example: searchGoods("phone", "", 3, 0) sends language, page="3" and title="phone".
        // catId is dropped because the id is 0, and area is dropped because it is empty.
        map["language"] = UserManager.getOldUserLanguage()
        mDisposable.add(ApiCenter.get().shopApi.getGoodsListById(MyApplication.getLocaleString(),map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer<GoodsResult> { data->
                goodsSearchResultView?.searchGoodsSuccess(data)},
                Consumer<Throwable>{
                    // The error is turned into a message by RxException before it reaches
                    // searchGoodsFailed.
                    e ->
                    goodsSearchResultView?.searchGoodsFailed(RxException.getMessage(e))
                }))
    }


}
