/*
 * Loads a paged shareholder list and the conditions for becoming a shareholder, and submits a
 * request to join with a deal password, all for one view. Each call sends the locale string and
 * token and is added to a single CompositeDisposable, so dropView cancels all of them at once. The
 * list and condition calls go through objectTransformer and hand their result to the view. The
 * join call uses noDataTransformer and reports only success or a message.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShareHolderContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class ShareHolderPresenter
@Inject constructor()
    : ShareHolderContract.Presenter {

    private var shareHolderView: ShareHolderContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        shareHolderView = view as ShareHolderContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shareHolderView = null
    }

    override fun getShareHolderList(page: Int?, pageSize: Int?) {
        // Kotlin turns a null page or pageSize into the string "null", so the map always has both
        // keys. For example, page 2 with pageSize 20 sends page=2 and page_size=20.
        val params = TreeMap<String, String>().apply {
            this["page"] = page.toString()
            this["page_size"] = pageSize.toString()
        }

        mDisposable.add(
                ApiCenter.get().getResApi()
                        .shareHolderList(MyApplication.getLocaleString(),UserManager.getUserToken(), params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            shareHolderView?.getShareHolderListSuccess(it)
                        }, {
                            shareHolderView?.getShareHolderListFailed(RxException.getMessage(it))
                        })
        )
    }

    override fun getShareHolderCondition() {
        // Takes no parameters beyond locale and token, and its result is passed to the view
        // unchanged by this presenter.
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .getShareHolderCondition(MyApplication.getLocaleString(),UserManager.getUserToken())
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            shareHolderView?.getShareHolderConditionSuccess(it)
                        }, {
                            shareHolderView?.getShareHolderConditionFailed(RxException.getMessage(it))
                        })
        )
    }

    override fun addShareHolder(password: String?) {
        val params = TreeMap<String, String>().apply {
            // password.toString() likewise yields "null" for a null password, so the entry is
            // never missing.
            this["deal_password"] = password.toString()
        }

        mDisposable.add(
                ApiCenter.get().getResApi()
                        .addShareHolder(MyApplication.getLocaleString(),UserManager.getUserToken(), params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.noDataTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            shareHolderView?.addShareHolderSuccess()
                        }, {
                            shareHolderView?.addShareHolderFailed(RxException.getMessage(it))
                        })
        )
    }
}
