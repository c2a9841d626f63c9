/*
 * Declares two list requests, a cancel action and a switch action for country supervisors.
 * getSystemTotal answers with a CountrySupervisorList, getSystemTotal1 with a bare List of
 * CountrySupervisor, and both share getSystemTotalFailed for errors.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisor
import com.belrelix.fivestarcoin.mvp.entity.CountrySupervisorList

interface TotalTakeContract {
    interface Presenter : BasePresenter {
        fun getSystemTotal(page: Int?, size: Int?)

        fun getSystemTotal1(page: Int?, size: Int?)
        /**
         * 取消监督
         */
        fun cancelCountrySupervisor(id: String?,dataType: String?)
        /**
         * 取消监督
         */
        fun cancelCountrySupervisor1(id: String?,dataType: String?)

        //切换监督
        fun ReplaceJianDu(superviseId: String?,userId: String?,moneyType:String?,dataType:String?)


    }

    interface View : BaseView {
        fun getSystemTotalSuccess(result: CountrySupervisorList)
        fun getSystemTotal1Success(result: List<CountrySupervisor>)
        fun getSystemTotalFailed(message: String)
        /**
         * Both cancel requests share this one success callback, and the view declares no failure
         * callback for cancelling.
         */
        fun cancelCountrySupervisorSuccess(message: String)
        fun ReplaceJianDuSuccess(message: String)
        fun ReplaceJianDuFailed(message: String)
    }
}
