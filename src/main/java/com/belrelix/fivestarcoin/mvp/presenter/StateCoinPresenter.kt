/*
 * Loads the user's coin summary, a wallet's transaction details and the manage list, and reports
 * each result to StateCoinContract.View. Each request sends the stored token and adds its
 * subscription to one CompositeDisposable. dropView clears that composite, cancelling anything
 * still in flight, and then nulls the view so later callbacks are skipped.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.StateCoinContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

/**
 * User Statuscoin
 */
class StateCoinPresenter @Inject constructor() : StateCoinContract.Presenter {
		private val mDisposable = CompositeDisposable()
		private var userStatCoinView: StateCoinContract.View? = null

		override fun takeView(view: Any) {
				// Throws ClassCastException if the object passed in does not implement
				// StateCoinContract.View.
				userStatCoinView = view as StateCoinContract.View
		}

		override fun dropView() {
				mDisposable.clear()
				userStatCoinView = null
		}

		override fun getUserStarCoin() {
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getStateCoin(UserManager.getUserToken())
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getUserStarCoinSuccess(it) },
																{ userStatCoinView?.getUserStarCoinFailed(RxException.getMessage(it)) })
								)
		}

		/**
		 * id is sent as gradingWalletId and moneyType under its own key, and both are kept as null
		 * when absent. page goes through toString, so a null page becomes "null". Page size is
		 * fixed at 10.
		 */
		override fun getTransactionDetailList(page: Int?, id: String?,moneyType:String?) {
				val hashMap = TreeMap<String, Any?>()
				hashMap["page"] = page.toString()
				hashMap["page_size"] = 10.toString()
				hashMap["moneyType"] = moneyType
				hashMap["gradingWalletId"]=id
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

		private fun getType(supervisor:Int?):String{
				var type="6"
				when(supervisor){
						1->{
								type="6"
						}
						2->{
								type="7"
						}
						3->{
								type="8"
						}
				}
				return type
		}

		/**
		 * The same manage-list endpoint is called here with the size under page_size. A null page
		 * or size is sent as "null".
		 */
		override fun getSystemTotal(page: Int?, size: Int?) {
				val hashMap = TreeMap<String, Any?>()
				hashMap["page"] = page.toString()
				hashMap["page_size"] = size.toString()
				mDisposable.add(
								ApiCenter.get().getResApi()
												.getManageList(UserManager.getUserToken(), hashMap)
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ userStatCoinView?.getSystemTotalSuccess(it) },
																{ userStatCoinView?.getSystemTotalFailed(RxException.getMessage(it)) })
								)
		}


}
