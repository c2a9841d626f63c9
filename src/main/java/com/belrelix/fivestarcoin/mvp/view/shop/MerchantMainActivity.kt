/*
 * Shows a merchant's wallet figures and a paged list of message rows. The rows come from the
 * injected presenter's mainData call, and the result arrives back through mainSuccess or
 * mainFailed. getDataFromServer is the single entry point for the first load, pull-to-refresh,
 * load-more and the reload after the withdrawal screen returns. It records in isLoadMore which
 * kind of request is in flight, so the callbacks know whether to append or replace rows. pageNum
 * and totalPage are shared paging state: non-load-more requests reset them, mainSuccess recomputes
 * totalPage, and onLoadMoreRequested advances pageNum only while pages remain.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.MessageAdapter
import com.belrelix.fivestarcoin.mvp.contract.MerchantMainContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantList
import com.belrelix.fivestarcoin.mvp.entity.MerchantWallet
import com.belrelix.fivestarcoin.mvp.presenter.MerchantMainPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_merchants_main.*

class MerchantMainActivity : BaseMvpActivity<MerchantMainPresenter>(), MerchantMainContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {
    override fun initInject() {
        activityComponent.inject(this)
    }

    // Overwritten by every getDataFromServer call and read later by mainSuccess and mainFailed, so
    // it describes only the most recent request.
    private var isLoadMore = false

    // Stays 0 until a non-empty response arrives; while it is 0, onLoadMoreRequested ends loading
    // instead of fetching.
    private var totalPage: Int = 0

    private var pageNum: Int = 1

    private var mAdapter = MessageAdapter()

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlBack.setOnClickListener { onBackPressed() }

        initRecyclerView()

        tvRight.setOnClickListener(this)
        tvOrder.setOnClickListener(this)
        btTx.setOnClickListener(this)

        getDataFromServer(false, false, true)
    }

    private fun initRecyclerView() {
        mAdapter.apply {
            setEnableLoadMore(true)
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@MerchantMainActivity, recyclerView)
            setOnItemClickListener { adapter, view, position ->
            }
        }

        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@MerchantMainActivity)
            adapter = mAdapter
        }

        swipeRefresh?.setOnRefreshListener(this)

        // 初始化空列表
        mAdapter.replaceData(arrayListOf<MultiTypeItem<Any>>())
    }

    override fun onRefresh() {
        getDataFromServer(false, true, false)
    }

    override fun onLoadMoreRequested() {
        // Example: total 25 and pageSize 10 give totalPage 3, so pages 2 and 3 are fetched, and
        // the next request calls loadMoreEnd.
        if (totalPage > pageNum) {
            pageNum += 1
            getDataFromServer(true, false, false)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * 获取网络数据
     * loadMore：加载状态更新
     * showRefresh：刷新状态更新
     * showLoading：显示加载中
     */
    fun getDataFromServer(loadMore: Boolean, showRefresh: Boolean, showLoading: Boolean) {
        // Saved before the request so the asynchronous callbacks can choose between appending and
        // replacing.
        isLoadMore = loadMore
        if (showRefresh) swipeRefresh.isRefreshing = true
        if (showLoading) rlLoading.visibility = View.VISIBLE
        // Refresh, first load and reload start again from page 1, and totalPage is cleared until
        // the response recomputes it.
        if (!loadMore) {
            pageNum = 1
            totalPage = 0
        }
        presenter.mainData(pageNum)
    }

    override fun layoutResID(): Int = R.layout.activity_merchants_main

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRight -> {
                startActivity(Intent(this, MerchantSettingActivity::class.java))
            }
            R.id.tvOrder -> {
                startActivity(Intent(this, MerchantOrderActivity::class.java))
            }
            R.id.btTx -> {
                startActivityForResult(Intent(this, MerchantTxActivity::class.java).apply {
                    // Passes the balance as currently displayed, trimmed, to the withdrawal
                    // screen.
                    putExtra("merchant_tx", tvPrice.text.toString().trim())
                }, 1)
            }
        }
    }

    override fun mainSuccess(data: MerchantList, wallet: MerchantWallet) {
        rlLoading.visibility = View.GONE
        tvPrice.text = wallet.totalAccount
        tvDayEarn.text = "${wallet.todayEarn}+"
        tvAddEarn.text = "${wallet.cumulativeAmount}+"

        swipeRefresh.isRefreshing = false

        if (data!!.rows.isNotEmpty()) {
            // Ceiling division: total 21 and pageSize 10 give (21 + 9) / 10 = 3 pages.
            totalPage = (data.total + data.pageSize - 1) / data.pageSize
            val list = arrayListOf<MultiTypeItem<Any>>()
            data.rows.forEach {
                list.add(MultiTypeItem(MessageAdapter.ITEM_MERCHANT_MESSAGE, it))
            }
            // Load-more pages are appended; any other request replaces the whole list and hides
            // the empty view.
            if (isLoadMore) {
                mAdapter.addData(list)
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(list)
            }
            mAdapter.loadMoreComplete()
        } else {
            // An empty page shows the no-data view only for a fresh load; for load-more it just
            // stops further paging.
            if (!isLoadMore) rlNoData.visibility = View.VISIBLE
            mAdapter.loadMoreEnd()
        }
    }

    override fun mainFailed(message: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false

        if (isLoadMore) {
            // Undoes the increment from onLoadMoreRequested, so the next load-more request asks
            // for the same page again.
            pageNum -= 1
            mAdapter.loadMoreFail()
        } else {
            mAdapter.loadMoreEnd()
        }
        toast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the withdrawal launch in onClick; only result code 1 reloads from
        // page 1 with the loading overlay, which also refreshes the wallet figures.
        if (requestCode == 1 && resultCode == 1) {
            getDataFromServer(false, false, true)
        }
    }
}
