/*
 * Shows the comment state of an order's items, with pull-to-refresh and a button that opens
 * PublishGoodsCommentActivity for an item. The order id arrives in the "order_id" extra and is
 * sent to the presenter as a string. The list is reloaded on every onResume with the full loading
 * layout, and on pull-down without it. Results are split into two view types by whether an item
 * has an appraise value, and an empty result shows the no-data layout. Pulling down can start a
 * refresh only while isTop says the list is at its top.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.OrderCommentAdapter
import com.belrelix.fivestarcoin.mvp.contract.OrderCommentContract
import com.belrelix.fivestarcoin.mvp.entity.OrderCommentItem
import com.belrelix.fivestarcoin.mvp.entity.OrderCommentResult
import com.belrelix.fivestarcoin.mvp.presenter.OrderCommentPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_order_comment.*

class OrderCommentActivity : BaseMvpActivity<OrderCommentPresenter>(), OrderCommentContract.View {

    private var mAdapter = OrderCommentAdapter()
    // Written by the scroll listener and read by checkCanDoRefresh; it starts true because a fresh
    // list sits at its top.
    private var isTop = true
    // Set from getIntExtra with default -1, so a missing extra sends "-1" to the presenter.
    private var currentOrderId: Int? = -1

    override fun layoutResID(): Int {
        return R.layout.activity_order_comment
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        currentOrderId = intent.getIntExtra("order_id", -1)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.goods_comment)
        rlBack.setOnClickListener { onBackPressed() }
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and again after returning from PublishGoodsCommentActivity, so a
        // newly published comment is fetched.
        getDataFormServer(true)
    }

    // init ptr
    private fun initPtr() {
        val mCubeHeader = CubeHeader(this, CubeHeader.OnHeaderPositionListener { _, _ -> })
        val cPtrHandler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Passes false so the full-screen loading layout stays hidden during a pull; both
                // result callbacks call refreshComplete to close the header.
                getDataFormServer(false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(this, ptr, mCubeHeader, cPtrHandler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(false)
            setOnItemChildClickListener { _, view, position ->
                val item = mAdapter.data[position].data as OrderCommentItem
                when (view?.id) {
                    R.id.tvGoComment -> {
                        val intent = Intent(this@OrderCommentActivity, PublishGoodsCommentActivity::class.java)
                        intent.putExtra("order_comment_item", item)
                        startActivity(intent)
                    }
                }
            }
        }

        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@OrderCommentActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false once nothing is left above, which makes
                    // isTop true exactly at the top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    override fun getOrderCommentListSuccess(result: OrderCommentResult) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        setData(result)
    }

    override fun getOrderCommentListFailed(message: String) {
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // The adapter keeps whatever rows it already had; only the overlay and toast change.
        rlNoData.visibility = View.VISIBLE
        toast(message)
    }

    // load data from server
    private fun getDataFormServer(needLoading: Boolean) {
        if (needLoading) rlLoading.visibility = View.VISIBLE
        presenter.getOrderCommentList(currentOrderId.toString())
    }

    // show or hide no data layout,when we have item will hide layout unless show no data message
    private fun setData(result: OrderCommentResult) {
        val data = ArrayList<MultiTypeItem<Any>>()
        // Items whose appraise is null get the not-yet-commented type, all others the commented
        // type.
        if (result.data != null) {
            result.data?.apply {
                for (item in this) {
                    if (item.appraise == null) {
                        data.add(MultiTypeItem(OrderCommentAdapter.ITEM_ORDER_COMMENT_NO, item))
                    } else {
                        data.add(MultiTypeItem(OrderCommentAdapter.ITEM_ORDER_COMMENT_HAS, item))
                    }
                }
            }
        }
        // replaceData runs only when there are rows; an empty result changes just the no-data
        // layout.
        if (data.isEmpty()) {
            rlNoData.visibility = View.VISIBLE
        } else {
            rlNoData.visibility = View.GONE
            mAdapter.replaceData(data)
        }
    }
}
