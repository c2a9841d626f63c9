/*
 * Shows a paged list of system totals, with pull-to-refresh and load-more but no search.
 * getDataFormServer asks presenter.getSystemTotal for one page of 15 rows, and the answer comes
 * back in getSystemTotalSuccess or getSystemTotalFailed. setData turns its rows into ITEM_SYSTEM2
 * adapter items. As in the transaction-detail list, isLoadMore and pageNum are set when a request
 * starts and read when its answer arrives, to decide whether rows replace or extend the list. The
 * transaction-detail callbacks here only clear the loading and refresh indicators.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.TotalDataContract
import com.belrelix.fivestarcoin.mvp.entity.SystemTotalResult
import com.belrelix.fivestarcoin.mvp.entity.TransationDetailDTO
import com.belrelix.fivestarcoin.mvp.presenter.TotalDataPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_total_transaction3.*

class TotalTransactionFragment3 : BaseMvpFragment<TotalDataPresenter>(), TotalDataContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {

    // Lets onResume start the automatic first load only once.
    private var isFirst = true

    //  加载更多标记
    private var isLoadMore = false

    //    页数
    private var pageNum = 0
    private var params: Int = 0

    private var mAdapter = SystemAdapter()

    override fun layoutResID(): Int = R.layout.fragment_total_transaction3

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun beforeOnCreate() {

    }

    override fun initEventView() {
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            // The first visible resume loads page 1 with the loading overlay. Later resumes do not
            // reload.
            getDataFormServer(false, true, null)
            isFirst = false
        }
    }

    private fun initPtr() {
        //  创建头部
        val header = CubeHeader(requireContext()) { position, lastPosition ->

        }

        //  创建下拉刷新handler
        val endlessPtrHandler: PtrHandler = object : PtrHandler {
            // A pull reloads page 1 without the overlay.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                //  更新数据
                getDataFormServer(false, false, null)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A refresh is allowed only while the list is at its top, as tracked by the scroll
                // listener.
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(requireContext(), ptr, header, endlessPtrHandler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(true)
            // With 0, the next page is requested only when the last item is reached.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@TotalTransactionFragment3, recyclerView)

        }

        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally() = false
        }
        recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            this.layoutManager = layoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The list is at the top when it cannot scroll further up.
                    isTop = !recyclerView.canScrollVertically(-1)

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter

        }
    }

    private var isTop = true

    override fun onLoadMoreRequested() {
        // The page is advanced before the request, and getSystemTotalFailed steps it back on
        // failure.
        pageNum++
        getDataFormServer(true, false, null)

    }

    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean, remark: String?) {
        this.isLoadMore = isLoadMore
        if (showLoading) rlLoading.visibility = View.VISIBLE
        // A fresh load restarts at page 1, and load-more keeps the page already advanced by
        // onLoadMoreRequested.
        if (!isLoadMore) pageNum = 1

        // Each request asks for 15 rows. For example, page 3 covers rows 31 to 45.
        presenter.getSystemTotal(pageNum, 15)

    }

    private fun setData(data: SystemTotalResult) {
        rlNoData.visibility = View.GONE
        val mutableListOf = ArrayList<MultiTypeItem<Any>>()
        // Reads the rows from transactionDetailVOList and wraps each one as an ITEM_SYSTEM2 item.
        for (item in data.transactionDetailVOList.rows) {
            val multiTypeItem = MultiTypeItem(SystemAdapter.ITEM_SYSTEM2, item)
            mutableListOf.add(multiTypeItem)
        }
        if (isLoadMore) {
            // On load-more, an empty page ends paging. Otherwise the rows are appended and the
            // adapter is ready for the next page.
            if (mutableListOf.isNullOrEmpty()) mAdapter.loadMoreEnd()
            else {
                mAdapter.addData(mutableListOf)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page clears the rows and shows the no-data view.
            if (mutableListOf.isNullOrEmpty()) {
                mAdapter.replaceData(mutableListOf)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(mutableListOf)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun getSystemTotalSuccess(result: SystemTotalResult) {
        rlLoading.visibility = View.GONE
        // Stops the pull-to-refresh header before the rows are applied.
        ptr.refreshComplete()
        setData(result)
    }

    override fun getSystemTotalFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed load-more restores the page number and shows the adapter's retry state. A
        // failed fresh load shows the no-data view.
        if (isLoadMore) {
            pageNum--
            mAdapter.loadMoreFail()
        } else rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    // This list does not use transaction details, so this callback only clears the indicators.
    override fun getTransactionDetailListSuccess(result: TransationDetailDTO) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
    }

    override fun getTransactionDetailListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        toast(message)
    }

}
