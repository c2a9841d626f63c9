/*
 * Contract for one finance record looked up by a nullable order number, with the View receiving a
 * ShopFinanceDetail or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceDetail

interface ShopFinanceDetailContract {

    interface View : BaseView {
        fun getShopFinanceDetailSuccess(result: ShopFinanceDetail)
        fun getShopFinanceDetailFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun getShopFinanceDetail(orderNo: String?)
    }
}
