/*
 * Shows the receipt for an exchange as label/value rows built from five string extras of the
 * launching intent, listed in a vertical RecyclerView through MyWalletAdapter. initViewAndEvent
 * sets the status bar, the back and close handlers and the title, wires the list, then fills it
 * with one replaceData call. The presenter callbacks from RechargeResultContract.View have empty
 * bodies, so nothing they deliver reaches the screen.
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

class DuihuanResultActivity : BaseMvpActivity<RechargeResultPresenter>(),RechargeResultContract.View {
    // Both list callbacks do nothing, so the rows on screen come only from intent extras.
    override fun getListFailed(message: String) {
    }

    override fun getListSuccess(list: List<StateUser>) {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_recharge_result
    }

    // Created with the activity and attached to the RecyclerView in initAdapter; it holds every
    // row this screen shows.
    private val mAdapter:MyWalletAdapter = MyWalletAdapter()

    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // getStringExtra returns null for a missing key, and a TextView shows null text as empty.
        tvTitle.text = intent.getStringExtra("title")
        // tvRecharge closes the screen directly, while rlBack goes through onBackPressed.
        tvRecharge.setOnClickListener {
            this.finish()
        }
        initAdapter()
        tvName.text = getString(R.string.recharge_scess)
        // Five rows in a fixed order: exchange account, exchange amount, exchange time, amount
        // paid and arrival time. Each row uses the RECHARGE_RESULT_ITEM view type and takes its
        // value from the matching extra, which is null if the caller did not put it.
        val mItems = ArrayList<MultiTypeItem<Any>>()
        val mResultDesc1 = ResultDesc("兑换账户", intent.getStringExtra("account"))
        mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc1))
        val mResultDesc2 = ResultDesc("兑换金额",intent.getStringExtra("exchangeAmount"))
        mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc2))
        val mResultDesc3 = ResultDesc("兑换时间",intent.getStringExtra("exchangeTime"))
        mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc3))
        val mResultDesc4 = ResultDesc("支付金额",intent.getStringExtra("payAmount"))
        mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc4))
        val mResultDesc5 = ResultDesc("到账时间",intent.getStringExtra("successTime"))
        mItems.add(MultiTypeItem(MyWalletAdapter.RECHARGE_RESULT_ITEM, mResultDesc5))
        // This runs after initAdapter, so the adapter is already attached when its data is
        // replaced.
        mAdapter.replaceData(mItems)
    }


    private fun initAdapter() {
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

}
