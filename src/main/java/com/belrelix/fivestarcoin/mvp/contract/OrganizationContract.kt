/*
 * Loads paged organization detail and returns an organization by its Int id together with a
 * password. Each request has its own success and failure callbacks, and returnOrg reports plain
 * String messages.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.OrganizationResult

interface OrganizationContract {
    interface View : BaseView {
        fun getOrganizationDetailSuccess(result: OrganizationResult)
        fun getOrganizationDetailFailed(message: String)
        fun returnOrgSuccess(message: String)
        fun returnOrgFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getOrganizationDetail(page: Int?, size :Int?)
        fun returnOrg(id: Int?, password: String?)
    }
}
