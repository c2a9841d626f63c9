/*
 * Contract for applying to open a shop: three separate image uploads each take a nullable File and
 * answer with a result string or a failure message, and a final apply request takes a
 * ShopApplyActivity.OpenShopParam.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.view.shop.ShopApplyActivity
import java.io.File

interface ShopApplyContract {

    interface View : BaseView {

        fun uploadSqPicSuccess(result: String)
        fun uploadSqPicFailed(message: String)

        fun uploadCertPicSuccess(result: String)
        fun uploadCertPicFailed(message: String)

        fun uploadLogoPicSuccess(result: String)
        fun uploadLogoPicFailed(message: String)

        fun applyOpenShopSuccess(message: String)
        fun applyOpenShopFailed(message: String)
    }

    interface Presenter : BasePresenter  {
        fun uploadSqPic(img: File?)
        fun uploadCertPic(img: File?)
        fun uploadLogoPic(img: File?)
        /**
         * Unlike the nullable upload files, the apply request takes a non-null parameter object
         * defined inside the activity.
         */
        fun applyOpenShop(param: ShopApplyActivity.OpenShopParam)

    }
}
