/*
 * Uploads voucher images: upVoucher takes the picked items as an ArrayList of MultiTypeItem<Any>,
 * and the View receives a List of ImgUpLoad or a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad

interface OfflineVoucherContract {
    interface View : BaseView {
        fun upVoucherSuccess(result: List<ImgUpLoad>)
        fun upVoucherFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun upVoucher(avatarPath: ArrayList<MultiTypeItem<Any>>)
    }
}
