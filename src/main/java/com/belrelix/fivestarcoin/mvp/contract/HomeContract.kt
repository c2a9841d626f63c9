package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.HomeBannerResult
import com.belrelix.fivestarcoin.mvp.entity.Marquee
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList

interface HomeContract {
    interface View : BaseView {
        /**
         * Banner, marquee and category data arrive together, so the View gets all three (the banner null
         * when none matches the language) or only getHomeFailed.
         */
        fun getHomeSuccess(
            result: HomeBannerResult?,
            listMarquee: List<Marquee>,
            classResult: List<CategoryResult>
        )

        fun getHomeFailed(message: String)
        fun getUserStarCoinSuccess(result: UserStarCoin)
        fun getUserStarCoinFailed(message: String)
        fun walletListSuccess(result: WalletList)
        fun walletListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getHome(lang: String)
        fun getUserStarCoin()
        /**
         * page and size are nullable, so the contract does not require paging values.
         */
        fun walletList(page: Int?, size: Int?)
        /**
         * Takes no parameters and has no matching View callback in this contract.
         */
        fun transferSubmit()
    }
}
