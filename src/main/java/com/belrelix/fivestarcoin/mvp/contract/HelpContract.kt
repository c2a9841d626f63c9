/*
 * Loads the help questions in one call with no arguments; the View gets a List<QuestionResult> or
 * a failure message.
 */
package com.belrelix.fivestarcoin.mvp.contract

import com.belrelix.fivestarcoin.base.BasePresenter
import com.belrelix.fivestarcoin.base.BaseView
import com.belrelix.fivestarcoin.mvp.entity.QuestionResult

interface HelpContract {
    interface View : BaseView {
        fun getQuestionSuccess(result: List<QuestionResult>)
        fun getQuestionFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun getQuestion()
    }
}
