/*
 * Looks up a user by mobile number for a search-result view and stores the first match through
 * RYManager before reporting the list. The request carries the locale string and the token. It
 * follows the same attach, compose and dispose cycle as the other presenters, and failures are
 * reduced to a message by RxException.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.RYManager
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SearchUserResultContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class SearchUserResultPresenter
@Inject constructor()
    : SearchUserResultContract.Presenter {

    private var searchUserResultView: SearchUserResultContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        searchUserResultView = view as SearchUserResultContract.View
    }

    override fun dropView() {
        // Clearing before nulling the view disposes an in-flight search, so neither
        // RYManager.saveToLocal nor the view callback runs for it after detach.
        mDisposable.clear()
        searchUserResultView = null
    }

    override fun searchUser(userMobile: String?) {
        // Only one key is sent, and a null userMobile is still stored as an entry with a null
        // value.
        val params = TreeMap<String, String?>().apply {
            this["mobile"] = userMobile
        }
        mDisposable.add(
                ApiCenter.get().getResApi()
                        .searchUser(MyApplication.getLocaleString(), UserManager.getUserToken(), params)
                        .compose(RxSchedulers.threadIo())
                        .compose(RxSchedulers.objectTransformer())
                        .compose(RxSchedulers.threadMain())
                        .subscribe({
                            // Saves the first entry of the result locally before the view is
                            // notified, so it is already stored when searchUserSuccess runs. Nothing
                            // is saved when the list is empty.
                            if (it.isNotEmpty()) RYManager.saveToLocal(it[0])
                            searchUserResultView?.searchUserSuccess(it)
                        }, {
                            searchUserResultView?.searchUserFailed(RxException.getMessage(it))
                        })
        )
    }
}
