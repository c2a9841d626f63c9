/*
 * Shows a list of country rates from the presenter's system-total request, loaded once on the
 * first resume and again on each pull-to-refresh. getDataFormServer records whether the request is
 * a refresh or a load-more and sends it. The presenter then calls back getSystemTotalSuccess or
 * getSystemTotalFailed. Those callbacks read the recorded flag to decide whether to replace or
 * append rows, and which empty or error views to show. Pull-to-refresh only starts while the list
 * is scrolled to the top.
 */
package com.belrelix.fivestarcoin.mvp.view.account.people

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.SystemAdapter
import com.belrelix.fivestarcoin.mvp.contract.TotalRateContract
import com.belrelix.fivestarcoin.mvp.entity.CountryRate
import com.belrelix.fivestarcoin.mvp.entity.TotalRate
import com.belrelix.fivestarcoin.mvp.presenter.TotalRatePresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_total_scale.*

class TotalRateFragment : BaseMvpFragment<TotalRatePresenter>(), TotalRateContract.View {
    // Set by getDataFormServer and read later in the callbacks, so only one request's mode is held
    // at a time.
    private var isLoadMore = false
    // A refresh resets this to 1. A load-more sends the value it already holds.
    private var pageNum = 0
    private var params = 0
    private var mAdapter = SystemAdapter()
    // Makes the automatic load, with its loading overlay, happen only on the first resume. Later
    // resumes leave the list as it is.
    private var isFirst = true
    // Starts true because an unscrolled list is at the top. The scroll listener keeps it current
    // after that.
    private var isTop = true

    override fun initInject() {
        getFragmentComponent().inject(this)
    }

    override fun beforeOnCreate() {
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_total_scale
    }

    override fun initEventView() {
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            getDataFormServer(false, true)
            isFirst = false
        }
    }

    private fun initPtr() {
        val header =
            CubeHeader(requireContext(), CubeHeader.OnHeaderPositionListener { scroll, positionStatus -> })
        WidgetGlobalControl.initPtr(
            requireContext(),
            ptr,
            header,
            object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    getDataFormServer(false, false)
                }

                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    // Blocks the pull gesture unless the list is at its top, so dragging down
                    // mid-list scrolls instead of refreshing.
                    return isTop
                }
            })
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when the list cannot scroll further up,
                // which means the first row is fully in view.
                isTop = !recyclerView.canScrollVertically(-1)
            }
        })
        recyclerView.adapter = mAdapter

    }

    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        pageNum = if (isLoadMore) {
            pageNum
        } else {
            1
        }
        // Requests pages of 10 rows.
        presenter.getSystemTotal(pageNum, 10)
    }

    private fun setData(result: TotalRate) {
        rlNoData.visibility = View.GONE
        val lists: MutableList<MultiTypeItem<Any>> = mutableListOf()
        // Each rate becomes one ITEM_HUILV row, in the order the server returned them.
        for (it: CountryRate in result.countryRates) {
            lists.add(MultiTypeItem(SystemAdapter.ITEM_HUILV, it))
        }
        if (isLoadMore) {
            if (!lists.isEmpty()) {
                mAdapter.addData(lists)
            }
        } else {
            // An empty refresh shows the no-data view and clears the old rows. An empty load-more
            // page changes nothing.
            if (lists.isEmpty()) {
                mAdapter.replaceData(lists)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(lists)
            }
        }
    }

    override fun getSystemTotalSuccess(result: TotalRate?) {
        rlLoading.visibility = View.GONE
        // Called on every response, so the pull header retracts whether or not the request came
        // from a pull.
        ptr.refreshComplete()
        // The presenter must pass a non-null result; the !! throws otherwise.
        setData(result!!)
    }

    override fun getSystemTotalFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed load-more lets the adapter show its retry footer. A failed refresh shows the
        // no-data view but keeps any rows already listed.
        if (isLoadMore) {
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }
}
