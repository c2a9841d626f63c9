/*
 * Contract for the main shop screen: the Presenter declares requests for shop categories, a
 * merchant download URL, the merchant application detail, the cart list and a text translation,
 * and the View declares success and failure callbacks for categories, the download URL, the
 * application detail and translation.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CategoryResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantUrlResult
import com.belrelix.fivestarcoin.mvp.entity.TranslateResult

interface ShopContract {

    interface View : BaseView {
        fun getShopCategorySuccess(result: List<CategoryResult>)
        fun getShopCategoryFailed(message: String)

        fun getMerchantDownloadUrlSuccess(result: MerchantUrlResult)
        /**
         * The failure callback is named getMerchantDownloadFailed, without Url, unlike its success
         * counterpart.
         */
        fun getMerchantDownloadFailed(message: String)

        fun getMerchantApplyDetailSuccess(result: MerchantApplyDetailResult)
        fun getMerchantApplyDetailFailed(message: String)

        fun getChangeLanguageSuccess(result: TranslateResult)
        fun getChangeLanguageFailed(message: String)


    }

    interface Presenter : BasePresenter  {
        fun getShopCategory()
        fun getMerchantDownloadUrl()
        fun getMerchantApplyDetail()
        fun getShopCartList()
        /**
         * getChangeLanguage takes a source language, a target language and the text, all nullable,
         * and its result arrives as a TranslateResult.
         */
        fun getChangeLanguage(languageForm: String?, languageTo: String?, srcText: String?)
    }
}
