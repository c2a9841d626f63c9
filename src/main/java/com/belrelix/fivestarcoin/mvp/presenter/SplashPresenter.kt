/*
 * Fetches the signed-in user's info with the stored token, saves it into UserManager and then
 * tells SplashContract.View whether initialisation succeeded. The subscription sits in a
 * CompositeDisposable that dropView clears. Callbacks go through a nullable view reference, so
 * they do nothing once the view is detached.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.SplashContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

/**
 * SplashPresenter
 */
class SplashPresenter @Inject constructor() : SplashContract.Presenter {

		private val mDisposable = CompositeDisposable()
		private var splashView: SplashContract.View? = null

		override fun takeView(view: Any) {
				splashView = view as SplashContract.View
		}

		override fun dropView() {
				mDisposable.clear()
				splashView = null
		}

		override fun userInit() {
				val hashMap = TreeMap<String, Any?>()
				hashMap["page"] = "1"
				hashMap["page_size"] = "9999"
				mDisposable.add(ApiCenter.get().getResApi()
								.getUserInfo(UserManager.getUserToken())
								.compose(RxSchedulers.threadIo())
								.compose(RxSchedulers.objectTransformer())
								.compose(RxSchedulers.threadMain())
								.subscribe({
												// The token is saved again along with the new
												// response before initSuccess runs, so the view
												// already sees the updated user data when it is
												// notified.
												UserManager.login(UserManager.getUserToken(), it)
												splashView?.initSuccess()
								},
												{ splashView?.initFailed(RxException.getMessage(it)) }))
		}

}
