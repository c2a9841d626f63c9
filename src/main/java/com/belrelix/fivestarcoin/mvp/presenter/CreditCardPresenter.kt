/*
 * Manages the saved bank-card list: it fetches the cards and deletes one card by id. Deleting
 * chains straight into a fresh list request, so the view always receives the updated list through
 * the same getMyCardListSuccess and getMyCardListFailed callbacks used by a plain fetch. Every
 * request is held in a CompositeDisposable that dropView clears, together with dropping the view
 * reference.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.CreditCardContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.TreeMap
import javax.inject.Inject

class CreditCardPresenter @Inject constructor() : CreditCardContract.Presenter {

    private var creditCardView: CreditCardContract.View? = null

    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        this.creditCardView = view as CreditCardContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.creditCardView = null
    }

    override fun getMyCardList() {

        mDisposable.add(
            ApiCenter.get().resApi.getMyCardList(
               UserManager.getUserToken()
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { result ->
                    creditCardView?.getMyCardListSuccess(result)
                }, Consumer { e ->
                    creditCardView?.getMyCardListFailed(RxException.getMessage(e))
                })
        )
    }

    override fun deleteCard(bankId: String?) {
        // The card id is sent under the key bank_id; a null bankId is still put into the map as a
        // null value.
        var params = TreeMap<String, Any?>()
        params["bank_id"] = bankId

        // If the delete call errors, flatMap is never reached, so no reload happens and the error
        // goes to getMyCardListFailed.
        mDisposable.add(
            ApiCenter.get().resApi.deleteCard(
                UserManager.getUserToken(),params
            )
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .flatMap {
                    // The delete response is ignored; only its success triggers this reload, whose
                    // list replaces the one on screen.
                    ApiCenter.get().resApi.getMyCardList(
                        UserManager.getUserToken()
                    )
                }
                .compose(RxSchedulers.objectTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe(Consumer { result ->

                    creditCardView?.getMyCardListSuccess(result)
                }, Consumer { e ->
                    creditCardView?.getMyCardListFailed(RxException.getMessage(e))
                })
        )
    }
}
