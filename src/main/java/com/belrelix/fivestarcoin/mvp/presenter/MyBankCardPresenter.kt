/*
 * Fetches one page of bank card entries through resApi.offlineHumanList, passing the page number
 * directly rather than in a map. The result or an RxException message goes to the attached view.
 * The view must be attached with takeView before the response arrives, or the result is dropped.
 * dropView cancels any request still pending.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MyBankCardContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MyBankCardPresenter @Inject constructor(): MyBankCardContract.Presenter {


    private var myView : MyBankCardContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun getBankCardList(page: Int) {
        mDisposable.add(
            ApiCenter.get().resApi.offlineHumanList(UserManager.getUserToken(),page)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    myView?.getBankCardListSuccess(it)
                },{
                    myView?.getBankCardListFailed(RxException.getMessage(it))
                })
        )
    }

    override fun takeView(view: Any) {
        // A view of any other type makes this cast throw ClassCastException.
        myView = view as MyBankCardContract.View?
    }

    override fun dropView() {
        mDisposable.clear()
        myView = null
    }

}
