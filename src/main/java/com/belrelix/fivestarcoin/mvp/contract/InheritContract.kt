/*
 * The Presenter pages a list, loads one record by id, uploads voucher images and commits a record.
 * commitDataSuccess hands back a nullable Int id, and upVoucherSuccess returns List<ImgUpLoad>
 * entries for the uploaded items.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.JiChengListResult
import com.belrelix.fivestarcoin.mvp.entity.JiChengResult
import java.util.ArrayList

interface InheritContract {
    interface View : BaseView {
        fun getListSuccess(message: JiChengListResult)
        fun getListFailed(message: String)
        fun getJiChengDataSuccess(message: JiChengResult)
        fun getJiChengDataFailed(message: String)
        fun commitDataSuccess(id: Int?)
        fun commitDataFailed(message: String)
        fun upVoucherSuccess(result: List<ImgUpLoad>)
        fun upVoucherFailed(message: String)

    }

    interface Presenter : BasePresenter {
        fun getList(page: Int?)
        fun getJiChengData(id: String)
        /**
         * All three arguments are non-null strings, and applicationImage is a String rather than
         * the ImgUpLoad list that upVoucherSuccess delivers.
         */
        fun commitData(testamentUserId: String, applicationImage: String, applicationMaterials: String)
        /**
         * Requires a java.util.ArrayList of MultiTypeItem<Any>, so a read-only Kotlin List cannot
         * be passed directly.
         */
        fun upVoucher(avatarPath: ArrayList<MultiTypeItem<Any>>)

    }
}
