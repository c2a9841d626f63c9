/*
 * Supports adding a bank card. getBankList fetches the bank list for the app locale, and addCard
 * submits the chosen bank and the card details with the user token. Both calls share one
 * CompositeDisposable and report to the view held since takeView. dropView cancels both and
 * detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.AddCardContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

class AddCardPresenter @Inject constructor() : AddCardContract.Presenter {

    private var addCardView: AddCardContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        addCardView = view as AddCardContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        addCardView = null
    }

    override fun getBankList() {
        // This request sends no user token; after objectTransformer, the resulting object goes to
        // the view unchanged.
        mDisposable.add(ApiCenter.get().getResApi()
            .getBankList(MyApplication.localeString)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.objectTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addCardView?.getBankListSuccess(it)
            }, {
                addCardView?.getBankListFailed(RxException.getMessage(it))
            })
        )
    }

    override fun addCard(
        id: String?,
        nickname: String?,
        cardNum: String?,
        address: String?,
        phone: String?
    ) {
        // Arguments map to request keys: id becomes bank_id, address becomes open_bank and phone
        // becomes mobile; nulls are kept as null values.
        val map = TreeMap<String, String?>()
        map["bank_id"] = id
        map["nickname"] = nickname
        map["card"] = cardNum
        map["open_bank"] = address
        map["mobile"] = phone

        // No card data comes back; the success callback takes no arguments, and failures reach the
        // view only as the text from RxException.getMessage.
        mDisposable.add(ApiCenter.get().getResApi()
            .addCard(UserManager.getUserToken(), map)
            .compose(RxSchedulers.threadIo())
            .compose(RxSchedulers.noDataTransformer())
            .compose(RxSchedulers.threadMain())
            .subscribe({
                addCardView?.addCardSuccess()
            }, {
                addCardView?.addCardFailed(RxException.getMessage(it))
            })
        )
    }
}
