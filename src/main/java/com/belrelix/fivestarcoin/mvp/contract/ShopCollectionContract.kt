/*
 * Contract for collected shops: a paged fetch by a nullable page number that returns a
 * ShopCollectionResultItem, and cancelling collections by an ids string, whose success callback
 * carries no data.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ShopCollectionResultItem

interface ShopCollectionContract {

    interface View : BaseView {

        fun getCollectionShopSuccess(result: ShopCollectionResultItem)
        fun getCollectionShopFailed(message: String)

        fun cancelSelectionSuccess()
        fun cancelSelectionFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getCollectionShop(pageNum: Int?)
        fun cancelSelection(ids: String?)
    }
}
