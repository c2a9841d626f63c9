/*
 * Shows the result of a recharge or a withdrawal as label/value rows built from intent extras. The
 * "title" extra decides the mode: if it equals the withdraw_success string, the header and labels
 * describe a withdrawal, and otherwise a recharge. Both modes read the same four extras
 * (starsMoney, payMoney, mobile, exchangeTime) and differ only in the header text and row labels.
 * The rows go to MyWalletAdapter in one replaceData call after the RecyclerView is wired. The
 * presenter callbacks are empty.
 */
package com.belrelix.fivestarcoin.mvp.view.account.recharge

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.MyWalletAdapter
import com.belrelix.fivestarcoin.mvp.contract.RechargeResultContract
import com.belrelix.fivestarcoin.mvp.entity.ResultDesc
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.RechargeResultPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_recharge_result.*

class RechargeResultActivity  : BaseMvpActivity<RechargeResultPresenter>(),RechargeResultContract.View {
    // Empty, so no presenter result changes the list.
    override fun getListFailed(message: String) {
    }

    override fun getListSuccess(list: List<StateUser>) {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_recharge_result
    }

    // Holds the rows; initAdapter attaches it before initViewAndEvent fills it.
    private val mAdapter:MyWalletAdapter = MyWalletAdapter()

    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = intent.getStringExtra("title")
        tvRecharge.setOnClickListener {
            this.finish()
        }
        initAdapter()
        // The mode test is an exact string match between the title extra and the localized
        // withdraw_success string. Any other title, or a missing one (null), falls through to the
        // recharge wording, so a title of "Recharge" shows recharged_success.
        if (intent.getStringExtra("title") == getString(R.string.withdraw_success) ){
            tvName.text = getString(R.string.withdraw_success)
        }else{
            tvName.text = getString(R.string.recharged_success)
        }

        val mItems = ArrayList<MultiTypeItem<Any>>()
        // The same comparison is repeated here, so the header and the rows always agree on the
        // mode.
        if (intent.getStringExtra("title") == getString(R.string.withdraw_success) ){
            // Withdrawal rows: stars paid, amount withdrawn, withdrawal account and arrival time.
            val mResultDesc1 = ResultDesc("支付星斗", intent.getStringExtra("starsMoney"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc1))
            val mResultDesc2 = ResultDesc("提现金额",intent.getStringExtra("payMoney"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc2))
            val mResultDesc3 = ResultDesc("提现账户",intent.getStringExtra("mobile"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc3))
            val mResultDesc4 = ResultDesc("到账时间",intent.getStringExtra("exchangeTime"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc4))
        }else{
            // Recharge rows reuse the same extra keys under recharge labels, so callers put the
            // same keys for both modes.
            val mResultDesc1 = ResultDesc("充值星斗", intent.getStringExtra("starsMoney"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc1))
            val mResultDesc2 = ResultDesc("支付金额",intent.getStringExtra("payMoney"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc2))
            val mResultDesc3 = ResultDesc("充值账户",intent.getStringExtra("mobile"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc3))
            val mResultDesc4 = ResultDesc("到账时间",intent.getStringExtra("exchangeTime"))
            mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc4))
        }

        // Replaces the adapter's contents in one call with the four rows of whichever branch ran.
        mAdapter.replaceData(mItems)
    }


    // Sets the animator and the vertical layout before the adapter, so the list is ready when
    // replaceData runs.
    private fun initAdapter() {
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

}
