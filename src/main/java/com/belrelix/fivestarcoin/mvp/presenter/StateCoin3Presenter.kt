/*
 * Loads wallet and ledger data for the signed-in user and reports each result to
 * StateCoin3Contract.View. The data covers total amount, country money info, transaction details,
 * grading book list and manage list. Every call sends the stored token and keeps its subscription
 * in one CompositeDisposable, so dropView cancels every request still pending. Replies reach the
 * view through a nullable reference, so nothing happens once the view is gone. Some calls share a
 * failure callback.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.StateCoin3Contract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

/**
 * User Statuscoin
 */
class StateCoin3Presenter @Inject constructor() : StateCoin3Contract.Presenter {
		private val mDisposable = CompositeDisposable()
		private var userStatCoinView: StateCoin3Contract.View? = null

		override fun takeView(view: Any) {
				// Throws ClassCastException if the object passed in does not implement
				// StateCoin3Contract.View.
				userStatCoinView = view as StateCoin3Contract.View
		}

		override fun dropView() {
				// clear() disposes the pending requests and leaves the composite usable, so the
				// presenter can take a view again later.
				mDisposable.clear()
				userStatCoinView = null
		}

		override fun getUserStarCoin() {
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getCountryWalletTotalAmount(UserManager.getUserToken())
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getUserStarCoinSuccess(it) },
																{ userStatCoinView?.getUserStarCoinFailed(RxException.getMessage(it)) })
								)
		}

		/**
		 * A failure here is reported through getUserStarCoinFailed, the same callback
		 * getUserStarCoin uses.
		 */
		override fun getUserStarCoin1() {
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getCountryMoneyInfo(UserManager.getUserToken(), UserManager.getUserInfo().getAreaId())
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getUserStarCoin1Success(it) },
																{ userStatCoinView?.getUserStarCoinFailed(RxException.getMessage(it)) })
								)
		}

		/**
		 * Page size is fixed at 10 under the key page_size. A null page or mobile becomes the text
		 * "null" through toString.
		 */
		override fun getTransactionDetailList(page: Int?, mobile: String?) {
				val hashMap = TreeMap<String, Any?>()
				hashMap["page"] = page.toString()
				hashMap["mobile"] = mobile.toString()
				hashMap["page_size"] = 10.toString()
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getTransactionDetailList(UserManager.getUserToken(),hashMap)
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getTransactionDetailListSuccess(it) },
																{ userStatCoinView?.getTransactionDetailListFailed(RxException.getMessage(it)) })
								)
		}
		/**
		 * The type key is always "3" and gradingBookName is always set. This call sends its size
		 * under the key limit, and a null countryMoneyId is stored as null.
		 */
		override fun getSystemTotal(page: Int?, size: Int?,countryMoneyId:String?) {
				val hashMap = TreeMap<String, Any?>()
				hashMap["gradingBookName"] = ""
				hashMap["countryMoneyId"]=countryMoneyId
				hashMap["type"] = "3"
				hashMap["page"] = page.toString()
				hashMap["limit"] = size.toString()
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getGradingBookList(UserManager.getUserToken(), hashMap)
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getSystemTotalSuccess(it) },
																{ userStatCoinView?.getSystemTotalFailed(RxException.getMessage(it)) })
								)
		}

		/**
		 * The size goes under limit. Failures are reported through getSystemTotalFailed, the same
		 * callback getSystemTotal uses.
		 */
		override fun getSystemTotal1(page: Int?, size: Int?) {
				val hashMap = TreeMap<String, Any?>()
				hashMap["page"] = page.toString()
				hashMap["limit"] = size.toString()
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getManageList(UserManager.getUserToken(), hashMap)
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getSystemTotal1Success(it) },
																{ userStatCoinView?.getSystemTotalFailed(RxException.getMessage(it)) })
								)
		}


}
