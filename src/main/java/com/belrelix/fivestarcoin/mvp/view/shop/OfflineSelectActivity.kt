/*
 * Lists saved remitters and lets the user pick one, edit one or add a new one, as the view of
 * OfflineHumanContract. Data flows from presenter.getOfflineList into getOfflineSuccess, and
 * setData wraps each record as a MultiTypeItem for OfflineAdapter. Tapping a row returns that
 * record to the caller under "bean". The edit icon and the right title action open
 * OfflineInfoActivity, and a RESULT_OK coming back reloads the first page.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.OfflineAdapter
import com.belrelix.fivestarcoin.mvp.contract.OfflineHumanContract
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.mvp.presenter.OfflineHumanPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_offline_select.*

class OfflineSelectActivity : BaseMvpActivity<OfflineHumanPresenter>(), OfflineHumanContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorGrayBG), true)
        tvTitle.text = "选择汇款人"
        rlBack.setOnClickListener { this.onBackPressed() }

        tvRight.setOnClickListener {
            val intent = Intent(this, OfflineInfoActivity::class.java)
            // 205 marks the create path; onActivityResult does not check the code, so both create
            // and edit refresh the list.
            startActivityForResult(intent, 205)
        }

        initAdapter()
        getDataFormServer(false, true)
    }

    private var pageNum = 0
    private var isLoadMore = false
    // pageNum and isLoadMore are shared with setData, which reads isLoadMore to choose between
    // appending and replacing rows. A refresh resets to page 1; load-more keeps the current page
    // number.
    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        isLoadMore = loadMore
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getOfflineList(pageNum)
    }

    private var mAdapter: OfflineAdapter = OfflineAdapter()
    private fun initAdapter() {
        mAdapter.setEnableLoadMore(true)
        // A preload number of 0 triggers load-more only when the last row is reached.
        mAdapter.setPreLoadNumber(0)
        mAdapter.setOnLoadMoreListener(this, recyclerView)

        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, i ->
            val item = mAdapter.data[i] as MultiTypeItem<*>
            val result = item.data as OfflineHumanListResult
            setResult(Activity.RESULT_OK, intent .putExtra("bean",result))
            finish()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when(view.id){
                R.id.ivEdit -> {
                    val item = mAdapter.data[i] as MultiTypeItem<*>
                    val result = item.data as OfflineHumanListResult
                    val intent = Intent(this, OfflineInfoActivity::class.java)
                    intent.putExtra("bean", result)
                    // 204 marks an edit; a saved or deleted record comes back as RESULT_OK and
                    // triggers a refresh.
                    startActivityForResult(intent, 204)
                }
            }
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.adapter = mAdapter
    }

    override fun getOfflineSuccess(result: List<OfflineHumanListResult?>) {
        rlLoading.visibility = View.GONE
        // The pull-to-refresh indicator is stopped on both success and failure, so it never keeps
        // spinning after a response.
        val ptrFrame = findViewById<PtrFrameLayout>(R.id.ptr)
        ptrFrame.refreshComplete()
        // The cast drops the nullable element type that the contract declares for the list.
        setData(result as List<OfflineHumanListResult>)
    }

    override fun getOfflineFailed(message: String) {
        rlLoading.visibility = View.GONE
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        toast(message)
    }

    override fun onLoadMoreRequested() {
        // Ends load-more at once without requesting another page, so the list shows only what the
        // page-1 request returned.
        mAdapter.loadMoreEnd()
    }

    private fun setData(result: List<OfflineHumanListResult>) {
        val list = arrayListOf<MultiTypeItem<Any>>()
        for (item in result) {
            list.add(MultiTypeItem(OfflineAdapter.ITEM_OFFLINE, item))
        }
        // On load-more an empty page ends paging; otherwise the rows are appended and paging stays
        // open.
        if (isLoadMore) {
            if (list.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(list)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty refresh shows the no-data view and clears the adapter's current rows.
            if (list.isEmpty()) {
                mAdapter.replaceData(list)
                rlNoData.visibility = View.VISIBLE
            } else {
                rlNoData.visibility = View.GONE
                mAdapter.replaceData(list)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from page 1 after a child screen saves, changes or deletes a remitter.
        if (resultCode == Activity.RESULT_OK) {
            getDataFormServer(false, true)
        }
    }

    override fun layoutResID() = R.layout.activity_offline_select
}
