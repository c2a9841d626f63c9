/*
 * Fetches the user's address list and deletes an address by a nullable id. The view declares
 * callbacks only for the list, which arrives as a mutable list of AddressResult or a message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.AddressResult

interface AddressContract {
    interface View : BaseView {
        fun getUserAddressListSuccess(result: MutableList<AddressResult>)
        fun getUserAddressListFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun deleteAddress(id: String?)
        fun getUserAddressList()
    }
}
