/*
 * Lists the user's cards page by page and deletes a card by id, reporting to the view held in
 * accountSafetyView. Both calls send the current user token and run through the shared
 * RxSchedulers transformers. Requests are collected in one CompositeDisposable that dropView
 * clears, after which callbacks no longer reach a view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MyCardContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MyCardPresenter @Inject constructor(): MyCardContract.Presenter {

    private var accountSafetyView: MyCardContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        accountSafetyView = view as MyCardContract.View?
    }

    override fun dropView() {
        mDisposable.clear()
        accountSafetyView = null
    }

    override fun getCard(page: Int) {
        val map = TreeMap<String,String>()
        // Only the page number goes into the query map, sent as its decimal text, so page 3 gives
        // {page=3}.
        map["page"] = page.toString()
        mDisposable.add(
            ApiCenter.get().resApi.getUserCardList(UserManager.getUserToken(),map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // Only the rows of the response reach the view, copied into a new MutableList
                    // the view can change.
                    accountSafetyView?.getCardSuccess(it.rows.toMutableList())
                },{
                    accountSafetyView?.getCardFailed(RxException.getMessage(it))
                })
        )
    }

    override fun deleteCard(cardId: String) {
        mDisposable.add(
            ApiCenter.get().resApi.deleteUserCard(UserManager.getUserToken(),cardId)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    accountSafetyView?.deleteCardSuccess(it)
                },{
                    accountSafetyView?.getCardFailed(RxException.getMessage(it))
                })
        )
    }

}
