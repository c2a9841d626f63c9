/*
 * Shows one tab of shop orders as a paged list, with pull-to-refresh and load-more, and routes
 * each row's buttons to other screens or to presenter actions. Every load goes through
 * getDataFormServer, which asks the presenter for a page. The success callback flattens and
 * classifies the rows in setData, and the failure callback rolls the page back. The click handlers
 * store the tapped row in currentOrder. The dialogs and onActivityResult read that field later, so
 * it must be set before they run. Each presenter action first clears isLoadMore, so the result
 * handlers treat the next list response as a first-page replace.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpFragment
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ShopOrderAdapter
import com.belrelix.fivestarcoin.mvp.contract.OrderTabContract
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean
import com.belrelix.fivestarcoin.mvp.entity.OrderTypeResult
import com.belrelix.fivestarcoin.mvp.entity.Rows
import com.belrelix.fivestarcoin.mvp.presenter.OrderTabPresenter
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_common_list.*

class OrderTabFragment : BaseMvpFragment<OrderTabPresenter>(), OrderTabContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {

    // Order type sent with every presenter call, read from the "order_fragment_type" argument; an
    // argument of 4 is stored as 6.
    private var params: Int = 0
    private var mAdapter: ShopOrderAdapter = ShopOrderAdapter()

    // Row most recently tapped, shared by the click handlers, the three dialogs and the address
    // result; it stays null until the first tap.
    private var currentOrder: Rows? = null
    // True while the list is scrolled to its top; pull-to-refresh is allowed only then.
    private var isTop = true
    // Whether the in-flight list request is an append, so setData and the failure path choose
    // between add and replace, and whether to roll pageNum back.
    private var isLoadMore = false
    // 1-based page index: reset to 1 on refresh, raised before each load-more request and lowered
    // again if that request fails.
    private var pageNum = 1
    private var orderId = 0

    override fun layoutResID(): Int {
        return R.layout.fragment_common_list
    }

    override fun beforeOnCreate() {
    }

    override fun initInject() {
        getFragmentComponent().inject(this)
    }

    // Reads the tab type before building the header and adapter, because every request made by
    // those uses params.
    override fun initEventView() {
        arguments?.let {
            params = it.getInt("order_fragment_type")
            if (params == 4) params = 6
        }
        initPtr()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 with the full-screen loading view each time the fragment resumes, so
        // changes made on screens started from here show up on return.
        getDataFormServer(false, true)
    }

    private fun initPtr() {
        val header = CubeHeader(requireContext(), object : CubeHeader.OnHeaderPositionListener {
            override fun onPositionChange(top: Int, offset: Int) {

            }
        })
        val ptrHandler: PtrHandler = object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull refresh reloads page 1 without the overlay; the header's own animation is
                // the feedback, and refreshComplete in both result callbacks ends it.
                getDataFormServer(false, false)
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout,
                content: View,
                header: View
            ): Boolean {
                // Returning isTop keeps a downward pull in mid-list scrolling the list instead of
                // starting a refresh.
                return isTop
            }
        }
        WidgetGlobalControl.initPtr(requireContext(), ptr, header, ptrHandler)
    }

    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(true)
            // A preload count of zero asks for the next page only once the last item is reached.
            setPreLoadNumber(0)
            setOnLoadMoreListener(this@OrderTabFragment, recyclerView)
            // The whole-row tap passes the Rows object itself to the detail screen, so Rows must
            // be putExtra-compatible.
            setOnItemClickListener { _, _, position ->
                currentOrder = (mAdapter.data[position] as MultiTypeItem<*>).data as Rows
                val intent = Intent(activity, OrderDetailActivity::class.java)
                intent.putExtra("order_id", currentOrder)
                startActivity(intent)
            }
            setOnItemChildClickListener { _, view, position ->
                currentOrder = (mAdapter.data[position] as MultiTypeItem<*>).data as Rows
                // Every child button reads the row's first order (orders[0]), so a row with an
                // empty orders list would throw here.
                when (view?.id) {
                    R.id.tvCancel -> {
                        //取消订单
                        showCancelOrderDialog()
                    }
                    R.id.tvSy -> {
                        //运营详情
                        startActivity(
                            Intent(
                                activity,
                                SyDetailActivity::class.java
                            ).apply {
                                // The operation detail screen gets the first order's id as a
                                // string, not the row id.
                                putExtra(
                                    "order_id",
                                    "${currentOrder?.orders!![0].id}"
                                )
                            })
                    }
                    R.id.tvPayOrder -> {
                        //去支付
                        startActivity(
                            Intent(
                                activity,
                                ShopPayActivity::class.java
                            ).apply {
                                // The pay screen gets an OrderInfoBean rebuilt from the row.
                                // The currency symbol and status are fixed at empty and zero, and
                                // payTypes comes from the first order's item.
                                putExtra(
                                    "create_order_result",
                                    OrderInfoBean(
                                        id = "${currentOrder!!.id}",
                                        orderSn = currentOrder!!.orderSn,
                                        totalXdAmount = currentOrder!!.totalXdAmount,
                                        totalContryAmount = currentOrder!!.totalContryAmount,
                                        totalNum = currentOrder!!.totalNum,
                                        moneyTypeSymbol = "",
                                        status = 0,
                                        payTypes = currentOrder!!.orders[0].orderItem.payType
                                    )
                                )
                                // Tells the pay screen the order came from this list and was not
                                // just created.
                                putExtra("create_order_from", FinalParams.CREATE_ORDER_FROM_ORDER)
                            }
                        )
                    }
                    R.id.tvRemindShip -> {
                        //提醒发货
                        showLoadingDialog()
                        // Cleared so the list result that may follow is treated as a first-page
                        // replace and not appended.
                        isLoadMore = false
                        presenter.remindShipment(
                            "${currentOrder?.orders!![0].id}",
                            "${currentOrder?.orders!![0].orderItem.id}",
                            params
                        )
                    }
                    R.id.tvCheckTransport -> {
                        //查看物流
                        startActivity(
                            Intent(
                                activity,
                                GoodsShipmentActivity::class.java
                            ).apply {
                                putExtra("order_id", "${currentOrder?.orders!![0].id}")
                                // Logistics gets the carrier name and the product image from the
                                // first order, besides its id.
                                putExtra("sn_name", currentOrder?.orders!![0].deliveryCompany)
                                putExtra(
                                    "img",
                                    currentOrder?.orders!![0].orderItem.productPic
                                )
                            }
                        )
                    }
                    R.id.tvChangeAddress -> {
                        //修改地址
                        startActivityForResult(
                            Intent(activity, AddressActivity::class.java)
                                .apply {
                                    // Opens the address list in select mode; the chosen address
                                    // comes back through onActivityResult under
                                    // FRAGMENT_REQUEST_CODE.
                                    putExtra("address_mode", FinalParams.ADDRESS_MODE_SELECT)
                                }, FinalParams.FRAGMENT_REQUEST_CODE
                        )
                    }
                    R.id.rvInsideItem -> {
                        //订单详情
                        currentOrder = (mAdapter.data[position] as MultiTypeItem<*>).data as Rows
                        // Null carrier and tracking fields are swapped for empty strings before
                        // the row is passed to the detail screen; this changes the adapter's row
                        // object in place.
                        if (currentOrder!!.orders[0].deliveryCompany == null) {
                            currentOrder!!.orders[0].deliveryCompany = ""
                        }
                        if (currentOrder!!.orders[0].deliverySn == null) {
                            currentOrder!!.orders[0].deliverySn = ""
                        }
                        startActivity(
                            Intent(
                                activity,
                                OrderDetailActivity::class.java
                            ).apply {
                                putExtra("order_id", currentOrder)
                            })
                    }
                    R.id.tvConfirmReceive -> {
                        //确认收货
                        showReceiveProductDialog()
                    }
                    R.id.tvComment -> {
                        //评价
                        startActivity(
                            Intent(
                                activity,
                                OrderCommentActivity::class.java
                            ).apply {
                                putExtra(
                                    "order_id",
                                    "${currentOrder?.orders!![0].id}"
                                )
                            })
                    }
                    R.id.tvApplyAs -> {
                        //申请售后
                        startActivity(Intent(
                            activity,
                            AfterSaleServiceActivity::class.java
                        ).apply {
                            // Both after-sale buttons open the same screen and differ by as_type;
                            // this one passes the first order id as a string, while tvRefund
                            // passes the first order object itself.
                            putExtra("as_type", FinalParams.AS_TYPE_REFUND_AND_SHIP_BACK)
                            putExtra("order_id", "${currentOrder?.orders!![0].id}")
                        })
                    }
                    R.id.tvRefund -> {
                        //退货
                        startActivity(
                            Intent(
                                activity,
                                AfterSaleServiceActivity::class.java
                            ).apply {
                                putExtra("as_type", FinalParams.AS_TYPE_ONLY_REFUND)
                                putExtra("order_id", currentOrder?.orders!![0])
                            })
                    }
                    R.id.tvAsDetail -> {
                        //售后进度
                        startActivity(
                            Intent(
                                activity,
                                AfterSaleStatusActivity::class.java
                            ).apply {
                                // The after-sale status screen is keyed by the first order's id,
                                // passed as its raw type and not as a string.
                                putExtra(
                                    "after_sale_service_id",
                                    currentOrder!!.orders[0].id
                                )
                            })
                    }
                    R.id.tvCancelRefund -> {
                        //售后取消
                        showCancelRefundDialog()
                    }
                }
            }
        }
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(requireContext())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false only when nothing is left above, so isTop
                    // is recomputed on each scroll movement.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

            })
            adapter = mAdapter
        }
    }

    private fun getDataFormServer(loadMore: Boolean, showLoading: Boolean) {
        // Every fetch records its mode here, so the callback knows whether to append or replace.
        isLoadMore = loadMore
        if (showLoading) rlLoading.visibility = View.VISIBLE
        // A non-append fetch always restarts at page 1, which also drops any pages loaded earlier
        // once setData replaces the list.
        if (!loadMore) pageNum = 1
        presenter.getOrderByType(params, pageNum)
    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request; the failure callback undoes this so a retry asks
        // for the same page.
        pageNum++
        getDataFormServer(true, false)
    }

    override fun getOrderByTypeSuccess(result: OrderTypeResult) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        // Both callbacks hide the overlay, the loading dialog and the refresh header, whatever
        // started the request.
        ptr.refreshComplete()
        setData(result)
    }

    override fun getOrderByTypeFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        ptr.refreshComplete()
        // Only an append rolls back the page and marks the footer as failed; a failed refresh
        // leaves the old list on screen.
        if (isLoadMore) {
            pageNum--
            mAdapter.loadMoreFail()
        }
        toast(message)
    }

    // Builds the adapter items in two passes: first it splits rows into one row per order, then it
    // maps each row to a view type.
    private fun setData(result: OrderTypeResult) {
        rlNoData.visibility = View.GONE
        val localData = ArrayList<MultiTypeItem<Any>>()
        val remoteFornatData = ArrayList<Rows>()
        // A null rows field yields an empty list, which counts as an empty page or an empty tab
        // below.
        result.rows?.let { remoteData ->
            remoteData.forEach {
                // Rows whose first order has status 0 stay whole, so one card can hold several
                // orders. Any other row becomes one new Rows per order, carrying that order's
                // status, refund state and pay type (null pay type becomes ""). For example, a row
                // with two orders whose first status is 2 becomes two single-order rows.
                if (it.orders[0].status == 0) {
                    remoteFornatData.add(it)
                } else {
                    it.orders.forEach { order ->
                        remoteFornatData.add(
                            Rows(
                                orders = listOf(order),
                                refundState = order.refundState,
                                status = order.status,
                                payType = order.payType ?: ""
                            )
                        )
                    }
                }
            }
        }
        remoteFornatData.forEach {
            // An order with status 0 or refund state -1 uses the row's own status as its view
            // type. Otherwise the refund state picks the type: 0 becomes ORDER_TYPE_APPLY_REFUND,
            // and every other value, 2 included, becomes ORDER_TYPE_HAS_REFUND. For example,
            // refund state 1 gives ORDER_TYPE_HAS_REFUND.
            if (it.orders[0].status == 0 || it.orders[0].refundState == -1) {
                localData.add(
                    MultiTypeItem(
                        it.status,
                        it
                    )
                )
            } else {
                //整合售后状态
                when (it.orders[0].refundState) {
                    0 -> {
                        localData.add(
                            MultiTypeItem(
                                FinalParams.ORDER_TYPE_APPLY_REFUND,
                                it
                            )
                        ) //申请退款独立出来
                    }
                    2 -> {
                        localData.add(
                            MultiTypeItem(
                                FinalParams.ORDER_TYPE_HAS_REFUND,
                                it
                            )
                        ) //售后拒绝的同样显示售后状态
                    }
                    else -> {
                        localData.add(
                            MultiTypeItem(
                                FinalParams.ORDER_TYPE_HAS_REFUND,
                                it
                            )
                        )
                    }
                }
            }
        }
        // An empty appended page ends load-more for good, while a non-empty one is appended and
        // re-arms the footer.
        if (isLoadMore) {
            if (localData.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.addData(localData)
                mAdapter.loadMoreComplete()
            }
        } else {
            // An empty first page still clears the adapter, so old rows don't linger, and then
            // shows the no-data view.
            if (localData.isEmpty()) {
                mAdapter.replaceData(localData)
                rlNoData.visibility = View.VISIBLE
            } else {
                mAdapter.replaceData(localData)
                mAdapter.loadMoreComplete()
            }
        }
    }

    private fun showCancelOrderDialog() {
        SweetAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.cancel_order_hint))
            .setCancelable(true)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                // The negative button, labelled cancel, is the one that cancels the order; the
                // positive "think twice" button only closes the dialog.
                showLoadingDialog()
                isLoadMore = false
                // When the row id is 0, the first order's totalOrderId is used as the cancel key
                // instead of the row id.
                if (currentOrder?.id == 0) {
                    presenter.cancelOrder(
                        currentOrder
                            ?.orders
                            ?.get(0)!!
                            .totalOrderId
                            .toString(), params
                    )
                } else {
                    // Here currentOrder?.id.toString() would turn a null row into the text "null",
                    // not skip the call.
                    presenter.cancelOrder(currentOrder?.id.toString(), params)
                }

            }
            .setPositiveButton(getString(R.string.think_twice)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    // Not cancelable by tapping outside, so the user must choose either button; confirming sends
    // the first order's id with the tab type.
    private fun showReceiveProductDialog() {
        SweetAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.confirm_receive))
            .setMessage(getString(R.string.confirm_receive_desc))
            .setCancelable(false)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.confirm_receive)) { dialog, _ ->
                dialog.dismiss()
                showLoadingDialog()
                isLoadMore = false
                presenter.confirmReceive("${currentOrder!!.orders[0].id}", params)
            }
            .show()
    }

    // Confirming sends the first order's id, as its raw type, to cancelRefund along with the tab
    // type.
    private fun showCancelRefundDialog() {
        SweetAlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.cancel_refund))
            .setMessage(getString(R.string.cancel_refund_hint))
            .setCancelable(false)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.cancel_refund)) { dialog, _ ->
                dialog.dismiss()
                showLoadingDialog()
                isLoadMore = false
                presenter.cancelRefund(currentOrder!!.orders[0].id, params)
            }
            .show()
    }

    // Only a RESULT_OK reply to FRAGMENT_REQUEST_CODE with a non-null "address" extra acts;
    // cancelling the picker or returning no address changes nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            FinalParams.FRAGMENT_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val address: AddressResult? = data?.getParcelableExtra("address")
                        address?.let {
                            showLoadingDialog()
                            isLoadMore = false
                            // The new address is applied to the first order of the row that was
                            // tapped before the picker opened, so currentOrder must still hold
                            // that row.
                            presenter.modifyOrderAddress(
                                "${currentOrder?.orders!![0].id}",
                                it,
                                params
                            )
                        }
                    }
                }
            }
        }
    }
}
