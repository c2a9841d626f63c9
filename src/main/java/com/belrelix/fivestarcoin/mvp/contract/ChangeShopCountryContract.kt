/*
 * Has the same area-list request and callbacks as AreaSelectContract and adds updateCountry.
 * updateCountry sends countryAre, areaId and areaName and is answered by a payload-free success or
 * a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.Country

interface ChangeShopCountryContract {
    interface View : BaseView {
        fun getAreaSuccess(areas: MutableList<Country>)
        fun getAreaFailed(message: String)
        fun updateCountrySuccess()
        fun updateCountryFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun areaList()
        fun updateCountry(countryAre: String?, areaId: String?, areaName: String?)
    }
}
