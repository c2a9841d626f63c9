package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.NoticeListData

interface NoticeContract {
    interface View : BaseView {
        fun getNoticeListSuccess(result: NoticeListData)
        fun getNoticeListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        /**
         * The notice type is a String and page counts from 1. The result is one NoticeListData.
         */
        fun getNoticeList(noticeType: String?, page: Int)
    }
}
