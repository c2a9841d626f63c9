/*
 * Declares the presenter requests and view callbacks for a screen built on TotalScale,
 * CountryWallet, CountryData and Digiccya results. Most presenter calls match a Success and Failed
 * pair on the view by name. Results arrive as entity objects, while failures and many successes
 * arrive as message strings. getSystemTotal and getSystemTotal1 both report errors only through
 * getSystemTotalFailed, and both add-supervisor requests share one pair of callbacks.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.CountryData
import com.belrelix.fivestarcoin.mvp.entity.CountryWallet
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.TotalScale

interface TotalScaleContract {
    interface Presenter : BasePresenter {
        fun getSystemTotal(page: Int?,size: Int?,sonWalletName: String?)
        /**
         * Unlike getSystemTotal, type is non-null here, and the view's matching success callback
         * takes a plain List of CountryWallet.
         */
        fun getSystemTotal1(
            page: Int?,
            size: Int?,
            countryMoneyId : String?,
            type: String,
            gradingBookName: String?
        )

        fun dongjieFenji(gradingBookId: String?, gradingBookCode: String?)

        /**
         * The view declares no callbacks named for dongjieXDFenji; the only similar pair is
         * dongjieFenjiSuccess and dongjieFenjiFailed.
         */
        fun dongjieXDFenji(sonWalletId: String?, state: String?)

        fun getCountryMoneyInfo()

        fun getCountryList(countryMoneyId: String?,gradingBookName: String?)

        //添加监督会员
        fun addCountrySupervisor(id:Int?,sonWalletId: String?)
        //添加监督委托第一个
        fun addCountrySupervisor2(id:Int?,sonWalletId: String?)


        //代理操作
        fun Replacefenji(id: String?,userId: String?,replaceUserId:String?,roleType:String,moneyType: String)

        //删除账户
        fun deleteFenJi(userId: String?, countryWalletId: String?)

    }

    interface View : BaseView {
        /**
         * This takes a non-null TotalScale, whereas getSystemTotal1Success takes a list; the view
         * has no getSystemTotal1Failed.
         */
        fun getSystemTotalSuccess(result: TotalScale)
        fun getSystemTotal1Success(result: List<CountryWallet>)
        fun getSystemTotalFailed(message: String)
        fun dongjieFenjiSuccess(message: String)
        fun dongjieFenjiFailed(message: String)
        fun getCountryListSuccess(result: List<CountryData>)
        fun getCountryListFailed(message: String)
        fun addCountrySupervisorSuccess(message: String)
        fun addCountrySupervisorFailed(message: String)
        fun getCountryMoneyInfoSuccess(result: Digiccya)
        fun getCountryMoneyInfoFailed(message: String)

        fun deleteFenJiSuccess(message: String)
        fun deleteFenJiFailed(message: String)

        fun ReplacefenjiSuccess(message: String)
        fun ReplacefenjiFailed(message: String)
    }
}
