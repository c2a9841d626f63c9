/*
 * Submits a withdrawal to a chosen bank entry with the user's deal password and reports only
 * success or failure to the attached view. The request runs through threadIo, noDataTransformer
 * and threadMain, and the success callback takes no argument. The subscription is held in a
 * CompositeDisposable that dropView clears.
 */
package com.belrelix.fivestarcoin.mvp.presenter

import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.contract.WithdrawContract
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import com.belrelix.fivestarcoin.utils.network.RxException
import com.belrelix.fivestarcoin.utils.network.RxSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.TreeMap
import javax.inject.Inject

class WithdrawPresenter @Inject constructor() : WithdrawContract.Presenter {

    private var withdrawView: WithdrawContract.View? = null

    private val mDisposable: CompositeDisposable = CompositeDisposable()

    override fun takeView(view: Any) {
        withdrawView = view as WithdrawContract.View
    }

    override fun dropView() {
        mDisposable.clear()
        withdrawView = null
    }

    override fun withdraw(bankId: String?, money: String?, password: String?) {
        // The keys are sent exactly as written here, and the nullable value type lets null
        // arguments be stored.
        val map = TreeMap<String, String?>()
        map["bank_id"] = bankId
        map["money"] = money
        map["deal_password"] = password
        val d = ApiCenter.get().resApi.withdraw(UserManager.getUserToken(), map)
                .compose(RxSchedulers.threadIo())
                .compose(RxSchedulers.noDataTransformer())
                .compose(RxSchedulers.threadMain())
                .subscribe({
                    // The response value is not used. The view only learns that the withdrawal
                    // request succeeded.
                    withdrawView?.withdrawSuccess()
                }, {
                    // The view receives the text from RxException.getMessage, not the throwable.
                    withdrawView?.withdrawFailed(RxException.getMessage(it))
                })
        mDisposable.add(d)
    }
}
