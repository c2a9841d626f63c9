/*
 * Loads paged system totals and transaction details for a single attached view. Each call builds a
 * sorted parameter map, sends it with the current user token through ApiCenter's resApi, composes
 * threadIo, objectTransformer and threadMain, and forwards the result or an RxException message to
 * the view. dropView clears every pending subscription and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.TotalDataContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class TotalDataPresenter @Inject constructor() : TotalDataContract.Presenter {
    /**
     * Null until takeView and after dropView; results that arrive then are dropped by the safe
     * calls.
     */
    private var systemTotalView: TotalDataContract.View? = null
    private val mDisposable = CompositeDisposable()


    override fun takeView(view: Any) {
        // Throws ClassCastException for anything that is not a TotalDataContract.View.
        systemTotalView = view as TotalDataContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        systemTotalView = null
    }

    /**
     * Sends the same request as SystemTotalPresenter.getSystemTotal: the locale goes as a separate
     * argument, size goes under "limit", and a null page or size is sent as "null".
     */
    override fun getSystemTotal(page: Int?, size: Int?) {
        val map = TreeMap<String, String?>().apply {
            this["page"] = page.toString()
            this["limit"] = size.toString()
        }
        mDisposable.add(
                ApiCenter.get().resApi.getSystemTotal(MyApplication.localeString, UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.getSystemTotalSuccess(it)
                                }, {
                            systemTotalView?.getSystemTotalFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

    override fun getTransactionDetailList(page: Int?, remark: String?, walletType: String?, moneyType: String?) {
        val map = TreeMap<String, String?>().apply {
            // A null page becomes "null", while moneyType, walletType and remark are stored as
            // given, nulls included.
            this["page"] = page.toString()
            this["moneyType"] = moneyType
            this["walletType"] = walletType
            // The page size is fixed at 20 whatever the caller wants, so a caller paging through
            // results only advances page.
            this["page_size"] = "20"
            this["remark"] = remark
        }
        mDisposable.add(
                ApiCenter.get().resApi.getTransactionDetailList(UserManager.getUserToken(), map)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe(
                                {
                                    systemTotalView?.getTransactionDetailListSuccess(it)
                                }, {
                            systemTotalView?.getTransactionDetailListFailed(RxException.getMessage(it))
                        }
                        )

        )
    }

}
