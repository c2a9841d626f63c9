/*
 * Shows the user's bank cards as a list and opens AddMyBankCardActivity from either add control.
 * onStart requests page 1 each time the screen becomes visible, so coming back from the add screen
 * reloads the list. The presenter answers through getBankCardListSuccess, which hides the loading
 * overlay and passes the records to setData. setData wraps each record as an ITEM_OFFLINE item in
 * OfflineAdapter, or shows the no-data view when the first page is empty.
 */
package com.belrelix.fivestarcoin.mvp.view.account.mybank

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.OfflineAdapter
import com.belrelix.fivestarcoin.mvp.contract.MyBankCardContract
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.mvp.presenter.MyBankCardPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_my_bank_card.*

class MyBankCardActivity : BaseMvpActivity<MyBankCardPresenter>(), MyBankCardContract.View, View.OnClickListener {


    private var isLoadMore = false
    // This is the page sent to the presenter. setData treats any value above 1 as a later page.
    private var pageNum = 1
    private val mAdapter = OfflineAdapter()

    override fun layoutResID(): Int = R.layout.activity_my_bank_card

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.my_bank_cards)
        tvAddCard.setOnClickListener(this)
        ivAdd.setOnClickListener(this)
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // This asks for the first page with the loading overlay shown.
        getDataFromServer(false, false, true)
    }

    private fun getDataFromServer(loadMore: Boolean, showRefresh: Boolean, showLoading: Boolean) {
        rlLoading.visibility = View.VISIBLE
        isLoadMore = loadMore
        if (showLoading) {
            rlLoading.visibility = View.VISIBLE
        }
        // Any request that is not load-more starts again from page 1.
        if (!loadMore) {
            pageNum = 1
        }
        presenter.getBankCardList(pageNum)
    }

    /**
     * 初始化recycleview
     */
    private fun initRecyclerView() {
        mAdapter.run {
            // Load-more is turned off and preload is set to 0, so the adapter never asks for
            // another page by itself.
            setEnableLoadMore(false)
            setPreLoadNumber(0)

            //Item点击事件
            setOnItemClickListener { adapter, view, position ->

            }

        }
        rv_bank_card?.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@MyBankCardActivity)
            adapter = mAdapter
        }

    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAddCard,
            R.id.ivAdd -> {
                startActivity(Intent(this, AddMyBankCardActivity::class.java))
            }
        }
    }


    override fun getBankCardListSuccess(result: List<OfflineHumanListResult>) {
        rlLoading.visibility = View.GONE
        setData(result)
    }

    private fun setData(result: List<OfflineHumanListResult>?) {
        // An empty later page only ends load-more and keeps the rows already shown. An empty first
        // page clears the list and shows the no-data view.
        if (result.isNullOrEmpty()) {
            if (pageNum > 1) {
                mAdapter.loadMoreEnd()
            } else {
                // The adapter gets an empty list so rows from an earlier load do not stay on
                // screen.
                mAdapter.replaceData(mutableListOf<MultiTypeItem<Any>>())
                rlNoData.visibility = View.VISIBLE
            }
        } else {
            rlNoData.visibility = View.GONE
            val mList: MutableList<MultiTypeItem<Any>> = mutableListOf()
            result.forEach { mList.add(MultiTypeItem(OfflineAdapter.ITEM_OFFLINE, it)) }
            // replaceData swaps the whole list instead of appending, so each reload shows only the
            // latest response.
            mAdapter.replaceData(mList)
        }
    }

    override fun getBankCardListFailed(message: String) {
        // The overlay is hidden on failure as well, so it does not stay over the list.
        rlLoading.visibility = View.GONE
        toast(message)
    }


}
