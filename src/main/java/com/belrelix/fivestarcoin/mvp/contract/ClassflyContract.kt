/*
 * Fetches a Classfly result with no arguments. The failure callback is named
 * getShopShopClassflyFailed, and implementers must match that exact name.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Classfly

interface ClassflyContract {
    interface View : BaseView {
        fun getShopClassflySuccess(result: Classfly)
        fun getShopShopClassflyFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getClassFly()
    }
}
