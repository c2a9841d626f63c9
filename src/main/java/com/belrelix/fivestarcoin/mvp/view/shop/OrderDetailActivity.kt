/*
 * Shows one shop order that the caller passes in as a parcelable Rows. From it the screen fills
 * the product list, price rows, status banner, address and tracking block, then inflates a bottom
 * bar that depends on the order's status. Buttons in that bar go through onClick, which either
 * opens another screen or, after a confirmation dialog, shows the loading dialog and calls the
 * presenter. The presenter answers through the contract callbacks, which hide the loading dialog
 * and show a toast; cancel, confirm-receipt and refund-cancel successes also close the screen.
 * currentOrder is the shared state that every handler reads, and most handlers use only its first
 * entry in orders.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ShopOrderDetailAdapter
import com.belrelix.fivestarcoin.mvp.contract.OrderDetailContract
import com.belrelix.fivestarcoin.mvp.entity.AddressBean
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.MerchantOrderDetail
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean
import com.belrelix.fivestarcoin.mvp.entity.Orders
import com.belrelix.fivestarcoin.mvp.entity.Rows
import com.belrelix.fivestarcoin.mvp.presenter.OrderDetailPresenter
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.activity_order_detail.*

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts both as the contract's View, so the presenter can call back into it, and as the single
 * click listener for every bottom-bar button, which onClick tells apart by view id.
 */
class OrderDetailActivity : BaseMvpActivity<OrderDetailPresenter>(), View.OnClickListener,
    OrderDetailContract.View {

    /**
     * getPresenter(), used by the dialogs and click handlers, depends on this injection having
     * run.
     */
    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_order_detail
    }

    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Set once in initViewAndEvent and never replaced, so handlers keep reading the original order
     * even after an address change.
     */
    private var currentOrder: Rows? = null

    override fun initViewAndEvent() {
        // The key says order_id, but the extra holds a whole Rows object, not an id.
        currentOrder = intent.getParcelableExtra("order_id")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text=getString(R.string.order_detail)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // Filling data before initAdapter works because mAdapter is built by its field initializer
        // when the activity is constructed, so replaceData already has a target; initAdapter
        // attaches it to the list afterwards.
        getDataFromServer(currentOrder)
        initAdapter()
    }

    /**
     * Makes no request: it hides the loading and empty-state overlays and renders the passed order
     * directly.
     */
    private fun getDataFromServer(result:Rows?){
        rlLoading.visibility = View.GONE
        rlNoData.visibility = View.GONE
        setData(result)
    }

    /**
     * Unlike the cancel and confirm callbacks, this one leaves the screen open.
     */
    override fun getremindShipmentSuccess(msg: String) {
        hideLoadingDialog()
        toast(msg)
    }

    /**
     * Closes the screen after the message, the same way the cancel callbacks do.
     */
    override fun getSureSuccess(msg: String) {
        hideLoadingDialog()
        toast(msg)
        finish()
    }

    /**
     * Only hides the dialog and shows the message; the displayed order stays as it was.
     */
    override fun getOrderDetailFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * Overwrites the lines that setAddress filled with the returned receiver. currentOrder is not
     * updated, so later handlers still see its old address fields.
     */
    override fun getOrderAddressSuccess(address: AddressBean) {
        hideLoadingDialog()
        tvAddressNameAndPhone.text = address.receiverName + " " + address.receiverPhone
        tvAddressDesc.text = address.receiverAddress
    }

    private fun setData(result: Rows?) {
        var list = ArrayList<MultiTypeItem<Any>>()
        // Needs a non-null order with at least one entry in orders, because everything below reads
        // orders[0]. Each entry becomes a list row of view type 3.
        for(item in result!!.orders){
            list.add(MultiTypeItem(3,item))
        }
        mAdapter.replaceData(list)

        // Branches on the Rows status, not on the first order's status. Example: status 0, symbol
        // S and totalContryAmount 12.5 show S12.5 as both total and actual pay, with the xd amount
        // shown beside its icon.
        if(result.status==0){
            tvTotalPrice.text="${result.orders[0].orderItem.moneyTypeSymbol}${result.totalContryAmount}"
            ivxing.visibility=View.VISIBLE
            tvxdPay.visibility=View.VISIBLE
            tvxdPay.text="${result.totalXdAmount}"
            // Shipment fee is shown as 0.0 in both branches.
            tvShipmentFee.text="${0.0}"
            tvActualPay.text="${result.orders[0].orderItem.moneyTypeSymbol}${result.totalContryAmount}"
        }else{
            ivxing.visibility=View.GONE
            tvxdPay.visibility=View.GONE
            tvTotalPrice.text="${result.totalContryAmount}"
            tvxdPay.text="${result.orders[0].totalAmount}"
            tvShipmentFee.text="${0.0}"
            tvActualPay.text="${result.orders[0].orderItem.moneyTypeSymbol}${result.orders[0].totalContryAmounnt}"
        }
        // payType "1" leaves the currency icon unselected; any other value, including null,
        // selects it.
        if(result.orders[0].payType=="1"){
            ivShipmentCurrency.isSelected = false
        }else{
            ivShipmentCurrency.isSelected = true
        }
        // Order number and time are shown as the first order provides them, without reformatting.
        tvOrderNum.text = result.orders[0].orderSn
        tvOrderTime.text = result.orders[0].createTime
        // These four helpers switch on the first order's status, while the price block above uses
        // the Rows status, so the two can disagree.
        setStatus(result)
        setAddress(result)
        setTransport(result)
        setBottom(result)
    }

    /**
     * Only statuses 2 and 4 show the banner. For any other status llStatus keeps the visibility
     * set in the layout.
     */
    private fun setStatus(result: Rows) {
        when (result.orders[0].status) {
            2 -> {
                llStatus.visibility = View.VISIBLE
                GlideCenter.get()
                    .showImage(ivStatus, R.mipmap.icon_order_transport)
                tvStatusDetail.text = getString(R.string.order_transport_on_the_way)
            }
            4 -> {
                llStatus.visibility = View.VISIBLE
                GlideCenter.get()
                    .showImage(ivStatus, R.mipmap.icon_order_complete)
                tvStatusDetail.text = getString(R.string.order_transport_has_receive)
            }
        }
    }

    /**
     * Fills the address only when the first order has a non-empty receiverAddress; otherwise the
     * layout's default text stays.
     */
    private fun setAddress(result: Rows) {
        if (!result.orders[0].receiverAddress.isNullOrEmpty()) {
            tvAddressNameAndPhone.text = result.orders[0].receiverName + " " + result.orders[0].receiverPhone
            tvAddressDesc.text = result.orders[0].receiverAddress
        }
    }

    /**
     * Status 2 shows the tracking number and company. Status 4 shows the block but leaves those
     * fields as they are.
     */
    private fun setTransport(result: Rows) {
        when (result.orders[0].status) {
            2 -> {
                llTransportDetail.visibility = View.VISIBLE
                tvShipmentNo.text = result.orders[0].deliverySn
                tvShipmentCompany.text = result.orders[0].deliveryCompany
            }
            4 -> {
                llTransportDetail.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clears the container first so a repeated call never stacks bars. Layouts map 0 to unpaid, 1
     * to not shipped, 2 to not received, 4 to not commented, -4 to refund applied and 5 to
     * refunded; any other status leaves the bar empty.
     */
    private fun setBottom(result: Rows) {
        rlBottomContainer.removeAllViews()
        when (result.orders[0].status) {
            0 -> {
                // Inflating against the container with attachToRoot false gives the view the
                // container's layout params, and addView below then attaches it exactly once.
                val view = layoutInflater.inflate(
                    R.layout.view_order_detail_bottom_not_pay,
                    rlBottomContainer, false
                )
                val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
                val tvPayOrder = view.findViewById<TextView>(R.id.tvPayOrder)
                val tvChangeAddress = view.findViewById<TextView>(R.id.tvChangeAddress)
                tvCancel.setOnClickListener(this)
                tvPayOrder.setOnClickListener(this)
                tvChangeAddress.setOnClickListener(this)
                rlBottomContainer.addView(view)
            }
            1 -> {
                val view = layoutInflater.inflate(
                    R.layout.view_order_detail_bottom_not_shipment,
                    rlBottomContainer, false
                )
                val tvRemindShip = view.findViewById<TextView>(R.id.tvRemindShip)
                val tvRefund = view.findViewById<TextView>(R.id.tvRefund)
                val tvChangeAddress = view.findViewById<TextView>(R.id.tvChangeAddress)
                // The same layout's remind button gets a grey stroke background and the remind
                // text set here in code.
                tvRemindShip.background =
                    ContextCompat.getDrawable(this, R.drawable.shape_stroke_grey_5)
                tvRemindShip.text = getString(R.string.remind_shipment)
                tvRemindShip.setOnClickListener(this)
                tvRefund.visibility = View.VISIBLE
                tvRefund.setOnClickListener(this)
                tvChangeAddress.setOnClickListener(this)
                rlBottomContainer.addView(view)
            }
            2 -> {
                val view = layoutInflater.inflate(
                    R.layout.view_order_detail_bottom_not_receive,
                    rlBottomContainer, false
                )
                val tvConfirmReceive = view.findViewById<TextView>(R.id.tvConfirmReceive)
                val tvCheckTransport = view.findViewById<TextView>(R.id.tvCheckTransport)
                tvConfirmReceive.setOnClickListener(this)
                tvCheckTransport.setOnClickListener(this)
                rlBottomContainer.addView(view)
            }
            4 -> {
                val view = layoutInflater.inflate(
                    R.layout.view_order_detail_bottom_not_comment,
                    rlBottomContainer, false
                )
                val tvApplyAs = view.findViewById<TextView>(R.id.tvApplyAs)
                val tvComment = view.findViewById<TextView>(R.id.tvComment)
                tvComment.text = getString(R.string.go_comment)
                // tvApplyAs is hidden, so this bar offers only commenting.
                tvApplyAs.visibility = View.GONE
                tvComment.setOnClickListener(this)
                rlBottomContainer.addView(view)
            }
            -4 -> {
                val view = layoutInflater.inflate(
                    R.layout.view_order_detail_bottom_has_apply_refund, rlBottomContainer,
                    false
                )
                val tvAsDetail = view.findViewById<TextView>(R.id.tvAsDetail)
                val tvCancelRefund = view.findViewById<TextView>(R.id.tvCancelRefund)
                // The detail button is hidden, so the only active control here is cancelling the
                // refund.
                tvAsDetail.visibility = View.GONE
                tvCancelRefund.setOnClickListener(this)
                rlBottomContainer.addView(view)
            }
            5 -> {
                val view = layoutInflater.inflate(
                    R.layout.view_order_detail_bottom_has_refund, rlBottomContainer, false
                )
                val tvAsDetail = view.findViewById<TextView>(R.id.tvAsDetail)
                tvAsDetail.visibility = View.GONE
                rlBottomContainer.addView(view)
            }
        }
    }

    /**
     * Only listeners set in setBottom reach here, so the ids that can arrive depend on which bar
     * is showing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCancel -> {
                showCancelOrderDialog()
            }
            R.id.tvPayOrder -> {
                // Builds an OrderInfoBean from the Rows totals and id, filling the remaining three
                // fields with "", 0 and "". create_order_from marks that payment comes from an
                // existing order.
                startActivity(Intent(this, ShopPayActivity::class.java).apply {
                    putExtra(
                        "create_order_result",
                        OrderInfoBean(
                            currentOrder!!.id.toString(),
                            currentOrder!!.orderSn,
                            currentOrder!!.totalXdAmount,
                            currentOrder!!.totalContryAmount,
                            currentOrder!!.totalNum,
                            "",
                            0,
                            ""
                        )
                    )
                    putExtra("create_order_from", FinalParams.CREATE_ORDER_FROM_ORDER)
                })
            }
            R.id.tvRemindShip -> {
                showLoadingDialog()
                // The presenter needs both the first order's id and its orderItem id, as strings.
                getPresenter().remindShipment(
                    currentOrder!!.orders[0].id.toString(),
                    currentOrder!!.orders[0].orderItem.id.toString()
                )
            }
            R.id.tvChangeAddress -> {
                // Opens the address list in select mode; the choice comes back in onActivityResult
                // under ACTIVITY_REQUEST_CODE.
                startActivityForResult(Intent(this, AddressActivity::class.java).apply {
                    putExtra("address_mode", FinalParams.ADDRESS_MODE_SELECT)
                }, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.tvConfirmReceive -> {
                showReceiveProductDialog()
            }
            R.id.tvApplyAs -> {
                startActivity(Intent(this, AfterSaleServiceActivity::class.java).apply {
                    putExtra("as_type", FinalParams.AS_TYPE_REFUND_AND_SHIP_BACK)
                    // Passes the whole first Orders object under order_id, not its id.
                    putExtra("order_id", currentOrder!!.orders[0])
                })
            }
            R.id.tvAsDetail -> {
                startActivity(Intent(this, AfterSaleStatusActivity::class.java).apply {
                    putExtra("after_sale_service_id", currentOrder!!.orders[0].id)
                })
            }
            R.id.tvCancelRefund -> {
                showCancelRefundDialog()
            }
            R.id.tvComment -> {
                startActivity(Intent(this, OrderCommentActivity::class.java).apply {
                    putExtra("order_id", currentOrder!!.orders[0].id)
                })
            }
            R.id.tvCheckTransport -> {
                startActivity(Intent(this, GoodsShipmentActivity::class.java).apply {
                    // The tracking screen gets the first order's id as a string, its delivery
                    // company and its product picture.
                    putExtra("order_id", currentOrder?.orders!![0].id.toString())
                    putExtra("sn_name", currentOrder?.orders!![0].deliveryCompany)
                    putExtra("img", currentOrder?.orders!![0].orderItem.productPic)
                })
            }
            R.id.tvRefund -> {
                startActivity(Intent(this, AfterSaleServiceActivity::class.java).apply {
                    putExtra("as_type", FinalParams.AS_TYPE_ONLY_REFUND)
                    // Same target as tvApplyAs, but the as_type asks for a refund without shipping
                    // the goods back.
                    putExtra("order_id", currentOrder!!.orders[0])
                })
            }
        }
    }

    override fun cancelOrderSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    override fun cancelOrderFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun cancelRefundSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    override fun cancelRefundFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    /**
     * The negative button is the one that cancels the order; the positive one only closes the
     * dialog. Because the dialog is cancelable, dismissing it any other way leaves the order
     * untouched.
     */
    private fun showCancelOrderDialog() {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.cancel_order_hint))
            .setCancelable(true)
            .setNegativeButton(getString(R.string.give_up), object :
                SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, which: Int) {
                    dialog.dismiss()
                    showLoadingDialog()
                    getPresenter().cancelOrder(currentOrder!!.orders[0].id.toString())
                }
            })
            .setPositiveButton(getString(R.string.think_twice), object :
                SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, which: Int) {
                    dialog.dismiss()
                }
            }).show()
    }

    /**
     * Not cancelable, so the user must pick a button. Only the positive button sends
     * confirmReceive.
     */
    private fun showReceiveProductDialog() {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.confirm_receive))
            .setMessage(getString(R.string.confirm_receive_desc))
            .setCancelable(false)
            .setNegativeButton(getString(R.string.cancel), object :
                SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, which: Int) {
                    dialog.dismiss()

                }
            })
            .setPositiveButton(getString(R.string.confirm_receive), object :
                SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, which: Int) {
                    dialog.dismiss()
                    showLoadingDialog()
                    getPresenter().confirmReceive(currentOrder!!.orders[0].id.toString())
                }
            }).show()
    }

    /**
     * cancelRefund receives the raw id, while cancelOrder and confirmReceive get it as a string.
     */
    private fun showCancelRefundDialog() {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.cancel_refund))
            .setMessage(getString(R.string.cancel_refund_hint))
            .setCancelable(false)
            .setNegativeButton(getString(R.string.cancel), object :
                SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, which: Int) {
                    dialog.dismiss()
                }
            })
            .setPositiveButton(getString(R.string.cancel_refund), object :
                SweetAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: Dialog, which: Int) {
                    dialog.dismiss()
                    showLoadingDialog()
                    getPresenter().cancelRefund(currentOrder!!.orders[0].id)
                }
            }).show()
    }


    /**
     * Created at construction so that setData can fill it before initAdapter configures it.
     */
    private var mAdapter = ShopOrderDetailAdapter()


    /**
     * Load-more is off and preload is 0 because the whole list comes from the passed order.
     */
    private fun initAdapter() {
        mAdapter.apply {
            setEnableLoadMore(false)
            setPreLoadNumber(0)
            setOnItemClickListener { adapter, view, position ->
                val order_item =
                    (mAdapter.data[position] as MultiTypeItem<*>).data as Orders
                    startActivity(
                        Intent(
                            this@OrderDetailActivity,
                            GoodsDetailActivity::class.java
                        ).apply {
                            putExtra(
                                "goods_id",
                                order_item.productId
                            )
                        })
            }
        }

        // If the synthetic recyclerView resolves to null, nothing is attached and the list stays
        // empty.
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@OrderDetailActivity)
            adapter = mAdapter
        }
    }

    /**
     * Only RESULT_OK with a non-null address sends modifyOrderAddress; the loading dialog stays up
     * until a presenter callback hides it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            FinalParams.ACTIVITY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val address = intent?.getParcelableExtra<AddressResult>("address")
                    if (address != null) {
                        showLoadingDialog()
                        getPresenter().modifyOrderAddress(currentOrder!!.orders[0].id.toString(), address)
                    }

                }
            }
        }
    }

    /**
     * Left empty because the screen renders from the Rows it was started with, not from a fetched
     * detail.
     */
    override fun getOrderDetailSuccess(result: MerchantOrderDetail) {}

    override fun getOrderAddressFailed(message: String) {}
}
