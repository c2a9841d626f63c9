/*
 * Shows a total screen with a comma-formatted sum of money above a TotalTransactionFragment3
 * placed in the container view. initViewAndEvent asks the presenter for page 1 and then adds the
 * fragment. The presenter answers through getSystemTotalSuccess, which fills in the amount, or
 * getSystemTotalFailed, which hides the loading dialog and shows the message. Most other contract
 * callbacks have empty bodies here and leave the screen unchanged.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SystemTotalContract
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.presenter.SystemTotalPresenter
import com.belrelix.fivestarcoin.mvp.view.account.people.TotalTransactionFragment3
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import kotlinx.android.synthetic.main.activity_system_total.*

class SystemTotalActivity : BaseMvpActivity<SystemTotalPresenter>(), SystemTotalContract.View {

    // The page to request next; every call that is not a load-more resets it to 1, and the only
    // call here passes false.
    private var pageNum = 0
    private var isLoadMore = false

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)
        rl_Back.setOnClickListener {
            onBackPressed()
        }
        getDataFormServer(false, true)
        // The fragment is added once at startup, and replace swaps out anything already in the
        // container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, TotalTransactionFragment3())
            .commit()
    }

    // isLoadMore is stored on the field; when it is false, pageNum resets to 1, so this call asks
    // for page 1 with 15 rows.
    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (!isLoadMore) {
            pageNum = 1
        }
        presenter.getSystemTotal(pageNum, 15)
    }

    override fun getSystemTotalSuccess(result: SystemTotalResult) {
        setData(result)
    }

    override fun getCountryMoneyInfoSuccess(result: Digiccya) {
    }

    override fun getCountryMoneyInfoFailed(message: String) {
    }

    override fun getStateCoinSuccess(result: StateCoin) {

    }

    override fun getStateCoinFailed(message: String) {
    }

    override fun getUserStarCoinFailed(message: String) {
    }

    override fun getUserStarCoinSuccess(result: UserStarCoin) {
    }

    override fun getSystemTotalFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun createCountrySonWalletFormMangerSuccess(message: String) {
    }

    override fun createCountrySonWalletFormMangerFailed(message: String) {
    }

    override fun createCountryLevelSonWalletSuccess(message: String) {

    }

    override fun createCountryLevelSonWalletFailed(message: String) {
    }

    // Supervisor results hide the loading dialog and show the server message, whether they succeed
    // or fail.
    override fun addCountrySupervisorSuccess(msg: String) {
        hideLoadingDialog()
        toast(msg)
    }

    override fun addCountrySupervisorFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun updateAreaRateFailed(message: String) {
    }

    override fun updateAreaRateSuccess(message: String) {
    }

    override fun setGradingBookSuccess(message: String) {
    }

    override fun setGradingBookFailed(message: String) {
    }

    override fun changeGradingBookNameSuccess(msg: String) {
    }

    override fun changeGradingBookNameFailed(message: String) {
    }

    override fun changeXDGradingBookNameSuccess(msg: String) {
    }

    override fun changeXDGradingBookNameFailed(message: String) {
    }

    // Only sumMoney is shown; it is turned into a String first, and addComma then formats it with
    // commas.
    private fun setData(result: SystemTotalResult) {
        tvAmount.text = StringUtil.addComma(result.sumMoney.toString())
    }

    override fun layoutResID(): Int {
        return R.layout.activity_system_total
    }
}
