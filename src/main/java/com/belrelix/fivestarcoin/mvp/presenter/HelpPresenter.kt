/*
 * Fetches the help questions by sending the user token together with the stored user language. The
 * unwrapped result or an error message goes to the attached HelpContract.View, and the nullable
 * view reference makes late callbacks do nothing after detaching.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.HelpContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.objectTransformer
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadIo
import com.belrelix.fivestarcoin.utils.network.RxSchedulers.threadMain

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import javax.inject.Inject

class HelpPresenter @Inject constructor() : HelpContract.Presenter {
    private var helpView: HelpContract.View?=null
    private val mDisposable = CompositeDisposable()
    override fun takeView(view: Any) {
        helpView=view as HelpContract.View
    }

    override fun dropView() {
        // Subscriptions are cleared first, so a response that arrives later is dropped rather than
        // delivered to a detached view.
        mDisposable.clear()
        helpView=null
    }

    override fun getQuestion() {
        mDisposable.add(ApiCenter.get()?.resApi
            ?.getQuestions(UserManager.getUserToken(), UserManager.getUserLanguage())
            ?.compose(threadIo())
            ?.compose(objectTransformer())
            ?.compose(threadMain())
            ?.subscribe(Consumer {
                helpView?.getQuestionSuccess(it)
            }, Consumer {
                helpView?.getQuestionFailed(RxException.getMessage(it))
            }))
    }
}
