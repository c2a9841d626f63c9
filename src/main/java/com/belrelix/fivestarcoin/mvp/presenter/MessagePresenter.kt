/*
 * Fetches system messages for an attached view through a two-step request chain and reports the
 * outcome back to that view. A caller attaches the view with takeView, calls getSystemMessage, and
 * detaches with dropView. Every subscription sits in one CompositeDisposable, so dropView cancels
 * a chain that is still running. Results reach the view only through a nullable reference, so with
 * no view attached they are dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MessageContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class MessagePresenter @Inject constructor(): MessageContract.Presenter {

    private var messageView: MessageContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        // A view that does not implement MessageContract.View makes this cast throw
        // ClassCastException.
        messageView = view as MessageContract.View?
    }

    override fun dropView() {
        // clear disposes pending chains but leaves the composite usable, so a later takeView and
        // request still work.
        mDisposable.clear()
        messageView = null
    }

    override fun getSystemMessage(page: Int, pageSize: Int) {
        val map1 = TreeMap<String, String>()
        map1["type"] = 1.toString()
        // TreeMap keeps keys sorted; page 2 with pageSize 20 gives map3 = {page=2, page_size=20}.
        val map3 = TreeMap<String, String>()
        map3["page"] = page.toString()
        map3["page_size"] = pageSize.toString()
        // The message list is only requested once the type-1 request has succeeded
        mDisposable.add(
            ApiCenter.get().shopApi.getSystemMessageOrRead(MyApplication.getLocaleString(),
                UserManager.getUserToken(), map1)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .flatMap { ApiCenter.get().resApi.getSystemMessage(MyApplication.getLocaleString(),
                    UserManager.getUserToken(),map3) }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    messageView?.getSystemMessageSuccess(it)
                },{
                    // A failure in either request skips the rest of the chain and lands here.
                    messageView?.getSystemMessageFailed(RxException.getMessage(it))
                })
        )
    }
}
