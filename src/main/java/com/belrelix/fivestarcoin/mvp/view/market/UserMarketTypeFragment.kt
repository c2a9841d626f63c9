/*
 * Shows a paged list of the user's futures markets for the status in the user_market_type
 * argument. getDataFromServer records whether the request appends or replaces items, resets paging
 * for a fresh load, and asks the presenter for pageNum. The success and failure callbacks clear
 * the spinners, then either fill the adapter through setData or roll the page back. Pull to
 * refresh restarts at page 1, and load more requests the next page while totalPage is greater than
 * pageNum.
 */
package com.belrelix.fivestarcoin.mvp.view.market

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.FuturesMarketAdapter
import com.belrelix.fivestarcoin.mvp.contract.UserMarketTypeContract
import com.belrelix.fivestarcoin.mvp.entity.FuturesMarketResult
import com.belrelix.fivestarcoin.mvp.presenter.UserMarketTypePresenter
import kotlinx.android.synthetic.main.fragment_user_market_type.*

/**
 * @desc 我的期货市场未完成和已完成列表
 */
class UserMarketTypeFragment : BaseMvpFragment<UserMarketTypePresenter>(),
        UserMarketTypeContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        // Without the argument, params stays 0.
        arguments?.getInt("user_market_type")?.let {
            params = it
        }
        initRecyclerView()
        // The first load shows the full-screen loading view instead of the refresh spinner.
        getDataFromServer(showRefresh = false, loadMore = false, showLoading = true)
    }

    override fun beforeOnCreate() {}

    override fun layoutResID(): Int {
        return R.layout.fragment_user_market_type
    }


    private var params = 0
    private var pageNum = 1
    private var pageSize = 10
    private var mAdapter = FuturesMarketAdapter()

    // Mode of the request in flight. setData and getUserMarketFailed read it to choose between
    // appending and replacing.
    private var isLoadMore = false
    private var totalData = 0
    private var totalPage = 0

    private fun initRecyclerView() {
        mAdapter.setEnableLoadMore(true)
        // With 0, load more fires only once the last item is shown.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        swipeRefresh?.setOnRefreshListener(this)
    }

    private fun getDataFromServer(loadMore: Boolean, showRefresh: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (showRefresh) {
            swipeRefresh.isRefreshing = true
        }
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        // A fresh load starts again at page 1 with no known total.
        if (!loadMore) {
            totalData = 0
            pageNum = 1
            totalPage = 0
        }
        presenter.getUserMarket(params, pageNum, pageSize)
    }

    private fun setData(result: FuturesMarketResult) {
        if (result.data.isNotEmpty()) {
            totalData = result.total
            // An extra page is always added: a total of 25 with pageSize 10 gives 3 pages. A total
            // of 20 also gives 3, and the empty third page then ends loading.
            totalPage = totalData / pageSize + 1

            mutableListOf<MultiTypeItem<Any>>().apply {
                result.data.forEach { item ->
                    this.add(MultiTypeItem(FuturesMarketAdapter.ITEM_USER_FUTURES_MARKET, item))
                }
            }.apply {
                if (isLoadMore) {
                    mAdapter.addData(this)
                } else {
                    rlNoData.visibility = View.GONE
                    mAdapter.replaceData(this)
                }
            }
            mAdapter.loadMoreComplete()
        } else {
            if (!isLoadMore) {
                //没数据且是第一页
                mAdapter.replaceData(mutableListOf())
                rlNoData.visibility = View.VISIBLE
            }
            mAdapter.loadMoreEnd()
        }

    }

    override fun onRefresh() {
        getDataFromServer(showRefresh = true, loadMore = false, showLoading = false)
    }

    override fun onLoadMoreRequested() {
        // Example: with totalPage 3, pages 2 and 3 are requested. After that, loadMoreEnd stops
        // further requests.
        if (totalPage > pageNum) {
            ++pageNum
            getDataFromServer(showRefresh = false, loadMore = true, showLoading = false)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun getUserMarketSuccess(result: FuturesMarketResult?) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        // A null result throws here because of !!.
        setData(result!!)
    }

    override fun getUserMarketFailed(message: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        if (isLoadMore) {
            // Undoes the increment made in onLoadMoreRequested, so the retry asks for the same
            // page.
            --pageNum
            mAdapter.loadMoreFail()
        } else {
            //第一页加载失败
            mAdapter.loadMoreEnd()
        }
        toast(message)
    }
}
