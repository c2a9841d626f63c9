/*
 * Attaches and detaches an OrderTypeContract view and owns a CompositeDisposable but makes no
 * requests, so dropView only clears an empty container and forgets the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.OrderTypeContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OrderTypePresenter : OrderTypeContract.Presenter {
    private val mDisposable = CompositeDisposable()
    private var orderTypeView: OrderTypeContract.View? = null


    @Inject
    constructor()

    override fun takeView(view: Any) {
        this.orderTypeView = view as OrderTypeContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.orderTypeView = null
    }
}
