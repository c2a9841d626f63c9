/*
 * Contract for fetching a share post by an integer type: the View receives a SharePostResult on
 * success or a message on failure.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.SharePostResult

interface ShareContract {

    interface View : BaseView {

        fun getSharePostSuccess(result: SharePostResult)
        fun getSharePostFailed(message: String)

    }

    interface Presenter : BasePresenter  {
        fun getSharePost(type: Int)
    }
}
