/*
 * Uploads a picture for a goods comment and publishes the comment from a PublishCommentParam. That
 * type is nested in PublishGoodsCommentActivity, which ties this contract to that activity class.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.UploadPicResult
import com.belrelix.fivestarcoin.mvp.view.shop.PublishGoodsCommentActivity
import java.io.UnsupportedEncodingException

interface PublishGoodsCommentContract {
    interface View : BaseView {
        @Throws(UnsupportedEncodingException::class)
        fun uploadShopPicSuccess(result : UploadPicResult)
        fun uploadShopPicFailed(message : String)
        fun publishCommentSuccess(message : String)
        fun publishCommentFailed(message : String)
    }

    interface Presenter : BasePresenter {
        fun uploadShopPic(img : String?)
        fun publishComment(param : PublishGoodsCommentActivity.PublishCommentParam)
    }
}
