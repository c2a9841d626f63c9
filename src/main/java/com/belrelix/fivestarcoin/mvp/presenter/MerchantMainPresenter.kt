/*
 * Loads the merchant home data: the wallet first, then one page of the wallet list, both with the
 * stored merchant token, and hands them to the view together. A failure in either request is
 * reported once through mainFailed.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.MerchantMainContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantList
import com.belrelix.fivestarcoin.mvp.entity.MerchantWallet
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MerchantMainPresenter @Inject constructor() : MerchantMainContract.Presenter {

    private var goodsAttrView: MerchantMainContract.View? = null
    private val mDisposable = CompositeDisposable()


    override fun mainData(page: Int) {
        // Set in flatMap when the wallet arrives; the list request starts only after that, so the
        // success callback's non-null assertion holds whenever it runs.
        var wallet :MerchantWallet?=null
        mDisposable.add(ApiCenter.get().resApi.merchantWallet(UserManager.getMerchantToken())
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .flatMap {
                wallet = it
                ApiCenter.get().resApi.merchantWalletList(UserManager.getMerchantToken(),page,1)
            }
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({ list: MerchantList ->
                goodsAttrView?.mainSuccess(list,wallet!!)
            }, {
                goodsAttrView?.mainFailed(RxException.getMessage(it))
            }))
    }


    override fun takeView(view: Any) {
        goodsAttrView = view as MerchantMainContract.View
    }

    override fun dropView() {
        // Cancels in-flight requests so no callback fires after the view is released.
        mDisposable.clear()
        goodsAttrView = null
    }


}
