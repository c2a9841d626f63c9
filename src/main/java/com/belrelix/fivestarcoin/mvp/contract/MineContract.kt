/*
 * Gathers the requests of one account screen into a single contract: user info, UserStarCoin data,
 * order status numbers, merchant apply detail and a merchant download URL. None of the five
 * Presenter methods takes an argument, and the View has a success and a failure callback for each
 * of them.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantUrlResult
import com.belrelix.fivestarcoin.mvp.entity.OrderStatusNum
import com.belrelix.fivestarcoin.mvp.entity.UserInfo
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin

interface MineContract {
    interface Presenter : BasePresenter {
        fun getUserInfo()
        fun getUserStarCoin()
        fun getOrderNum()
        fun getMerchantApplyDetail()
        fun getMerchantDownloadUrl()
    }

    interface View : BaseView {
        fun getUserInfoSuccess(result : UserInfo)
        fun getUserInfoFailed(message : String)
        fun getUserStarCoinSuccess(result : UserStarCoin)
        fun getUserStarCoinFailed(message : String)
        /**
         * Order status numbers arrive as a List of OrderStatusNum rather than as a single object.
         */
        fun getOrderNumSuccess(result : List<OrderStatusNum>)
        fun getOrderNumFailed(message : String)
        fun getMerchantApplyDetailSuccess(result : MerchantApplyDetailResult)
        fun getMerchantApplyDetailFailed(message : String)
        fun getMerchantDownloadUrlSuccess(result : MerchantUrlResult)
        /**
         * This failure callback is named getMerchantDownloadFailed, while its success counterpart
         * is getMerchantDownloadUrlSuccess.
         */
        fun getMerchantDownloadFailed(message : String)
    }

}
