/*
 * Wraps two server reads for the exchange screen and hands their results to the attached view.
 * Each request is built from ApiCenter, passes through the RxSchedulers transformers (IO,
 * unwrapping, main thread), and ends in the view's success or failure callback. takeView must come
 * before any request, because results only reach the view through a null-safe call and are dropped
 * while no view is attached. dropView cancels pending requests and detaches the view, so late
 * responses are ignored.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.DuihuanContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.TreeMap

import javax.inject.Inject

class DuihuanPresenter @Inject constructor() : DuihuanContract.Presenter {


    private var rechargeView: DuihuanContract.View? = null
    /**
     * CompositeDisposable 是RxJava2.0 出现的一个容器；可以理解为存储Disposable 的容器对象，方便管理Disposable 的生命周期。
     */
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The unchecked cast throws ClassCastException at attach time if the object does not
        // implement DuihuanContract.View.
        rechargeView = view as DuihuanContract.View
    }

    override fun dropView() {
        // clear() disposes every pending subscription but keeps the container usable, so requests
        // can be added again after a new takeView.
        mDisposable.clear()// 同步解除订阅
        rechargeView = null
    }

    override fun getUserStarCoin() {
        // The map stays empty, so this call sends only the locale and the current user token.
        val map = TreeMap<String, String>()

        mDisposable.add(ApiCenter.get().getResApi().getSystemTotal(MyApplication.getLocaleString(), UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { star ->
                rechargeView?.getUserStarCoinSuccess(star)
            },
                Consumer {
                    rechargeView?.getUserStarCoinFailed(RxException.getMessage(it))
                })
        )
    }

    override fun getSystemTotal(
        page: Int?,
        size: Int?,
        nationalCredit: Int?,
        areaName: String?
    ) {
        val map = TreeMap<String, String?>()
        // page and size are nullable Ints; Kotlin's toString on null gives the text "null", so a
        // null page is sent as "null" rather than being left out.
        map["page"] = page.toString()
        map["limit"] = size.toString()
        map["areaName"] = areaName

        mDisposable.add(ApiCenter.get().getResApi().getExchangeCountryList( UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe(Consumer { result ->
                rechargeView?.getSystemTotalSuccess(result.rows)
            },
                Consumer {
                    rechargeView?.getSystemTotalFailed(RxException.getMessage(it))
                })
        )
    }


}
