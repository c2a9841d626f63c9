/*
 * Backs the home screen. Most calls are single token-authenticated requests paired with one view
 * callback each. getHome chains three requests in sequence (banner, then marquee, then shop
 * category) and reports only once all three succeed. It keeps the earlier results in local
 * variables captured by the chain. dropView clears the shared CompositeDisposable before detaching
 * the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.HomeContract
import com.belrelix.fivestarcoin.mvp.entity.HomeBannerResult
import com.belrelix.fivestarcoin.mvp.entity.Marquee
import com.belrelix.fivestarcoin.mvp.entity.TransferSubmit
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.noDataTransformer
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.objectTransformer
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadIo
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadMain

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.TreeMap

import javax.inject.Inject

class HomePresenter @Inject constructor() : HomeContract.Presenter {
    private var homeView: HomeContract.View?=null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        homeView=view as HomeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        homeView=null
    }

    /**
     * Posts a TransferSubmit built with its default constructor. Success reports through
     * getHomeFailed with the string "1", and errors report through getHomeFailed with the parsed
     * message.
     */
    override fun transferSubmit() {
        mDisposable.add(ApiCenter.get()?.resApi
            ?.transferSubmit(UserManager.getUserToken(), TransferSubmit())
            ?.compose(threadIo())
            ?.compose(noDataTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                homeView?.getHomeFailed("1")
            }, Consumer {
                homeView?.getHomeFailed(RxException.getMessage(it))
            }))
    }

    override fun getUserStarCoin() {
        mDisposable.add(ApiCenter.get()?.resApi
            ?.getUserStarCoin(UserManager.getUserToken())
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                homeView?.getUserStarCoinSuccess(it)
            }, Consumer {
                homeView?.getUserStarCoinFailed(RxException.getMessage(it))
            }))
    }

    override fun walletList(page:Int?,size:Int?) {
        val map = TreeMap<String, String?>()
        map["page"] = page.toString()
        map["limit"] = size.toString()
        mDisposable.add(ApiCenter.get()?.resApi
            ?.walletList(UserManager.getUserToken())
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                homeView?.walletListSuccess(it)
            }, Consumer {
                homeView?.walletListFailed(RxException.getMessage(it))
            }))
    }

    /**
     * Banner choice: index 0 is used when the stored user language is "zh" or the first banner's
     * language is "cn"; otherwise index 1 is used. For example, with user language "en" and two
     * banners whose first is "en", the second banner is picked. An empty list yields null.
     */
    override fun getHome(lang: String) {
        // Each flatMap replaces the stream value, so earlier results are kept here and read
        // together in the final success callback.
        var bannerResult: HomeBannerResult? = null
        var marqueeList: List<Marquee> = ArrayList()
        //获取首页banner接口
        mDisposable.add(ApiCenter.get()?.resApi
            ?.getHomeBanner(MyApplication.getLocaleString(), UserManager.getUserToken())
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.flatMap {
                //根据中英文获取相对应的数据
                bannerResult =if (UserManager.getUserLanguage() == "zh" || it.firstOrNull()?.language.equals("cn")) {
                    //中文
                    if (it.size >0) it[0] else null
                } else {
                    //英文
                    if (it.size>1) it[1] else null
                }
                //获取首页跑马灯接口
                ApiCenter.get()?.resApi
                    ?.getMarquee(MyApplication.getLocaleString(), UserManager.getUserToken(),"1")
            }
            ?.compose(objectTransformer())
            ?.flatMap {
                // Saved because the category response becomes the stream value next and must be
                // reported alongside the marquee list.
                marqueeList=it
                ApiCenter.get()?.shopApi
                    ?.getShopCategory(MyApplication.getLocaleString(), UserManager.getUserToken())
            }
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                // bannerResult can still be null here when the banner list is too short for the
                // chosen index.
                homeView?.getHomeSuccess(bannerResult, marqueeList,it)
            }, Consumer {
                // A failure in any of the three steps ends the whole chain here, so getHomeSuccess
                // never receives partial data.
                homeView?.getHomeFailed(RxException.getMessage(it))
            }))
    }
}
