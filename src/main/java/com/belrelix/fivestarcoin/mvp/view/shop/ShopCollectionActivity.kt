/*
 * Lists the user's followed shops page by page and offers a management mode for cancelling
 * follows. getDataFormServer records the paging state and asks the presenter for a page. The
 * presenter answers through getCollectionShopSuccess or getCollectionShopFailed, which read
 * isLoadMore to decide between appending and replacing. currentType sets the adapter view type of
 * each row and the tap behaviour: type 2 opens the shop and pages, while type 3 re-wraps the
 * loaded rows as management items with paging off. A successful cancel returns to type 2, which
 * reloads from page 1.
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
import com.belrelix.fivestarcoin.mvp.adapter.CollectionAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopCollectionContract
import com.belrelix.fivestarcoin.mvp.entity.CollectionShopGood
import com.belrelix.fivestarcoin.mvp.entity.ShopCollectionResultItem
import com.belrelix.fivestarcoin.mvp.presenter.ShopCollectionPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_shop_collection.*

class ShopCollectionActivity : BaseMvpActivity<ShopCollectionPresenter>(),
        ShopCollectionContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {

    // This is set by every request and read by both callbacks, so it must describe the request
    // whose answer is arriving.
    private var isLoadMore = false
    // Pages are 1-based. For example, after pages 1 and 2 load, a request for page 3 raises this
    // to 3, and a failure of that request brings it back to 2.
    private var pageNum = 0
    private var mAdapter = CollectionAdapter()
    // 2: normal collection list, 3: management mode
    private var currentType = 2
    // This is the argument to presenter.cancelSelection; while it is empty, the cancel button
    // shows a toast instead of sending a request.
    private var currentSelectedStr = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.shop_collection)
        rlRight.visibility = View.VISIBLE
        tvRight.text = getString(R.string.management)
        // The mode switch only happens when rows exist, so management mode is never entered on an
        // empty list.
        rlRight.setOnClickListener {
            if (!mAdapter.data.isNullOrEmpty()) {
                when (currentType) {
                    2 -> {
                        setCurrentType(3)
                    }
                    3 -> {
                        setCurrentType(2)
                    }
                }
            }
        }
        tvAllSelect.setOnClickListener(this)
        tvCancelCollection.setOnClickListener(this)
        initAdapter()
        // Entering type 2 here also triggers the first load of page 1 with the full-screen loading
        // view.
        setCurrentType(2)

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAllSelect -> {
                // The button's selected state serves as the all-selected flag, so each tap flips
                // between the two branches.
                if (tvAllSelect.isSelected) {
                    allUnSelect()
                } else {
                    allSelect()
                }
            }
            R.id.tvCancelCollection -> {
                // The loading dialog opened here is closed by cancelSelectionSuccess or
                // cancelSelectionFailed.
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
        // A preload number of 0 makes the adapter ask for more only once the last row is reached.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        // Every item this class puts in the adapter wraps a CollectionShopGood (a followed shop
        // from the answer's rows), so the cast holds. Taps open the shop only in type 2 and do
        // nothing in management mode.
        mAdapter.setOnItemClickListener { _, _, i ->
            var goodItem: CollectionShopGood = mAdapter.data[i].data as CollectionShopGood
            if (currentType == 2) {
                val it = Intent(this, ShopDetailActivity::class.java)
                it.putExtra("shop_id", goodItem.shopId)
                it.putExtra("shopName", goodItem.title)
                it.putExtra("shopImg", goodItem.defaultPicUrl)
                startActivity(it)
            }
        }
        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    private fun setCurrentType(type: Int) {
        currentType = type
        when (type) {
            2 -> {
                tvRight.text = getString(R.string.management)
                llBottom.visibility = View.GONE
                // Both bottom buttons are cleared on every mode change so no selected state
                // carries across.
                tvAllSelect.isSelected = false
                tvCancelCollection.isSelected = false
                mAdapter.setEnableLoadMore(true)
                // Leaving management mode fetches page 1 again instead of re-wrapping the current
                // rows, so shops removed by a cancel drop out of the list.
                getDataFormServer(isLoadMore = false, showLoading = true)
            }
            3 -> {
                tvRight.text = getString(R.string.done)
                llBottom.visibility = View.VISIBLE
                tvAllSelect.isSelected = false
                tvCancelCollection.isSelected = false
                // No request is made here: 25 loaded rows become 25 COLLECTION_SHOP_MANAGEMENT
                // rows holding the same models.
                var list = ArrayList<MultiTypeItem<Any>>()
                // Load-more is off so a page arriving later cannot add type 2 rows to the
                // management list.
                mAdapter.setEnableLoadMore(false)
                mAdapter.data.forEach { item ->
                    var model: CollectionShopGood = item.data as CollectionShopGood
                    list.add(MultiTypeItem(CollectionAdapter.COLLECTION_SHOP_MANAGEMENT, model))
                }
                mAdapter.replaceData(list)
            }
        }
    }

    private fun getDataFormServer(isLoadMore: Boolean, showLoading: Boolean) {
        this.isLoadMore = isLoadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        if (!isLoadMore) {
            // For load-more, pageNum keeps the value onLoadMoreRequested already raised.
            pageNum = 1
        }
        presenter.getCollectionShop(pageNum)
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before the request, and getCollectionShopFailed undoes the
        // increment.
        pageNum += 1
        getDataFormServer(isLoadMore = true, showLoading = false)
    }

    override fun getCollectionShopSuccess(result: ShopCollectionResultItem) {

        rlLoading.visibility = View.GONE
        hideLoadingDialog()

        setData(result)
    }

    override fun getCollectionShopFailed(message: String) {

        rlLoading.visibility = View.GONE
        hideLoadingDialog()

        // A failed extra page only rolls back the counter, so the next load-more retries the same
        // page; a failed first page shows the empty view.
        if (isLoadMore) {
            pageNum -= 1
            mAdapter.loadMoreFail()
        } else {
            rlNoData.visibility = View.VISIBLE
        }
        toast(message)
    }

    private fun setData(result: ShopCollectionResultItem) {
        rlNoData.visibility = View.GONE
        val list = ArrayList<MultiTypeItem<Any>>()
        if (!result.rows.isNullOrEmpty()) {
            result.rows.forEach { item ->
                list.add(MultiTypeItem(currentType, item))
            }
        }
        if (isLoadMore) {
            // An empty extra page marks the end, so the adapter stops asking for more.
            if (list.isNullOrEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            if (list.isNullOrEmpty()) {
                // A fresh load with no rows still replaces the data, which clears rows from an
                // earlier load before the empty view appears.
                mAdapter.replaceData(list)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    // Rebuilds every row as a management item, then refreshes the all-select and cancel state.
    private fun singleSelect(selectIndex: Int) {

        var list = ArrayList<MultiTypeItem<Any>>()

        mAdapter.data.forEach { item ->
            var model: CollectionShopGood = item.data as CollectionShopGood
            list.add(MultiTypeItem(CollectionAdapter.COLLECTION_SHOP_MANAGEMENT, model))
        }
        mAdapter.replaceData(list)
        checkSelectAllState()
        calculateResult()

    }

    private fun allSelect() {

        tvAllSelect.isSelected = true
        var list = ArrayList<MultiTypeItem<Any>>()

        mAdapter.data.forEach { item ->
            var model: CollectionShopGood = item.data as CollectionShopGood
            list.add(MultiTypeItem(CollectionAdapter.COLLECTION_SHOP_MANAGEMENT, model))
        }
        mAdapter.replaceData(list)
        calculateResult()

    }

    private fun allUnSelect() {
        tvAllSelect.isSelected = false
        val list = ArrayList<MultiTypeItem<Any>>()
        mAdapter.data.forEach { item ->
            val model: CollectionShopGood = item.data as CollectionShopGood
            list.add(MultiTypeItem(CollectionAdapter.COLLECTION_SHOP_MANAGEMENT, model))
        }
        mAdapter.replaceData(list)
        calculateResult()
    }

    private fun checkSelectAllState() {
        mAdapter.data.forEach { item ->
            var model: CollectionShopGood = item.data as CollectionShopGood
        }
        tvAllSelect.isSelected = (mAdapter.data.size == 0)
    }

    private fun calculateResult() {
        // The selection string and the cancel button state are reset before the rows are visited.
        currentSelectedStr = ""
        tvCancelCollection.isSelected = false
        mAdapter.data.forEach { item ->
            var goodItem = item.data as CollectionShopGood

        }
    }

    override fun cancelSelectionSuccess() {
        hideLoadingDialog()
        // After a cancel, the bottom bar is hidden and page 1 is reloaded with the loading view.
        setCurrentType(2)
    }

    override fun cancelSelectionFailed(message: String) {
        hideLoadingDialog()
        // On failure the screen stays in management mode, so the user can try again.
        toast(message)
    }


    override fun layoutResID(): Int {
        return R.layout.activity_shop_collection
    }
}
