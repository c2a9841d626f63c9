/*
 * Shows a paged, pull-to-refresh list of goods for one shop category and fetches pages through the
 * presenter. Setup in initEventView reads the category, wires the refresh header, adapter, header
 * visibility and tab clicks, and observes the user's shop nation. The first onResume, a tab tap, a
 * pull or a nation change each start a fresh load of page 1, and scrolling to the end asks for the
 * next page. getDataFormServer records isLoadMore, pageNum and currentRecommendType before calling
 * the presenter. The success and failure callbacks read that state to decide whether to append,
 * replace or roll back.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.GoodsAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopTypeContract
import com.belrelix.fivestarcoin.mvp.entity.Goods
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.mvp.presenter.ShopTypePresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_shop_type.*

class ShopTypeFragment : BaseMvpFragment<ShopTypePresenter>(), ShopTypeContract.View, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    // Set by each request and read by the success and failure callbacks to choose between
    // appending to the list and replacing it.
    private var isLoadMore = false
    // Page index starting at 1; it is reset to 1 for every fresh load and incremented before each
    // load-more request.
    private var pageNum = 0
    // Category id from the arguments; getInt returns 0 when the key is absent, and 0 makes
    // initHeader show the tab and text rows.
    private var params = 0
    // Recommend type of the latest fresh load, reused by load-more so that later pages keep the
    // same filter.
    private var currentRecommendType = ""
    private var mAdapter = GoodsAdapter()
    // Lets onResume run the initial load only once, not on every return to the screen.
    private var isFirst = true
    // Updated on each scroll; pull-to-refresh may start only while this is true.
    private var isTop = true

    override fun beforeOnCreate() {
    }

    override fun layoutResID(): Int = R.layout.fragment_shop_type

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    override fun initEventView() {
        arguments?.also {
            if (it.getInt("shop_cate_id") != null) {
                params = it.getInt("shop_cate_id")!!
            }
        }
        initPtr()
        initAdapter()
        initHeader()
        llShopCollection.setOnClickListener(this)
        llGoodsCollection.setOnClickListener(this)
        tvAddress.setOnClickListener(this)
        tvCard.setOnClickListener(this)
        // A change of the user's shop nation triggers the pull-to-refresh path, which reloads page
        // 1 with an empty recommend type.
        UserManager.UserNationLiveData.get().observe(this, nationObserver)
    }

    // Each tab starts a fresh load with the loading overlay; for example, tapping tvCard sets
    // pageNum to 1 and currentRecommendType to "4".
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llShopCollection -> {
                getDataFormServer(false, true, "1")
            }
            R.id.llGoodsCollection -> {
                getDataFormServer(false, true, "2")
            }
            R.id.tvAddress -> {
                getDataFormServer(false, true, "3")
            }
            R.id.tvCard -> {
                getDataFormServer(false, true, "4")
            }
        }
    }

    private val nationObserver = Observer<String> {
        ptr.autoRefresh()
    }

    private fun initHeader() {
        if (params == 0) {
            ll_tabs.isVisible = true
            ll_text.isVisible = true
        } else {
            ll_tabs.isVisible = false
            ll_text.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            getDataFormServer(false, true, "")
            isFirst = false
        }
    }

    private fun initPtr() {
        val header = CubeHeader(requireContext(), CubeHeader.OnHeaderPositionListener { _, _ -> })
        WidgetGlobalControl.initPtr(requireContext(), ptr, header, object : PtrHandler {
            // A pull reloads page 1 without the overlay and with an empty recommend type, which
            // clears any tab filter.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false, false, "")
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isTop
            }
        })
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // With a preload count of 0, load-more fires only when the last item is reached.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        // The casts rely on setData wrapping every Goods in a MultiTypeItem.
        mAdapter.setOnItemClickListener { _, _, position ->
            val goods = (mAdapter.data[position] as MultiTypeItem<*>).data as Goods
            val intent = Intent(activity, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", goods.id)
            startActivity(intent)
        }

        val linearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean = false
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when nothing lies above, that is, when the
                // list is at its top.
                isTop = !recyclerView.canScrollVertically(-1)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        recyclerView.adapter = mAdapter
    }

    // The page is advanced before the request; for example, from 3 to 4, and a failure sets it
    // back to 3 so a retry asks for page 4 again.
    override fun onLoadMoreRequested() {
        pageNum += 1
        getDataFormServer(true, false, currentRecommendType)
    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean, recommendType: String) {
        isLoadMore = loadMore
        if (showLoading) rlLoading.visibility = View.VISIBLE

        // Only fresh loads reset the page and store the type; load-more keeps both.
        if (!loadMore) pageNum = 1
        if (!loadMore) currentRecommendType = recommendType

        presenter.getGoodsList(params, pageNum, UserManager.userShopNation, recommendType)
    }

    override fun getGoodsListSuccess(result: GoodsResult) {
        rlLoading.visibility = View.GONE
        // Both callbacks end the refresh, whichever path started the request.
        ptr.refreshComplete()
        setData(result)
    }

    override fun getGoodsListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed load-more rolls back the page and lets the adapter offer a retry, while a
        // failed fresh load shows the no-data view.
        if (isLoadMore) {
            pageNum -= 1
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    private fun setData(result: GoodsResult) {
        rlNoData.visibility = View.GONE
        val list = mutableListOf<MultiTypeItem<Any>>().also {
            result.rows.forEach { goods ->
                it.add(MultiTypeItem(GoodsAdapter.ITEM_SHOP_GOODS, goods))
            }
        }
        if (isLoadMore) {
            // An empty load-more page means there are no more pages, so the adapter stops asking.
            if (list.isNullOrEmpty())
                mAdapter.loadMoreEnd()
            else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page clears the adapter contents and shows the no-data view.
            if (list.isNullOrEmpty()) {
                mAdapter.replaceData(list)
                rlNoData.visibility = View.VISIBLE
            } else {
                // A non-empty first page replaces the old rows and enables load-more again for the
                // new list.
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }
}
