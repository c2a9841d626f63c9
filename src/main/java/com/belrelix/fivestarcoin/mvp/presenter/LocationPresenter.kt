/*
 * Holds a LocationContract.View between takeView and dropView and owns a CompositeDisposable, but
 * starts no requests, so dropView only clears an empty composite and detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.LocationContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LocationPresenter @Inject constructor() : LocationContract.Presenter {
    private var locationView: LocationContract.View? = null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        this.locationView = view as LocationContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        this.locationView = null
    }
}
