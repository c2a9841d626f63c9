/*
 * Pairs merchant setting requests with View callbacks: changes to name, phone, avatar path and
 * password, a refresh through upDataInfo, and getAuth, which takes a code, an openId and a token.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.MerchantInfo

interface MerchantSettngContract {
    interface View : BaseView {
        fun changeShopInfoSuccess(info : MerchantInfo)
        fun changeShopInfoFailed(message : String)
        /**
         * changeShopPwdSuccess carries no data, while changeShopInfoSuccess hands over a
         * MerchantInfo.
         */
        fun changeShopPwdSuccess()
        fun getWxAliSuccess(message : String)
    }

    interface Presenter : BasePresenter {
        fun upDataInfo()
        fun changeName(name : String?)
        fun changePhone(phone : String?)
        fun uploadAvatar(imgPath : String?)
        fun changePwd(pwd : String?)
        fun getAuth(authCode : String, openId : String, token : String)
    }
}
