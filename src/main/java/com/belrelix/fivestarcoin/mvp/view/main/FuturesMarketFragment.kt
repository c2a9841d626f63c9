/*
 * Shows a paged list of futures market entries, with pull-to-refresh, load-more and a tap that
 * opens an entry's detail. initEventView wires the adapter and list and starts the first load.
 * getDataFromServer records in isLoadMore what kind of request it sends. The presenter answers
 * through getFuturesMarketSuccess or getFuturesMarketFailed, which read isLoadMore to decide
 * whether to append rows or replace them. pageNum, totalPage and isLoadMore tie each reply to the
 * request that caused it.
 */
package com.belrelix.fivestarcoin.mvp.view.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.FuturesMarketAdapter
import com.belrelix.fivestarcoin.mvp.contract.FuturesMarketContract
import com.belrelix.fivestarcoin.mvp.entity.FuturesMarketResult
import com.belrelix.fivestarcoin.mvp.entity.MarketItem
import com.belrelix.fivestarcoin.mvp.presenter.FuturesMarketPresenter
import com.belrelix.fivestarcoin.mvp.view.market.FuturesMarketDetailActivity
import kotlinx.android.synthetic.main.fragment_futures_market.*

/**
 * @desc 期货市场列表, a tap opens the item's detail
 */
class FuturesMarketFragment : BaseMvpFragment<FuturesMarketPresenter>(), FuturesMarketContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    // The page last asked for, counted from 1. Each request asks for pageSize entries.
    private var pageNum = 1
    private var pageSize = 10
    private var mAdapter = FuturesMarketAdapter()

    private var isLoadMore = false
    // The last_page of the latest non-empty reply. It stays 0 until a page arrives, and then
    // onLoadMoreRequested ends paging.
    private var totalPage = 0

    override fun layoutResID(): Int = R.layout.fragment_futures_market

    override fun beforeOnCreate() {
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        mAdapter.setEnableLoadMore(true)
        // With 0, the next page is asked for only when the list reaches its load-more footer.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        // Each row holds its MarketItem in MultiTypeItem.data, as getFuturesMarketSuccess builds
        // it, and that item's id goes to the detail screen.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position].data as MarketItem
            val intent = Intent(requireContext(), FuturesMarketDetailActivity::class.java)
            intent.putExtra("market_item_id", item.id)
            startActivity(intent)
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
        swipeRefresh.setOnRefreshListener(this)

        // The full-screen loading view covers only this first load, and either reply hides it.
        rlLoading.visibility = View.VISIBLE
        getDataFromServer(false)
    }

    override fun setWindowInsertPadding(paddingTop: Int) {
        llContent.setPadding(llContent.paddingLeft, paddingTop, llContent.paddingRight, llContent.paddingBottom)
    }

    /**
     * A first load or refresh starts again from page 1; a load-more asks for pageNum as it is.
     */
    private fun getDataFromServer(loadMore: Boolean) {
        isLoadMore = loadMore
        if (!loadMore) {
            pageNum = 1
            totalPage = 0
        }
        presenter.getFuturesMarket(pageNum, pageSize)
    }

    override fun onRefresh() {
        swipeRefresh.isRefreshing = true
        getDataFromServer(false)
    }

    override fun onLoadMoreRequested() {
        // For example, with last_page 3, pageNum 2 moves to 3 and that page loads. At pageNum 3
        // the footer shows the end.
        if (totalPage > pageNum) {
            ++pageNum
            getDataFromServer(true)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun getFuturesMarketSuccess(result: FuturesMarketResult) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        // totalPage is updated only from a non-empty page, so an empty reply leaves the earlier
        // last_page in place.
        if (result.data.isNotEmpty()) {
            totalPage = result.last_page
            val items = result.data.map { MultiTypeItem(FuturesMarketAdapter.ITEM_FUTURES_MARKET, it) }
            if (isLoadMore) {
                mAdapter.addData(items)
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(items)
            }
            mAdapter.loadMoreComplete()
        } else {
            // An empty first load or refresh clears the list and shows the empty view. An empty
            // load-more only ends paging and keeps the rows already shown.
            if (!isLoadMore) {
                mAdapter.replaceData(mutableListOf())
                rlNoData.visibility = View.VISIBLE
            }
            mAdapter.loadMoreEnd()
        }
    }

    override fun getFuturesMarketFailed(message: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        if (isLoadMore) {
            // Steps pageNum back so the next load-more asks for the failed page again.
            // loadMoreFail shows the footer's failure state.
            --pageNum
            mAdapter.loadMoreFail()
        } else {
            // A failed first load or refresh leaves any rows already shown and stops paging.
            // pageNum is already 1 and totalPage 0.
            mAdapter.loadMoreEnd()
        }
        toast(message)
    }
}
