/*
 * Contract for a paged finance list, answered with a ShopFinanceResult or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ShopFinanceResult

interface ShopFinanceTabContract {

    interface View : BaseView {

        fun getShopFinanceListSuccess(result: ShopFinanceResult)
        fun getShopFinanceListFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        /**
         * Only the first argument is nullable; page, pageSize, year and month must always be
         * supplied as plain Ints.
         */
        fun getShopFinanceList(param: Int?, page: Int, pageSize: Int, year: Int, month: Int)
    }
}
