/*
 * Requests the share post of a given type for the current token and returns it to a share view.
 * The subscription is owned by a CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShareContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class SharePresenter
@Inject constructor()
    : ShareContract.Presenter {

    private var shareView: ShareContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // The cast fails with ClassCastException if the view does not implement
        // ShareContract.View.
        shareView = view as ShareContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shareView = null
    }

    override fun getSharePost(type: Int) {
        // The int type is sent as its decimal string under the single key type, so 3 becomes "3".
        // The map is built fresh on each call.
        val params = TreeMap<String, String>().apply {
            this["type"] = type.toString()
        }

        mDisposable.add(
                ApiCenter.get().getResApi()
                        .getSharePost(UserManager.getUserToken(), params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            shareView?.getSharePostSuccess(it)
                        }, {
                            shareView?.getSharePostFailed(RxException.getMessage(it))
                        })
        )
    }
}
