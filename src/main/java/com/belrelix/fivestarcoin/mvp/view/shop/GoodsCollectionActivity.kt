/*
 * Lists the user's collected goods with paging and a switchable management mode for removing them.
 * currentType drives everything. Type 0 browses, fetching pages through the presenter and opening
 * GoodsDetailActivity on tap. Type 1 rewraps the loaded rows with the management item type, turns
 * off load-more and shows the bottom bar, where taps toggle selection. Every selection change
 * rebuilds the adapter list and recomputes currentSelectedStr, the comma-joined product ids that
 * the cancel button sends to the presenter. Presenter callbacks use isLoadMore and pageNum to
 * decide whether to append, replace or roll back a page.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.CollectionAdapter
import com.belrelix.fivestarcoin.mvp.contract.GoodsCollectionContract
import com.belrelix.fivestarcoin.mvp.entity.CollectionGoodsData
import com.belrelix.fivestarcoin.mvp.entity.CollectionGoodsResultItem
import com.belrelix.fivestarcoin.mvp.presenter.GoodsCollectionPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_goods_collection.*

/**
 * @describe 商品收藏列表
 */
class GoodsCollectionActivity : BaseMvpActivity<GoodsCollectionPresenter>(), GoodsCollectionContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private var mAdapter: CollectionAdapter = CollectionAdapter()

    // Last page requested; set to 1 on a fresh load and advanced before each load-more request.
    private var pageNum: Int = 0
    // 0 for browsing, 1 for management; also used as the item type for rows built in setData.
    private var currentType: Int = 0
    // Records whether the pending request is a load-more, so the success and failure callbacks
    // know whether to append or replace.
    private var isLoadMore: Boolean = false

    override fun layoutResID(): Int = R.layout.activity_goods_collection

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.goods_collection)
        rlRight.visibility = View.VISIBLE
        tvRight.text = getString(R.string.management)
        rlRight.setOnClickListener {
            // Management mode can be entered or left only while rows are loaded; with an empty
            // list the button does nothing.
            if (mAdapter.data != null && mAdapter.data.isNotEmpty()) {
                when(currentType) {
                    0 -> setCurrentType(1)
                    1 -> setCurrentType(0)
                }
            }
        }

        tvAllSelect.setOnClickListener(this)
        tvCancelCollection.setOnClickListener(this)

        initAdapter()
        // Starting in browse mode is what triggers the first fetch of page 1.
        setCurrentType(0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAllSelect -> {
                if (tvAllSelect.isSelected) {
                    allUnSelect()
                } else {
                    allSelect()
                }
            }
            R.id.tvCancelCollection -> {
                // calculateResult rebuilds this string after every selection change, so an empty
                // value means no row is selected.
                if (currentSelectedStr.isNotEmpty()) {
                    showLoadingDialog()
                    presenter.cancelSelection(currentSelectedStr)
                } else {
                    toast(getString(R.string.please_select_cancel_collection))
                }
            }
        }
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // A preload number of 0 requests the next page only once the last row comes into view.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)

        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position indexes mAdapter.data, and the cast assumes each item wraps a
                // CollectionGoodsResultItem, which holds for every row built in this class.
                val result = (mAdapter.data[position] as MultiTypeItem<*>).data as CollectionGoodsResultItem
                when(currentType) {
                    0 -> {
                        val intent = Intent(this@GoodsCollectionActivity, GoodsDetailActivity::class.java)
                        intent.putExtra("goods_id", result.productId)
                        startActivity(intent)
                    }
                    1 -> singleSelect(position)
                }
            }
        }

        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this@GoodsCollectionActivity)
            it.adapter = mAdapter
        }
    }

    private fun setCurrentType(type: Int) {
        currentType = type
        when (type) {
            0 -> {//浏览类型
                tvRight.text = getString(R.string.management)
                llBottom.visibility = View.GONE
                tvAllSelect.isSelected = false
                tvCancelCollection.isSelected = false
                // Switching back to browsing re-enables paging and reloads from page 1 with the
                // loading overlay; the management rows are replaced once that page arrives.
                mAdapter.setEnableLoadMore(true)
                getDataFormServer(false, true)
            }
            1 -> {//管理类型
                tvRight.text = getString(R.string.done)
                llBottom.visibility = View.VISIBLE
                tvAllSelect.isSelected = false
                tvCancelCollection.isSelected = false
                val list = ArrayList<MultiTypeItem<CollectionGoodsResultItem>>()
                // Paging is off in management mode, so the list stays at the rows already loaded
                // while the user selects.
                mAdapter.setEnableLoadMore(false)
                // The same result objects are rewrapped, so selection flags already set on them
                // are kept.
                mAdapter.data.forEach {
                    val result = it.data as CollectionGoodsResultItem
                    list.add(MultiTypeItem(CollectionAdapter.COLLECTION_GOODS_MANAGEMENT, result))
                }
                mAdapter.replaceData(list)
                // Recomputing here syncs the cancel button and the selected-id string with any
                // rows already flagged.
                calculateResult()
            }
        }
    }

    private fun getDataFormServer(isLoadMore: Boolean, isCanShow: Boolean) {
        this.isLoadMore = isLoadMore
        if (isCanShow) {
            rlLoading.visibility = View.VISIBLE
        }
        // A fresh load restarts at page 1; a load-more keeps the pageNum that onLoadMoreRequested
        // already advanced.
        if (!isLoadMore) {
            this.pageNum = 1
        }
        presenter.getCollectionGoods(pageNum)
    }

    override fun onLoadMoreRequested() {
        // Advancing before the request means that with pages 1 and 2 shown the request asks for
        // page 3; the failure callback steps it back to 2, so a retry asks for 3 again.
        pageNum++
        getDataFormServer(true, false)
    }

    override fun getCollectionGoodsSuccess(result: CollectionGoodsData) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        setData(result.rows)
    }

    override fun getCollectionGoodsFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        // A failed load-more keeps the shown rows and lets the adapter offer a retry; a failed
        // first load shows the empty view instead.
        if (isLoadMore) {
            pageNum--
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    private fun setData(result: List<CollectionGoodsResultItem>) {
        rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<CollectionGoodsResultItem>>()
        result.forEach {
            // Rows take currentType as their item type, so after the switch back to browsing they
            // use type 0.
            list.add(MultiTypeItem(currentType, it))
        }
        if (isLoadMore) {
            // An empty load-more page ends paging. An empty first page shows the empty view and
            // clears the adapter data.
            if (list.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (list.isEmpty()) {
                rlNoData.visibility = View.VISIBLE
                mAdapter.replaceData(list)
            } else {
                // A non-empty first page replaces any earlier rows, so a reload after cancelling
                // drops the removed goods.
                this@GoodsCollectionActivity.mAdapter.replaceData(list)
                this@GoodsCollectionActivity.mAdapter.loadMoreComplete()
            }
        }
    }

    private fun singleSelect(position: Int) {
        val list = ArrayList<MultiTypeItem<CollectionGoodsResultItem>>()
        mAdapter.data.forEachIndexed { index, multiTypeItem ->
            val result = multiTypeItem.data as CollectionGoodsResultItem
            if (index == position) {
                // Only the tapped row's flag flips; the flag lives on the result object, so it
                // carries over into the new wrapper.
                result.isSelected = !result.isSelected
            }
            list.add(MultiTypeItem(CollectionAdapter.COLLECTION_GOODS_MANAGEMENT, result))
        }
        mAdapter.replaceData(list)
        checkSelectAllState()
        calculateResult()
    }

    private fun allSelect() {
        // Flags every loaded row and marks the all-select button selected; allUnSelect below does
        // the reverse with the same rebuild.
        tvAllSelect.isSelected = true
        val list = ArrayList<MultiTypeItem<CollectionGoodsResultItem>>()
        mAdapter.data.forEachIndexed { _, multiTypeItem ->
            val result = multiTypeItem.data as CollectionGoodsResultItem
            result.isSelected = true
            list.add(MultiTypeItem(CollectionAdapter.COLLECTION_GOODS_MANAGEMENT, result))
        }
        mAdapter.replaceData(list)
        calculateResult()
    }

    private fun allUnSelect() {
        tvAllSelect.isSelected = false
        val list = ArrayList<MultiTypeItem<CollectionGoodsResultItem>>()
        mAdapter.data.forEachIndexed { _, multiTypeItem ->
            val result = multiTypeItem.data as CollectionGoodsResultItem
            result.isSelected = false
            list.add(MultiTypeItem(CollectionAdapter.COLLECTION_GOODS_MANAGEMENT, result))
        }
        mAdapter.replaceData(list)
        calculateResult()
    }

    private fun checkSelectAllState() {
        var selectCount = 0
        mAdapter.data.forEach {
            val result = it.data as CollectionGoodsResultItem
            if (result.isSelected) {
                selectCount++
            }
        }
        // The all-select button turns on only when every loaded row is flagged, e.g. 3 of 3, and
        // off as soon as one is cleared.
        tvAllSelect.isSelected = selectCount == mAdapter.data.size
    }

    private var currentSelectedStr: String = ""
    private fun calculateResult() {
        // Rebuilt from scratch on each call: with rows for product ids 12 and 40 selected, in that
        // order, it becomes "12,40", and the cancel button is selected only when at least one row
        // is.
        currentSelectedStr = ""
        tvCancelCollection.isSelected = false
        mAdapter.data.forEach {
            val result = it.data as CollectionGoodsResultItem
            if (result.isSelected) {
                tvCancelCollection.isSelected = true
                if (currentSelectedStr.isNotEmpty()) {
                    currentSelectedStr += ","
                }
                currentSelectedStr += result.productId
            }
        }
    }

    override fun cancelSelectionSuccess() {
        hideLoadingDialog()
        // After a successful removal, returning to browse mode refetches page 1 so the list no
        // longer shows the cancelled goods.
        setCurrentType(0)
    }

    override fun cancelSelectionFailed(message: String) {
        hideLoadingDialog()
        // On failure the screen stays in management mode with the selection intact, so the user
        // can try again.
        toast(message)
    }
}
