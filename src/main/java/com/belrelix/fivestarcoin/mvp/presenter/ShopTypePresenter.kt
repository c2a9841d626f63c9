/*
 * Requests a page of goods for one category from the shop API and passes either the result or an
 * error message to the attached ShopTypeContract.View. takeView attaches the view and dropView
 * detaches it. The request's subscription goes into the shared CompositeDisposable, so dropView
 * cancels any pending call. Callbacks reach the view through a nullable reference, so a result
 * that arrives late is ignored.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.ShopTypeContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers

import io.reactivex.disposables.CompositeDisposable

import java.util.TreeMap

import javax.inject.Inject

/**
 * 商店购物列表
 */
class ShopTypePresenter @Inject constructor() : ShopTypeContract.Presenter {
		private val mDisposable = CompositeDisposable()
		private var shopTypeView: ShopTypeContract.View? = null

		override fun takeView(view: Any) {
				// The cast throws ClassCastException if the object passed in does not implement
				// ShopTypeContract.View.
				shopTypeView = view as ShopTypeContract.View
		}

		override fun dropView() {
				mDisposable.clear()
				shopTypeView = null
		}

		override fun getGoodsList(cateId: Int?, pageNum: Int?,area:String?,recommendType:String?) {
				val hashMap = TreeMap<String, Any?>()
				// Kotlin's toString on a null Int gives "null", so a null cateId or pageNum is
				// sent as that text.
				hashMap["catId"] = cateId.toString()
				hashMap["page"] = pageNum.toString()
				hashMap["areaId"] = UserManager.getUserAreaId()
				// area only decides whether a limit of 10 is added, and its own value never goes
				// into the map.
				if(null!=area&& area.isNotEmpty()){
						hashMap["limit"] = 10.toString()
				}
				hashMap["recommendType"] = recommendType
				hashMap["language"] = UserManager.getOldUserLanguage()

				mDisposable.add(
								ApiCenter.get().getShopApi()
												.getGoodsListById(MyApplication.getLocaleString(),hashMap)
												.compose(RxSchedulers.threadIo())
												.compose(RxSchedulers.objectTransformer())
												.compose(RxSchedulers.threadMain())
												.subscribe({ shopTypeView?.getGoodsListSuccess(it) },
																{ shopTypeView?.getGoodsListFailed(RxException.getMessage(it)) })
								)
		}
}
