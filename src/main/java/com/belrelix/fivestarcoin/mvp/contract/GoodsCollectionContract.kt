/*
 * Lists collected goods page by page and removes selections. cancelSelection takes its ids as one
 * nullable String rather than a list, and its success callback carries no data.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CollectionGoodsData

interface GoodsCollectionContract {
    interface View : BaseView {
        fun getCollectionGoodsSuccess(result: CollectionGoodsData)
        fun getCollectionGoodsFailed(message: String)
        fun cancelSelectionSuccess()
        fun cancelSelectionFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getCollectionGoods(pageNum: Int?)
        fun cancelSelection(ids: String?)
    }
}
