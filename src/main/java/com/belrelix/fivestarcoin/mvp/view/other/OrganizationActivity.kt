/*
 * Shows the organization amount and a paged list of organization transactions, with
 * pull-to-refresh and load-more. Any row can be returned. Three fields hold state across requests:
 * pageNum, isLoadMore and isTop. Every fetch goes through getDataFormServer, which records the
 * mode. The success and failure callbacks read that mode to decide whether to append rows, replace
 * them, or roll back the page. The return action asks for the trade password, calls
 * presenter.returnOrg, and reloads from page 1 on success.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.OrganizationContract
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.mvp.entity.OrganizationResult
import com.belrelix.fivestarcoin.mvp.entity.OrganizationTransactionItem
import com.belrelix.fivestarcoin.mvp.presenter.OrganizationPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_organization.*

/**
 * 机构活动
 */
class OrganizationActivity : BaseMvpActivity<OrganizationPresenter>(), OrganizationContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    // The adapter holds MultiTypeItem rows of type SystemAdapter.ITEM_ORG, each wrapping one row
    // of organizationList.
    private var mAdapter = SystemAdapter()
    // pageNum starts at 1 for fresh loads. Load-more raises it, and a failed load-more lowers it
    // again so the same page is retried. For example, page 1 is shown, load-more asks for page 2,
    // that request fails, pageNum returns to 1, and the next load-more asks for page 2 again.
    private var pageNum = 0
    // isLoadMore records the mode of the latest request and is read by
    // getOrganizationDetailSuccess and getOrganizationDetailFailed.
    private var isLoadMore = false
    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)
        //返回
        rl_Back.setOnClickListener {
            onBackPressed()
        }
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground reloads page 1 with the full-screen overlay, so changes
        // made on other screens appear here.
        getDataFormServer(false, true)
    }

    // isTop is true only while the list cannot scroll further up, and checkCanDoRefresh returns
    // it. It starts true because a new, empty list is at its top.
    private var isTop = true
    private fun initPtr() {
        WidgetGlobalControl.initPtr(this, ptr, CubeHeader(this, CubeHeader.OnHeaderPositionListener { _, _ ->
        }), object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // No overlay is shown here because the pull header already shows progress.
                // ptr.refreshComplete in both result callbacks closes the header.
                getDataFormServer(false, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isTop
            }
        })
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // With a preload count of 0, the next page is requested only when the last row comes into
        // view.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                // 退还: the trade password confirms it, returnOrgFailed hides the loading dialog.
                R.id.tvReturn -> {
                    // The cast expects the payload of the clicked row to be an
                    // OrganizationTransactionItem. Its id is what returnOrg sends.
                    val item = mAdapter.data[position]!!.data as OrganizationTransactionItem
                    UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                        override fun onPay(password: String) {
                            showLoadingDialog()
                            presenter.returnOrg(item.id, password)
                        }
                    })
                }
                else -> {
                }
            }
        }
        recyclerView?.let {
            recyclerView.itemAnimator = DefaultItemAnimator()
            val linearLayoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false exactly when the list is scrolled to the
                    // top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            recyclerView.adapter = mAdapter
        }
    }

    //上拉加载更多
    override fun onLoadMoreRequested() {
        // The page number is raised before the request, and getOrganizationDetailFailed undoes
        // this on failure.
        pageNum++
        getDataFormServer(true, false)
    }

    private fun getDataFormServer(isLoadMore: Boolean, isShowLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (isShowLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        // Refreshes always restart at page 1. Every page asks for 15 rows.
        if (!isLoadMore) pageNum = 1
        presenter.getOrganizationDetail(pageNum, 15)
    }

    override fun getOrganizationDetailSuccess(result: OrganizationResult) {
        // This also closes the loading dialog opened by the return flow, because returnOrgSuccess
        // reloads without closing it.
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        rlMainNoData.visibility = View.GONE
        // refreshComplete runs on every result, including loads that did not start with a pull.
        ptr.refreshComplete()
        setData(result)
    }

    override fun getOrganizationDetailFailed(message: String) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        if (isLoadMore) {
            // The rollback keeps pageNum on the last page that loaded, and loadMoreFail lets the
            // user tap to retry.
            pageNum--
            mAdapter.loadMoreFail()
        } else {
            // rlMainNoData covers a failed first-page load and is hidden again by the next
            // success. rlNoData is the separate empty-list view.
            rlMainNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    private fun setData(result: OrganizationResult) {
        // The amount is refreshed from every page, including load-more pages.
        tvAmount.text = result.organizationMoney
        llTransferRecord.visibility = View.VISIBLE
        val itemList = ArrayList<MultiTypeItem<Any>>()
        for (item in result.organizationList.rows) {
            itemList.add(MultiTypeItem(SystemAdapter.ITEM_ORG, item))
        }
        if (isLoadMore) {
            // An empty load-more page means there are no further rows, so loadMoreEnd stops
            // further requests.
            if (itemList.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(itemList)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (itemList.isEmpty()) {
                // Replacing with an empty list clears the rows from the previous load before the
                // empty view is shown.
                mAdapter.replaceData(itemList)
                rlNoData.visibility = View.VISIBLE
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(itemList)
                // loadMoreComplete lets the next scroll to the end request page 2.
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun returnOrgSuccess(message: String) {
        toast(message)
        // The list reloads from page 1 without the overlay. The loading dialog from onPay stays
        // open until a detail callback closes it.
        getDataFormServer(false, false)
    }

    override fun returnOrgFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID() = R.layout.activity_organization
}
