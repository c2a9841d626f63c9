/*
 * Covers creating and editing a shipping address. Each request has its own success and failure
 * callbacks on the view, so the view can tell which operation finished.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface AddAddressContract {
    interface View : BaseView {

        fun userAddAddressSuccess()
        fun userAddAddressFailed(message: String)
        fun modifyAddressSuccess()
        fun modifyAddressFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun userAddAddress(
            nickname: String?,
            mobile: String?,
            district: String?,
            address: String?,
            postcode: String?,
            isDefault: Int?
        )

        /**
         * Takes the same fields as userAddAddress plus the id of the address being changed. All
         * parameters are nullable, so any checks for missing values belong to the implementation.
         */
        fun modifyAddress(
            id: String?,
            nickname: String?,
            mobile: String?,
            district: String?,
            address: String?,
            postcode: String?,
            isDefault: Int?
        )
    }
}
