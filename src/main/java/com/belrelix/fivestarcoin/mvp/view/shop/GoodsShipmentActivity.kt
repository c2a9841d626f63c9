/*
 * Shows the shipping status of one order, with the courier, the tracking number, the item image
 * and a timeline of tracking steps in a RecyclerView. The order id and image URL arrive as Intent
 * extras. The order id is sent to the presenter on start and again on every pull-to-refresh, and
 * the presenter replies through getShipmentDetailSuccess or getShipmentDetailFailed.
 * Pull-to-refresh is allowed only while the scroll view is at its top, which the scroll listener
 * tracks in isTop.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ShipmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.GoodsShipmentContract
import com.belrelix.fivestarcoin.mvp.entity.TransportDetailResult
import com.belrelix.fivestarcoin.mvp.presenter.GoodsShipmentPresenter
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.SmartScrollView
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_goods_shipment.*

class GoodsShipmentActivity : BaseMvpActivity<GoodsShipmentPresenter>(), GoodsShipmentContract.View {

    override fun initInject() {
        activityComponent.inject(this)
    }

    private val mAdapter = ShipmentAdapter()
    private var orderId = ""
    private var sn_name = ""
    private var img = ""
    // Starts true so a pull is allowed before any scroll event arrives. The scroll listener in
    // initAdapter updates it, and checkCanDoRefresh reads it.
    private var isTop = true

    override fun initViewAndEvent() {
        orderId = intent.getStringExtra("order_id")
        sn_name = intent.getStringExtra("sn_name")
        img = intent.getStringExtra("img")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.shipment_info)
        initPtr()
        initAdapter()
        rlLoading.visibility = View.VISIBLE
        presenter.getShipmentDetail(orderId)
    }

    private fun initAdapter() {
        // The whole tracking list arrives in one response, so paging is turned off.
        mAdapter.setEnableLoadMore(false)
        scrollView.setScanScrollChangedListener(object : SmartScrollView.ISmartScrollChangedListener {
            override fun onScrolledToBottom() {

            }

            override fun onScrolledToTop() {
                isTop = true
            }

            // Any scroll movement blocks pull-to-refresh until the view reports it is back at the
            // top.
            override fun onScrolling() {
                isTop = false
            }
        })
        recyclerView?.let {
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    private fun initPtr() {
        val header = CubeHeader(this, object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(top: Int, offset: Int) {}
        })
        WidgetGlobalControl.initPtr(this, ptr, header, object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh starts only when the content is scrolled to the top, so pulling down
                // mid-list scrolls instead of refreshing.
                return isTop
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                rlLoading.visibility = View.VISIBLE
                presenter.getShipmentDetail(orderId)
            }
        })
    }

    override fun layoutResID(): Int = R.layout.activity_goods_shipment

    override fun getShipmentDetailSuccess(t: TransportDetailResult) {
        // refreshComplete runs on both success and failure, so the pull header is released
        // whichever way the request ends.
        ptr.refreshComplete()
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.GONE
        tvTransportCo.text = t.shipCompany.courierName
        tvTransportNo.text = t.shipCompany.trackingNumber
        tvOrderNo.text = "3"
        tvAddress.text = "4"
        GlideCenter.get().showCrossFadeImage(ivPic, img)
        // The listener is set again on every success and copies the tracking number currently
        // shown, trimmed of surrounding spaces.
        tvCopy.setOnClickListener {
            StringUtil.copyClipboard(this@GoodsShipmentActivity, tvTransportNo.text.toString().trim())
            toast(getString(R.string.copy_success))
        }
        val typeItem = mutableListOf<MultiTypeItem<Any>>()
        if (t.shipDetailsList.isNotEmpty()) {
            llNoTransData.visibility = View.GONE
            val list = t.shipDetailsList
            list.withIndex().forEach { goods ->
                val position = goods.index
                // The index picks each row's style. In a 3-step list, index 0 is TOP, index 2 is
                // BOTTOM and index 1 is NORMAL. In a 1-step list the 0 branch matches first, so
                // that row gets TOP only.
                when (position) {
                    0 -> {
                        typeItem.add(MultiTypeItem(ShipmentAdapter.ITEM_TRANS_TOP, goods.value))
                    }
                    list.size - 1 -> {
                        typeItem.add(MultiTypeItem(ShipmentAdapter.ITEM_TRANS_BOTTOM, goods.value))
                    }
                    else -> {
                        typeItem.add(MultiTypeItem(ShipmentAdapter.ITEM_TRANS_NORMAL, goods.value))
                    }
                }
            }
        } else {
            llNoTransData.visibility = View.VISIBLE
        }
        // The rows are replaced even when the list is empty, so a refresh that returns no steps
        // clears the old rows.
        mAdapter.replaceData(typeItem)
    }

    override fun getShipmentDetailFailed(msg: String) {
        ptr.refreshComplete()
        rlLoading.visibility = View.GONE
        // The no-data view is shown on failure even if earlier data is still on screen.
        rlNoData.visibility = View.VISIBLE
        toast(msg)
    }
}
