/*
 * Lists one category's goods for one shop as a page inside the shop detail pager, with
 * pull-to-refresh and load-more paging. shopId and cateId come from the fragment arguments. The
 * first load runs on the first onResume, with the loading view shown. Refresh and load-more both
 * go through getDataFormServer, which records in isLoadMore which kind of request is pending so
 * the presenter callbacks know whether to replace the list or append to it. Tapping a row opens
 * GoodsDetailActivity for that goods id.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.GoodsAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopDetailTypeContract
import com.belrelix.fivestarcoin.mvp.entity.Goods
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.mvp.presenter.ShopDetailTypePresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class ShopDetailTypeFragment : BaseMvpFragment<ShopDetailTypePresenter>(),
    ShopDetailTypeContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun layoutResID(): Int {
        return R.layout.fragment_shop_detail_type
    }

    /**
     * Holds the kind of the last request sent; the success and failure callbacks branch on it.
     */
    private var isLoadMore = false
    /**
     * Page number of the last request, counted from 1; a refresh resets it to 1 and each load-more
     * adds one.
     */
    private var pageNum = 0
    private var cateId = 0
    private var shopId = 0
    private var mAdapter: GoodsAdapter = GoodsAdapter()

    override fun beforeOnCreate() {
    }

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        arguments?.let {
            // Bundle.getInt yields 0 for a missing key, so absent arguments request shop 0 and
            // category 0.
            shopId = it.getInt("shop_id")
            cateId = it.getInt("shop_cate_id")
        }
        initPtr()
        initAdapter()
    }

    private var isFirst = true
    override fun onResume() {
        super.onResume()
        // The flag limits the automatic load to the first resume, so coming back to this page does
        // not reload it or reset the paging.
        if (isFirst) {
            getDataFormServer(false, true)
            isFirst = false
        }

    }

    private var isTop = true
    private fun initPtr() {
        val header = CubeHeader(requireContext(), object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(oldPosition: Int, newPosition: Int) {
            }
        })
        WidgetGlobalControl.initPtr(
            requireContext(),
            requireView().findViewById<PtrFrameLayout>(R.id.ptr),
            header,
            object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // A pull refresh asks for page 1 without the full-screen loading view, since
                    // the pull header already shows progress.
                    getDataFormServer(false, false)
                }

                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    // canScrollVertically(-1) is false only when the list is at its top, so a pull
                    // starts a refresh only from there and not while scrolling up.
                    isTop = !requireView().findViewById<RecyclerView>(R.id.recyclerView).canScrollVertically(-1)
                    return isTop
                }

            })
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, requireView().findViewById<RecyclerView>(R.id.recyclerView))
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Every row is a MultiTypeItem wrapping a Goods, as built in setData, so both
                // casts match the data this fragment adds.
                val multiTypeItem = mAdapter.data[position] as MultiTypeItem<*>
                val item = multiTypeItem.data as Goods
                val intent = Intent(activity, GoodsDetailActivity::class.java)
                intent.putExtra("goods_id", item.id)
                startActivity(intent)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
        }
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request goes out and is stepped back on failure.
        pageNum++
        getDataFormServer(true, false)
    }

    /**
     * Example: after page 1 a load-more makes pageNum 2 and requests page 2; a later refresh
     * passes false, which sets pageNum back to 1.
     */
    private fun getDataFormServer(_isLoadMore: Boolean, loading: Boolean) {
        isLoadMore = _isLoadMore
        if (loading) requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility =
            View.VISIBLE
        if (!isLoadMore) pageNum = 1
        presenter.getShopGoods(shopId, cateId, pageNum)
    }


    override fun getShopGoodsSuccess(result: GoodsResult) {
        // The loading view and the pull header are both reset whichever one started the request.
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        setData(result)
    }

    override fun getShopGoodsFailed(message: String) {
        requireView().findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        requireView().findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // A failed load-more returns to the last page that did load and lets the adapter offer a
        // retry; a failed refresh shows the no-data view over the items already listed.
        if (isLoadMore) {
            pageNum--
            mAdapter.loadMoreFail()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        }
        toast(message)
    }


    private fun setData(result: GoodsResult) {
        requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        val data = mutableListOf<MultiTypeItem<Any>>()
        for (goods in result.rows) {
            data.add(MultiTypeItem(GoodsAdapter.ITEM_SHOP_GOODS, goods))
        }
        // An empty load-more page ends paging through loadMoreEnd, so no further load-more
        // requests come until a refresh.
        if (isLoadMore) {
            if (data.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(data)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty page clears the adapter's previous items and shows the no-data view.
            if (data.isEmpty()) {
                mAdapter.replaceData(data)
                requireView().findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            } else {
                // A refresh with items replaces the whole list, so earlier pages are dropped.
                mAdapter.replaceData(data)
                mAdapter.loadMoreComplete()
            }
        }
    }
}
