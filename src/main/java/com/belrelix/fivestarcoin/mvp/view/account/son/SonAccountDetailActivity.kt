/*
 * A sub-account detail screen that so far only sets the status bar color, a back handler and a
 * fixed title. It implements ConAccountListContract.View and View.OnClickListener, but every
 * callback of both has an empty body, so presenter results and clicks routed here have no effect.
 */
package com.belrelix.fivestarcoin.mvp.view.account.son

import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ConAccountListContract
import com.belrelix.fivestarcoin.mvp.entity.SonInfoResult
import com.belrelix.fivestarcoin.mvp.presenter.ConAccountListPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_account_son_detail.*

class SonAccountDetailActivity: BaseMvpActivity<ConAccountListPresenter>(), ConAccountListContract.View,
    View.OnClickListener {
    override fun layoutResID(): Int {
        return R.layout.activity_account_son_detail
    }

    // Passes this activity to the activity component's inject before the view setup runs.
    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // A fixed literal, not read from the intent.
        tvTitle.text = "Name"
    }

    // The contract callbacks from here on, including the failure ones that receive a message, all
    // do nothing.
    override fun getValidCodeSuccess() {

    }

    override fun getValidCodeFailed(message: String) {

    }

    override fun getCancleSuccess() {

    }

    // Not registered on any view in initViewAndEvent.
    override fun onClick(view: View?) {

    }

    override fun getFaceParamsSuccess(result: MutableList<SonInfoResult>) {
    }

    override fun getFaceParamsFailed(message: String) {

    }

}
