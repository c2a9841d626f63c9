/*
 * Shows a paged list of notices for the type passed in the intent, with pull-to-refresh at the top
 * and load-more at the bottom. Both paths go through getDataFormServer, which stores in isLoadMore
 * whether the request appends and resets pageNum to 1 for a refresh. The presenter answers through
 * getNoticeListSuccess or getNoticeListFailed, and both read isLoadMore to decide whether to
 * append to the adapter's data or replace it. isTop, kept current by the scroll listener, decides
 * whether a pull may start a refresh.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.InheritAdapter
import com.belrelix.fivestarcoin.mvp.contract.NoticeContract
import com.belrelix.fivestarcoin.mvp.entity.NoticeListData
import com.belrelix.fivestarcoin.mvp.presenter.NoticePresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_notice_list.*

/**
 * 消息列表
 */
class NoticeListActivity : BaseMvpActivity<NoticePresenter>(), NoticeContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    override fun layoutResID(): Int {
        return R.layout.activity_notice_list
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    //pageNum 页码
    private var pageNum = 1
    private var type = ""
    private var isLoadMore = false
    private var isTop = true

    private val mAdapter: InheritAdapter = InheritAdapter()

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack2.setOnClickListener {
            onBackPressed()
        }

        tvTitle2.text = intent.getStringExtra("title")
        // Must match a type string that NoticeActivity sends, because it goes unchanged into every
        // request.
        type = intent.getStringExtra("type")

        initPtr()
        initAdapter()
        // The first load does not show the rlLoading overlay.
        getDataFormServer(false, false)
    }

    private fun getDataFormServer(isMore: Boolean, showLoading: Boolean) {
        isLoadMore = isMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        // For example, after pages 1 and 2 have loaded, a pull refresh requests page 1 again,
        // while a load-more keeps the pageNum that onLoadMoreRequested already raised.
        if (!isMore) {
            pageNum = 1
        }
        presenter.getNoticeList(type, pageNum)
    }

    private fun initPtr() {
        val header = CubeHeader(this) { _, _ -> }
        WidgetGlobalControl.initPtr(this, ptr, header, object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull starts a refresh only while the list sits at its top.
                return isTop
            }
        })
    }

    private fun initAdapter() {
        mAdapter.isEnableLoadMore = true
        // With a preload number of 0, the adapter asks for more items only when the last item
        // comes into view.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ ->
        }

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false once nothing is left to scroll upward, which
                // marks the list as being at its top.
                isTop = !recyclerView.canScrollVertically(-1)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        recyclerView.adapter = mAdapter
    }

    override fun getNoticeListSuccess(result: NoticeListData) {
        hideLoadingDialog()
        ptr.refreshComplete()
        setData(result)
    }

    private fun setData(bean: NoticeListData?) {
        val itemList = mutableListOf<MultiTypeItem<Any>>()
        // A null result, or null or empty rows, leaves itemList empty.
        if (!bean?.rows.isNullOrEmpty() && bean != null) {
            bean.rows?.let { rows ->
                for (order in rows) {
                    val item = MultiTypeItem(InheritAdapter.ITEM_NOTICE, order)
                    itemList.add(item)
                }
            }
        }
        // Load-more is off while the last page is shown and is turned back on for any other page.
        mAdapter.isEnableLoadMore = bean?.isLastPage != true

        if (isLoadMore) {
            if ((itemList.isNullOrEmpty())) {
                // An empty extra page ends load-more, so the footer shows its end state.
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(itemList)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page shows the no-data view and clears the adapter's current items.
            if ((itemList.isNullOrEmpty())) {
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(itemList)
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(itemList)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getNoticeListFailed(message: String) {
        hideLoadingDialog()
        ptr.refreshComplete()
        // Only a load-more failure puts the footer into its failed state; a refresh failure just
        // ends the pull animation and shows the message.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        }
        toast(message)
    }

    override fun onLoadMoreRequested() {
        // The page number goes up before the request, so getDataFormServer with isMore true asks
        // for the next page.
        pageNum++
        getDataFormServer(true, false)
    }
}
