/*
 * Shows a paged, pull-to-refresh list of JiChengData records fetched through InheritPresenter, and
 * opens a matching screen when a row is tapped. Every fetch goes through getDataFormServer, which
 * records in isLoadMore whether the request is a refresh or a next page. The presenter then calls
 * getListSuccess or getListFailed, and setData reads that flag to decide between replacing and
 * appending rows. pageNum is shared state: a refresh resets it to 1, a load-more raises it first,
 * and a failed load-more lowers it again. Page 1 is refetched on each onResume without the loading
 * overlay.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.content.Intent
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
import com.belrelix.fivestarcoin.mvp.contract.InheritContract
import com.belrelix.fivestarcoin.mvp.entity.ImgUpLoad
import com.belrelix.fivestarcoin.mvp.entity.JiChengData
import com.belrelix.fivestarcoin.mvp.entity.JiChengListResult
import com.belrelix.fivestarcoin.mvp.entity.JiChengResult
import com.belrelix.fivestarcoin.mvp.presenter.InheritPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_inherit_list.*

class InheritListActivity : BaseMvpActivity<InheritPresenter>(), InheritContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    // Holds MultiTypeItem rows of type InheritAdapter.ITEM_INHERIT, each wrapping one JiChengData.
    private var mAdapter: InheritAdapter = InheritAdapter()
    // Page requested last, where 1 is the first page; refresh, load-more and the failure rollback
    // all change it.
    private var pageNum: Int = 1
    // True while the list is scrolled to its top; the scroll listener keeps it current and the
    // refresh handler reads it, so a pull only refreshes from the top.
    private var isTop: Boolean = true
    // Kind of the most recent request, set in getDataFormServer and read by the result callbacks
    // to choose append or replace.
    private var isLoadMore: Boolean = false

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.jicheng_list)
        // The add button opens InheritActivity with no extra, unlike a tap on a state-2 row, which
        // passes the record.
        ivAdd.setOnClickListener {
            val intent = Intent(this, InheritActivity::class.java)
            startActivity(intent)
        }
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start as well as on each return to the foreground, so initViewAndEvent
        // makes no load of its own.
        getDataFormServer(false, false)
    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        // A refresh always restarts at page 1, while a load-more keeps the value
        // onLoadMoreRequested already raised.
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getList(pageNum)
    }

    private fun initPtr() {
        val cubeHeader = CubeHeader(this, object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(offset: Int, percent: Int) {
            }

        })
        val ptrHandler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Allows a pull-to-refresh only when the list cannot scroll further up.
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(this, ptr, cubeHeader, ptrHandler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(true)
            // With a preload count of 0, the next page is requested only when the last row comes
            // into view.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@InheritListActivity, recyclerView)
            setOnItemClickListener { adapter, view, position ->
                val data = (mAdapter.data[position] as MultiTypeItem).data as JiChengData
                // States 0 and 1 open InheritCommitActivity by id as a string with needStep1
                // false. State 2 opens InheritActivity with the whole record. Any other state
                // ignores the tap.
                when (data.state) {
                    0, 1 -> {
                        val intent = Intent(this@InheritListActivity, InheritCommitActivity::class.java)
                        intent.putExtra("id", data.id.toString())
                        intent.putExtra("needStep1", false)
                        startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(this@InheritListActivity, InheritActivity::class.java)
                        intent.putExtra("data", data)
                        startActivity(intent)
                    }
                }
            }
        }
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@InheritListActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false once the first row sits at the top, which
                    // makes isTop true.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    override fun layoutResID(): Int = R.layout.activity_inherit_list

    override fun onLoadMoreRequested() {
        // Raised before the request, because getDataFormServer leaves pageNum alone on a
        // load-more.
        pageNum++
        getDataFormServer(true, false)
    }

    override fun getListFailed(message: String) {
        hideLoadingDialog()
        // Ends the pull-to-refresh animation whether or not a pull started this request.
        ptr.refreshComplete()
        if (isLoadMore) {
            // Undoes the increment from onLoadMoreRequested: if the request for page 3 fails,
            // pageNum returns to 2 and a retry asks for 3 again.
            pageNum--
            mAdapter.loadMoreFail()
        }
        toast(message)
    }

    override fun getListSuccess(message: JiChengListResult) {
        hideLoadingDialog()
        ptr.refreshComplete()
        setData(message)
    }

    // A null result or null rows is handled the same as an empty page.
    private fun setData(result: JiChengListResult?) {
        rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<Any>>()
        val rows = result?.rows
        if (rows != null) {
            for (data in rows) {
                list.add(MultiTypeItem(InheritAdapter.ITEM_INHERIT, data))
            }
        }
        // On a load-more, an empty page ends paging and a non-empty one is appended. On a refresh,
        // an empty page clears the adapter's items and shows the no-data view, while
        // a non-empty page replaces them.
        if (isLoadMore) {
            if (list.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (list.isEmpty()) {
                mAdapter.replaceData(list)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    // The remaining contract callbacks are left empty because this list screen does not make those
    // requests.
    override fun getJiChengDataFailed(message: String) {

    }

    override fun getJiChengDataSuccess(message: JiChengResult) {

    }

    override fun commitDataFailed(message: String) {

    }

    override fun commitDataSuccess(integer: Int?) {

    }

    override fun upVoucherFailed(message: String) {

    }

    override fun upVoucherSuccess(result: List<ImgUpLoad>) {

    }
}
