/*
 * Supports the after-sale application flow: uploading a picture file, loading after-sale details
 * by order id, and submitting a refund-only or a refund-and-return request. Each step has its own
 * success and failure callbacks.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.OrderAsResult
import com.belrelix.fivestarcoin.mvp.view.shop.AfterSaleServiceActivity
import java.io.File

interface AfterSaleServiceContract {
    interface View : BaseView {

        fun uploadShopPicSuccess(result: ImgUpLoad)
        fun uploadShopPicFailed(message: String)
        fun getOrderAsDetailFailed(message: String)
        fun getOrderAsDetailSuccess(result: MutableList<OrderAsResult>)
        fun applySuccess(message: String)
        fun applyFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun uploadShopPic(img: File?)
        fun getOrderAsDetail(orderId: Int?)
        /**
         * applyOnlyRefund and applyRefundAndShipBack take the same ApplyParam and share one pair
         * of apply callbacks, so those callbacks do not say which kind of request finished.
         */
        fun applyOnlyRefund(param: AfterSaleServiceActivity.ApplyParam)
        fun applyRefundAndShipBack(param: AfterSaleServiceActivity.ApplyParam)
    }
}
