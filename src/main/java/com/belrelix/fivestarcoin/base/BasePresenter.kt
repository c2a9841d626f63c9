package com.belrelix.fivestarcoin.base

/**
 * A screen's presenter: the screen hands itself in with takeView when it starts and takes it back
 * with dropView when it ends, which also cancels the requests still running.
 */
interface BasePresenter {

    fun takeView(view: Any)

    fun dropView()
}
