/*
 * Shows a paged list of goods matching the search word and type passed in the Intent, and opens a
 * goods detail screen when a row is tapped. The first page is requested on start through the
 * presenter, and the adapter's load-more callback asks for each next page. The presenter answers
 * through searchGoodsSuccess or searchGoodsFailed. The shared isLoadMore flag records which kind
 * of request was sent last, so those callbacks know whether to append or replace rows and whether
 * to roll pageNum back.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.GoodsAdapter
import com.belrelix.fivestarcoin.mvp.contract.GoodsSearchResultContract
import com.belrelix.fivestarcoin.mvp.entity.Goods
import com.belrelix.fivestarcoin.mvp.entity.GoodsResult
import com.belrelix.fivestarcoin.mvp.presenter.GoodsSearchResultPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_goods_search_result.*

/**
 * 商品搜索结果
 */
class GoodsSearchResultActivity : BaseMvpActivity<GoodsSearchResultPresenter>(),
        GoodsSearchResultContract.View, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun initInject() {
        activityComponent.inject(this)
    }

    // Set by getDataFormServer before every request and read by both result callbacks to choose
    // between the append path and the replace path.
    private var isLoadMore = false
    /**
     * 加载第几页
     */
    private var pageNum = 0
    // Passed unchanged to the presenter; it is 0 when the Intent carries no "type" extra.
    private var type = 0
    /**
     * 搜索关键字
     */
    private var searchWord: String? = ""
    private var mAdapter = GoodsAdapter()

    override fun initViewAndEvent() {
        // getStringExtra gives null when the extra is absent, so searchWord may be null and is
        // passed to the presenter as it is.
        searchWord = intent.getStringExtra("search_word")
        type = intent.getIntExtra("type", 0)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener(this)
        tvSearch.setOnClickListener(this)
        tvSearch.text = searchWord
        initAdapter()
        getDataFormServer(false, true)
    }

    // Both the back button and the search text just close this screen, returning to the screen
    // that started it.
    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.rlBack -> onBackPressed()
            //搜索
            R.id.tvSearch -> onBackPressed()
        }
    }

    // The loading overlay is hidden on every resume, regardless of whether a request is still
    // pending.
    override fun onResume() {
        super.onResume()
        //隐藏loading
        rlLoading.visibility = View.GONE
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // With 0, load-more fires only when the very last row becomes visible, not some rows
        // before the end.
        mAdapter.preLoadNumber = 0
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        mAdapter.setOnItemClickListener { _, _, position ->
            //跳转公仔详情
            val goodsId = (mAdapter.data[position] as MultiTypeItem<*>).data as Goods
            val intent = Intent(this@GoodsSearchResultActivity, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", goodsId.id)
            startActivity(intent)
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request, and searchGoodsFailed steps it back on failure,
        // so a retry asks for the same page: if page 2 fails, pageNum returns to 1 and the next
        // load-more asks for 2 again.
        pageNum += 1
        getDataFormServer(true, false)
    }

    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!isLoadMore) {
            // A fresh load always restarts from page 1, whatever pages were loaded before.
            pageNum = 1
        }
        presenter.searchGoods(searchWord, "", pageNum, type)
    }

    override fun searchGoodsSuccess(result: GoodsResult) {
        //隐藏loading
        rlLoading.visibility = View.GONE
        setData(result)
    }

    override fun searchGoodsFailed(msg: String) {
        rlLoading.visibility = View.GONE
        // A failed page keeps the rows already shown and lets the adapter offer load-more again,
        // while a failed first load shows the no-data view.
        if (isLoadMore) {
            pageNum -= 1
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(msg)
    }

    override fun layoutResID(): Int = R.layout.activity_goods_search_result

    private fun setData(result: GoodsResult) {
        rlNoData.visibility = View.GONE
        val typeItem = mutableListOf<MultiTypeItem<Any>>()
        result.rows.forEach { goods ->
            typeItem.add(MultiTypeItem(GoodsAdapter.ITEM_SHOP_GOODS, goods))
        }
        if (isLoadMore) {
            // An empty later page marks the end of results, so the adapter stops asking for more.
            if (typeItem.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(typeItem)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page shows the no-data view and leaves the adapter's current rows as
            // they are.
            if (typeItem.isEmpty()) {
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(typeItem)
                mAdapter.loadMoreComplete()
            }
        }
    }

}
