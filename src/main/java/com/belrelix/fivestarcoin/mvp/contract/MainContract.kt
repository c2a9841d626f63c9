/*
 * Requests two version checks with no arguments. Each success callback delivers an Int version and
 * each failure a message string.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView

interface MainContract {
    interface View : BaseView {
        fun versionSuccess(version: Int)
        fun versionFailed(message: String)
        fun version2Success(version: Int)
        fun version2Failed(message: String)

    }

    interface Presenter : BasePresenter {
        fun getVersion()
        fun getVersion2()
    }
}
