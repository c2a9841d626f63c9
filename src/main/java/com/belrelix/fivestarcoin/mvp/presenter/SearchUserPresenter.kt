/*
 * Holds a search-user view between takeView and dropView and owns a CompositeDisposable that
 * dropView clears. It issues no requests itself, so both methods only manage attachment.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.SearchUserContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SearchUserPresenter
@Inject constructor()
    : SearchUserContract.Presenter {

    private var searchUserView: SearchUserContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        searchUserView = view as SearchUserContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        searchUserView = null
    }
}
