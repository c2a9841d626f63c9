/*
 * Loads the class list for the logged-in user's token and hands it to the attached
 * ClassflyContract.View. The request runs on IO and is delivered on the main thread. dropView
 * clears the pending subscription and releases the view, so later results are dropped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ClassflyContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ClassflyPresenter @Inject
constructor() : ClassflyContract.Presenter {
    private var shopCartView: ClassflyContract.View? = null
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    // A failure is turned into a message by RxException.getMessage before it is passed to
    // getShopShopClassflyFailed.
    override fun getClassFly() {
        mDisposable.add(ApiCenter.get().shopApi.getClassList(UserManager.userToken)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe ({ classfly ->
                    shopCartView?.getShopClassflySuccess(classfly)
                }) { e ->
                    shopCartView?.getShopShopClassflyFailed(RxException.getMessage(e))
                })
    }

    override fun takeView(view: Any) {
        shopCartView = view as ClassflyContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        shopCartView = null
    }
}
