/*
 * Shows the user's after-sale orders as a list with one row per order. Data is loaded on every
 * resume with a full-screen loading view, and on pull-to-refresh with only the refresh header
 * showing. Both loads go through presenter.getAfterSaleServiceList. The presenter answers through
 * getAfterSaleServiceSuccess or getAfterSaleServiceFailed, and both end every loading indicator.
 * setData splits each returned row into single-order items for RefundAdapter, and the detail
 * button opens the status screen for that order. The isTop flag is written by the scroll listener
 * and read by the refresh handler.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.RefundAdapter
import com.belrelix.fivestarcoin.mvp.contract.AfterSaleListContract
import com.belrelix.fivestarcoin.mvp.entity.OrderTypeResult
import com.belrelix.fivestarcoin.mvp.entity.Rows
import com.belrelix.fivestarcoin.mvp.presenter.AfterSaleListPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class AfterSaleListActivity : BaseMvpActivity<AfterSaleListPresenter>(), AfterSaleListContract.View {

    /**
     * True while the list cannot scroll further up. It starts true so a pull works before any
     * scrolling has happened.
     */
    private var isTop: Boolean = true

    override fun layoutResID(): Int {
        return R.layout.activity_after_sale_list
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        //设置标题
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.my_after_sale_service)
        //返回
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        //初始化PTR
        initPtr()
        //初始化Adapter
        initAdapter()
    }

    /**
     * 初始化PTR
     */
    private fun initPtr() {
        val header = CubeHeader(this, CubeHeader.OnHeaderPositionListener { headerLayoutY, offset -> })
        val handler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Passes false so the full-screen loading view stays hidden; the pull header is
                // the only indicator.
                getDataFormServer(false)
            }

            // Allows a pull to start only when the list is at its top; otherwise a downward drag
            // scrolls the list.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isTop
            }
        }
        val ptrFrameLayout = findViewById<PtrFrameLayout>(R.id.ptr)
        WidgetGlobalControl.initPtr(this, ptrFrameLayout, header, handler)
    }

    /**
     * 初始化Adapter
     */
    private fun initAdapter() {
        // The presenter call takes no page argument and the whole list comes from one request, so
        // paging is turned off.
        mAdapter.setEnableLoadMore(false)
        //点击事件
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val multiTypeItem = mAdapter.data[position]
            // Every item built in setData holds exactly one order, so index 0 is that row's own
            // order.
            val data = multiTypeItem.data as Rows
            when (view?.id) {
                //详情
                R.id.tvAsDetail -> {
                    val intent = Intent(this@AfterSaleListActivity, AfterSaleStatusActivity::class.java)
                    intent.putExtra("after_sale_service_id", data.orders[0].id)
                    startActivity(intent)
                }
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.let {
            //动画
            recyclerView.itemAnimator = DefaultItemAnimator()
            //布局
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) returns false once the first item is fully at the
                    // top, and isTop then becomes true.
                    this@AfterSaleListActivity.isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            recyclerView.adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on the first display and again each time the screen returns, for example after
        // coming back from the status screen.
        getDataFormServer(true)
    }

    override fun getAfterSaleServiceSuccess(result: OrderTypeResult) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        // refreshComplete runs on both paths, so the pull header collapses whether the load came
        // from a pull or from onResume.
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // A null rows field is treated by setData as an empty list.
        setData(result.rows)
    }

    override fun getAfterSaleServiceFailed(message: String) {
        findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.GONE
        findViewById<PtrFrameLayout>(R.id.ptr).refreshComplete()
        // On failure the no-data view is shown, but the items already in the adapter are left as
        // they are.
        findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
        toast(message)
    }

    /**
     * Created when the activity object is constructed, so it already exists before any lifecycle
     * callback uses it.
     */
    private var mAdapter = RefundAdapter()
    /**
     * 数据
     */
    private fun getDataFormServer(isShowLoading: Boolean) {
        if (isShowLoading) findViewById<RelativeLayout>(R.id.rlLoading).visibility = View.VISIBLE
        presenter.getAfterSaleServiceList()
    }

    /**
     * 设置数据
     */
    private fun setData(result: List<Rows>?) {
        findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
        //每个订单拆成单独一行
        val mData = ArrayList<MultiTypeItem<Any>>()
        val items = ArrayList<Rows>()
        result?.let {
            for (rowItem in result) {
                for (orderItem in rowItem.orders) {
                    val orderStatus = orderItem.status
                    val orderPayType = orderItem.payType.toString()
                    // Each new row copies only that order's status and its payType as a String;
                    // every other field is set to zero, empty or an empty list.
                    items.add(Rows(listOf(orderItem), 0, 0, 0, ArrayList<String>(), 0, orderStatus, 0.0, 0.0, "", 0, 0.0, orderPayType))
                }
            }
        }
        for (item in items) {
            // Every item uses the ITEM_REFUND view type.
            val multiTypeItem = MultiTypeItem(RefundAdapter.ITEM_REFUND, item)
            mData.add(multiTypeItem)
        }
        // An empty result shows the no-data view and clears the adapter's items.
        if (mData.isEmpty()) {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.VISIBLE
            mAdapter.replaceData(mData)
        } else {
            findViewById<RelativeLayout>(R.id.rlNoData).visibility = View.GONE
            mAdapter.replaceData(mData)
        }

    }

}
