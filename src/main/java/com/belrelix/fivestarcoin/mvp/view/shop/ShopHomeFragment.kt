/*
 * Shows a paged, vertical list of goods for one shop category and opens a goods detail screen when
 * a row is tapped. The category id comes from the fragment arguments. The first page is requested
 * once, on the first resume, and later pages are requested when the adapter's load-more fires.
 * Each request goes through the presenter, whose success or failure callback either replaces the
 * list (first page) or appends to it (later pages). The callbacks tell the two cases apart by the
 * shared isLoadMore flag, which is set at request time.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View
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
import kotlinx.android.synthetic.main.fragment_shop_type.*

class ShopHomeFragment : BaseMvpFragment<ShopTypePresenter>(), ShopTypeContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {

    override fun initInject() {
        fragmentComponent.inject(this)
    }

    // Tells the presenter callbacks whether the request in flight is a later page, so it must be
    // set before the presenter is called.
    private var isLoadMore = false
    // One-based page index: reset to 1 for a fresh load, raised before each load-more and lowered
    // again if that request fails, so a retry asks for the same page.
    private var pageNum = 0
    // Category id read from the "shop_cate_id" argument, 0 when the argument is absent, and sent
    // with every request.
    private var params = 0
    private var mAdapter = GoodsAdapter()


    override fun initEventView() {
        arguments?.let {
            params = it.getInt("shop_cate_id",0)
        }
        initAdapter()
    }

    // Only the first resume loads data; later resumes keep the list and scroll position as they
    // are.
    private var isFirst = true
    override fun onResume() {
        super.onResume()
        if(isFirst){
            getDataFormServer(false,true)
            isFirst =false
        }
    }

    private fun initAdapter() {

        mAdapter.apply {
            setEnableLoadMore(true)
            // A pre-load number of 0 fires load-more only once the last item is on screen.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@ShopHomeFragment,this@ShopHomeFragment.recyclerView)
            setOnItemClickListener { adapter, view, position ->
                val data = mAdapter.data[position] as MultiTypeItem<*>
                val bean: Goods = data.data as Goods
                val intent = Intent(activity, GoodsDetailActivity::class.java)
                intent.putExtra("goods_id", bean.id)
                startActivity(intent)
            }
        }


        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isTop = !recyclerView.canScrollVertically(-1)//当前状态不能向上滑动
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        recyclerView.adapter = mAdapter
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)

    }


    // Example: after page 1 has loaded, this asks for page 2; if that fails, getGoodsListFailed
    // puts pageNum back to 1.
    override fun onLoadMoreRequested() {
        pageNum += 1
        getDataFormServer(true, false)
    }

    private var isTop = true

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        // A fresh load always restarts at page 1, whatever pages were loaded before.
        if (!loadMore) {
            pageNum = 1
        }

        presenter.getGoodsList(params, pageNum, UserManager.userShopNation, "")
    }

    override fun beforeOnCreate() {

    }

    override fun layoutResID(): Int {
        return R.layout.fragment_shop_type
    }


    override fun getGoodsListSuccess(result: GoodsResult) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        setData(result)
    }

    override fun getGoodsListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // A failed later page restores the counter and puts the adapter's footer into its retry
        // state, while a failed first load shows the empty view instead.
        if (isLoadMore) {
            pageNum -= 1
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    private fun setData(result: GoodsResult) {

        val shopBeanArray = arrayListOf<MultiTypeItem<Any>>()
        result.rows.forEach {
            shopBeanArray.add(MultiTypeItem(itemType = GoodsAdapter.ITEM_SHOP_GOODS, data = it))
        }

        if (isLoadMore) {
            // An empty later page ends paging, so the adapter stops firing load-more; a non-empty
            // one is appended, and the footer is reset for the next page.
            if (shopBeanArray.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(shopBeanArray)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page shows the no-data view and leaves the adapter's current items; a
            // non-empty one replaces them all.
            if (shopBeanArray.isEmpty()) {
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(shopBeanArray)
                mAdapter.loadMoreComplete()
            }
        }


    }


}
