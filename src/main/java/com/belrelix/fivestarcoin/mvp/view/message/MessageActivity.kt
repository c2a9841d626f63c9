/*
 * Shows a paged list of system messages loaded through MessagePresenter, with pull-to-refresh,
 * load-more and tap-to-open detail. Every fetch starts in getDataFromServer, which records the
 * request mode and resets paging unless it is a load-more. The View callbacks
 * getSystemMessageSuccess and getSystemMessageFailed hide the spinners, then append, replace or
 * roll back. pageNum, totalPage and isLoadMore are shared across these calls, so the mode must be
 * set before presenter.getSystemMessage runs.
 */
package com.belrelix.fivestarcoin.mvp.view.message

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
import com.belrelix.fivestarcoin.mvp.contract.MessageContract
import com.belrelix.fivestarcoin.mvp.entity.Message
import com.belrelix.fivestarcoin.mvp.entity.MessageResult
import com.belrelix.fivestarcoin.mvp.presenter.MessagePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_message.*

import timber.log.Timber

class MessageActivity : BaseMvpActivity<MessagePresenter>(), MessageContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * pageNum is the 1-based page last requested; totalPage is computed from the server's
     * data_total after each successful load and gates further load-more requests.
     */
    private var pageNum = 1
    private var pageSize = 10
    private var totalData = 0
    private var totalPage = 0

    /**
     * Remembers whether the request in flight is a load-more, so the async success and failure
     * callbacks know whether to append or replace and whether to undo the page increment.
     */
    private var isLoadMore = false
    private var mAdapter = MessageAdapter()
    override fun layoutResID(): Int {
        return R.layout.activity_message
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.message_center)
        initRecyclerView()
        getDataFromServer(false, false, true)
    }

    private fun initRecyclerView() {
        mAdapter.run {
            setEnableLoadMore(true)
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@MessageActivity, recyclerView)
            // Passes the tapped message's content under the "message_detail" key, which
            // MessageDetailActivity reads back for display.
            setOnItemClickListener { _, _, position ->
                val messageResult = mAdapter.getItem(position) as MultiTypeItem
                val message = messageResult.data as Message
                val intent = Intent(this@MessageActivity, MessageDetailActivity::class.java)
                intent.putExtra("message_detail", message.content)
                startActivity(intent)
            }
        }
        recyclerView?.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@MessageActivity)
            adapter = mAdapter
        }
        swipeRefresh?.run {
            setOnRefreshListener(this@MessageActivity)
        }
    }

    /**
     * isLoadMore selects append versus replace, rush shows the swipe-refresh spinner, and isLoad
     * shows the full-screen loading view; a non-load-more request restarts from page 1.
     */
    private fun getDataFromServer(isLoadMore: Boolean, rush: Boolean, isLoad: Boolean) {
        this.isLoadMore = isLoadMore
        if (rush) swipeRefresh.isRefreshing = true
        if (isLoad) rlLoading.visibility = View.VISIBLE
        if (!isLoadMore) {
            totalData = 0
            pageNum = 1
            totalPage = 0
        }
        presenter.getSystemMessage(pageNum, pageSize)
    }

    private fun setData(data: MessageResult?, isLoadMore: Boolean) {
        // An empty or total-0 result ends load-more while paging; on a first load or refresh, it
        // shows the no-data view and clears the list instead.
        if (data == null || data.pages == null || data.pages.data_total == 0) {
            if (this.isLoadMore) mAdapter.loadMoreEnd()
            else {
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(ArrayList())
            }
            Timber.e("setData")
            return
        }

        totalData = data.pages.data_total
        // For example, data_total 25 with pageSize 10 gives 25 / 10 + 1 = 3 pages.
        totalPage = totalData / pageSize + 1
        val list = ArrayList<MultiTypeItem<Any>>()
        for (message in data.list) {
            list.add(MultiTypeItem(MessageAdapter.ITEM_SYSTEM_MESSAGE, message))
        }
        if (isLoadMore) {
            mAdapter.addData(list)
            mAdapter.loadMoreComplete()
        } else {
            rlNoData.visibility = View.GONE
            mAdapter.replaceData(list)
            mAdapter.loadMoreComplete()
        }
        Timber.e("setData")
    }

    override fun onRefresh() {
        getDataFromServer(false, true, false)
    }

    override fun onLoadMoreRequested() {
        // With totalPage 3, load-more fetches page 2 and then page 3; once pageNum reaches 3, the
        // adapter is told there is nothing more.
        if (totalPage > pageNum) {
            pageNum += 1
            getDataFromServer(true, false, false)
        } else {
            mAdapter.loadMoreEnd()
        }
        Timber.e("onLoadMoreRequested")
    }

    override fun getSystemMessageSuccess(result: MessageResult) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        setData(result, isLoadMore)
    }

    override fun getSystemMessageFailed(message: String) {
        rlLoading.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        if (isLoadMore) {
            // Undoes the increment from onLoadMoreRequested, so the next load-more retries the
            // same page instead of skipping it.
            pageNum -= 1
            mAdapter.loadMoreFail()
        }
        toast(message)
    }
}
