/*
 * Presenter for the image preview screen that only holds and releases its
 * ImagePreviewContract.View; it makes no requests, so dropView mainly detaches the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.ImagePreviewContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ImagePreviewPresenter @Inject
constructor() : ImagePreviewContract.Presenter {
    private var imagePreviewView: ImagePreviewContract.View? = null
    private val mDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        imagePreviewView = view as ImagePreviewContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        imagePreviewView = null
    }
}
