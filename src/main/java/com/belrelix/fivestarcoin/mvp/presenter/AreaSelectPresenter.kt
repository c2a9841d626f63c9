/*
 * Loads the country list for area selection from resApi, sending the locale string and user token,
 * and hands the list or an error message to the view attached through takeView.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AreaSelectContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class AreaSelectPresenter @Inject constructor(): AreaSelectContract.Presenter {

    private val mDisposable: CompositeDisposable = CompositeDisposable()
    private var areaSelectView: AreaSelectContract.View? = null

    /**
     * Throws ClassCastException for a view that does not implement AreaSelectContract.View.
     */
    override fun takeView(view: Any) {
        areaSelectView = view as AreaSelectContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        areaSelectView = null
    }

    /**
     * Takes no filter arguments. The success value is cast to a list of Country. dropView clears
     * the subscription and nulls the view, so no result reaches a detached view.
     */
    override fun areaList() {
        mDisposable.add(
            ApiCenter.get().resApi.getArea(MyApplication.getLocaleString(),UserManager.getUserToken())
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(
                    Consumer<Any> { result ->
                        areaSelectView?.getAreaSuccess(result as MutableList<Country>)
                    },
                    Consumer { error ->
                        areaSelectView?.getAreaFailed(RxException.getMessage(error))
                    }
                )
        )
    }


}
