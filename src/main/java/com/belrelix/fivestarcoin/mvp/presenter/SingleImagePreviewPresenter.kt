/*
 * Holds the SingleImagePreviewContract.View between takeView and dropView and sends no requests of
 * its own. dropView clears the composite, which can still be used afterwards, and then releases
 * the view.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.mvp.contract.SingleImagePreviewContract

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * 图片预览
 */
class SingleImagePreviewPresenter @Inject constructor() : SingleImagePreviewContract.Presenter {
		private val mDisposable = CompositeDisposable()
		private var singleImagePreviewView: SingleImagePreviewContract.View? = null

		override fun takeView(view: Any) {
				singleImagePreviewView = view as SingleImagePreviewContract.View
		}

		override fun dropView() {
				mDisposable.clear()
				singleImagePreviewView = null
		}
}
