/*
 * Lets the user search a list of StateUser records, pick one and hand it back to the calling
 * activity as a result. Each edit of et2 stores the trimmed text and refetches page 1 through
 * StateUserListPresenter.getUserList, which answers in getUserListSuccess or getUserFailed.
 * setData then replaces or appends rows according to isLoadMore, which the last getDataFormServer
 * call set. Pull-to-refresh reuses the current search text and is only allowed while the list is
 * at its top. A tapped row is added to the launching intent under "data", returned as the
 * RESULT_OK result, and the activity finishes.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.UserContactAdapter
import com.belrelix.fivestarcoin.mvp.contract.StateUserListContract
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.XDStateUserResult
import com.belrelix.fivestarcoin.mvp.presenter.StateUserListPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_state_user_list.*

class JiChengContactActivity : BaseMvpActivity<StateUserListPresenter>(), StateUserListContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private var isLoadMore: Boolean = false
    // Starts at 0, but every refresh sets it to 1 before sending, so the pages sent are numbered
    // from 1.
    private var pageNum: Int = 0
    private var mAdapter: UserContactAdapter = UserContactAdapter()
    private var isTop: Boolean = true
    // Set together with mobile from the same search text; only mobile is sent to the presenter.
    private var sonWalletName: String = ""
    // Search text passed with each request; it holds no text until the user types.
    private var mobile: String = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack2.setOnClickListener { finish() }
        et2.addTextChangedListener(object : TextWatcher {
            // Runs after each edit, so every keystroke sends a new page-1 request with the trimmed
            // text.
            override fun afterTextChanged(s: Editable?) {
                sonWalletName = et2.text.toString().trim()
                mobile = et2.text.toString().trim()
                getDataFormServer(false, false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        ll_down2.visibility = View.GONE
        // The first load shows the loading overlay and runs before any text is typed.
        getDataFormServer(false, true)
        initPtr()
        initAdapter()
    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getUserList(pageNum, mobile)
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
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(this, ptr, cubeHeader, ptrHandler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            // Paging starts disabled, and a refresh that returns rows also calls loadMoreEnd, so
            // only the first page of a query is shown.
            setEnableLoadMore(false)
            setOnLoadMoreListener(this@JiChengContactActivity, recyclerView)
            setOnItemClickListener { adapter, view, position ->
                val data = (mAdapter.data[position] as MultiTypeItem).data as StateUser
                // Here intent is the activity's launching intent. The chosen StateUser is added to
                // it under "data" and handed back to the caller as the RESULT_OK result before the
                // activity finishes.
                setResult(Activity.RESULT_OK, intent.putExtra("data", data))
                finish()
            }
        }
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@JiChengContactActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    override fun getUserListSuccess(result: List<StateUser>) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        setData(result)
    }

    override fun getUserFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed load-more marks the footer as failed and keeps the rows. A failed refresh
        // clears the list and shows the no-data view.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        } else {
            mAdapter.replaceData(ArrayList())
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    // Hides the loading overlay and ends the refresh without using the result.
    override fun getXDFenjiListSuccess(result: XDStateUserResult) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
    }

    override fun getXDFenjiListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        toast(message)
    }

    private fun setData(result: List<StateUser>) {
        rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<Any>>()
        result.forEach {
            list.add(MultiTypeItem(UserContactAdapter.ITEM_PEOPLE, it))
        }
        // A refresh with an empty list shows the no-data view and clears the current items. A
        // load-more with an empty list ends paging.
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
                // Follows loadMoreComplete, so paging is marked finished after every refreshed
                // page that has rows.
                mAdapter.loadMoreEnd()
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Raised before the request, because getDataFormServer keeps pageNum unchanged on a
        // load-more.
        pageNum++
        getDataFormServer(true, false)
    }

    override fun layoutResID(): Int = R.layout.activity_state_user_list
}
