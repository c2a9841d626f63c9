/*
 * Shows a checkout screen for the cart passed in the "cart_result" extra: it lists each store
 * followed by its goods, totals the prices and shows a delivery address. Each resume reloads the
 * user's address list through the presenter until an address has come back from the picker. The
 * address callbacks pick the default address, or else the first one. currentAddress gates both
 * address picking and paying. Paying branches on the "support_xd" extra, and the presenter's
 * success callback then opens the order list or the pay screen and finishes this one.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ShopCartAdapter
import com.belrelix.fivestarcoin.mvp.contract.CreateOrderContract
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.CartList
import com.belrelix.fivestarcoin.mvp.entity.CartListVOList
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import com.belrelix.fivestarcoin.mvp.presenter.CreateOrderPresenter
import com.belrelix.fivestarcoin.mvp.view.address.AddAddressActivity
import com.belrelix.fivestarcoin.mvp.view.address.AddressActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_create_order.*

class CreateOrderActivity : BaseMvpActivity<CreateOrderPresenter>(), CreateOrderContract.View,
    View.OnClickListener {

    // Null until an address list loads or the picker returns one; payCheck blocks address picking
    // and paying while it is null.
    private var currentAddress: AddressResult? = null
    // Read from the intent; setData and the pay branch both read through it, mostly its first
    // store's first item.
    private var currentCart: SubmitCartResult? = null
    private var mAdapter = ShopCartAdapter()
    // Set true once the picker returns a result and never reset, so later onResume calls stop
    // reloading and cannot replace the picked address with the default.
    private var isAddressModified = false
    // Value 0 pays via addCarCreateOrder with the cart ids and 1 via createOrder with the first
    // item's product data; it also sets the currency icon's selected state.
    private var isSupportXd: Int = 0


    override fun layoutResID(): Int = R.layout.activity_create_order

    override fun initInject() {
        activityComponent.inject(this)
    }

    // With no cart the empty-state view is shown and the price fields stay unset.
    override fun initViewAndEvent() {
        currentCart = intent.getParcelableExtra("cart_result")
        isSupportXd = intent.getIntExtra("support_xd", 0)

        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white), true
        )
        tvTitle.text = getString(R.string.wait_for_pay)

        initAdapter()
        if (currentCart != null) {
            setData(currentCart!!)
        } else {
            rlNoData.visibility = View.VISIBLE
        }

        rlBack.setOnClickListener(this)
        llAddress.setOnClickListener(this)
        tvPay.setOnClickListener(this)
    }

    // The loading overlay shown here is hidden by both address-list callbacks. This reload also
    // brings in an address added through the need-address dialog, since that screen returns no
    // result.
    override fun onResume() {
        super.onResume()
        if (!isAddressModified) {
            rlLoading.visibility = View.VISIBLE
            presenter.getUserAddressList()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBack -> {
                onBackPressed()
            }

            R.id.llAddress -> {
                if (payCheck()) {
                    val intent = Intent(this, AddressActivity::class.java)
                    intent.putExtra("address_mode", FinalParams.ADDRESS_MODE_SELECT)
                    startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
                }
            }

            R.id.tvPay -> {
                if (payCheck()) {
                    showLoadingDialog()
                    if (isSupportXd == 0) {
                        // Joins the ids of all items across all stores, e.g. store A with ids 5
                        // and 7 and store B with id 9 give "5,7,9".
                        var cartIds = ""
                        currentCart?.cartListDetailVO?.cartListVOList?.forEach {
                            it.cartList!!.forEach { bean ->
                                if (cartIds.isNotEmpty()) {
                                    cartIds += ","
                                }
                                cartIds += bean.id.toString()
                            }
                        }
                        // Only the first item's quantity is sent alongside the joined ids. The
                        // address id is read after payCheck has confirmed an address exists.
                        presenter.addCarCreateOrder(
                            cartIds, currentAddress?.id.toString(),
                            currentCart?.cartListDetailVO?.cartListVOList?.get(0)?.cartList?.get(
                                0
                            )?.quantity
                        )
                    } else if (isSupportXd == 1) {

                        // Only the first item of the first store is ordered in this mode; other
                        // items in the cart are not sent.
                        presenter.createOrder(
                            currentCart?.cartListDetailVO?.cartListVOList?.get(
                                0
                            )?.cartList?.get(
                                0
                            )?.productId,
                            currentCart?.cartListDetailVO?.cartListVOList?.get(0)?.cartList?.get(
                                0
                            )?.quantity.toString(),
                            currentCart?.cartListDetailVO?.cartListVOList?.get(0)?.cartList?.get(
                                0
                            )?.productAttr,
                            currentCart?.cartListDetailVO?.cartListVOList?.get(0)?.cartList?.get(
                                0
                            )?.skuId,
                            currentAddress?.id.toString()
                        )
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        mAdapter.setEnableLoadMore(false)
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            this.layoutManager = LinearLayoutManager(this@CreateOrderActivity)
            adapter = mAdapter
        }
    }

    private fun setData(data: SubmitCartResult) {
        // Flattens the cart into adapter rows, each store row followed by the rows of its goods.
        val list = mutableListOf<MultiTypeItem<Any>>()
        // Store header (3) followed by its goods (2)
        data.cartListDetailVO?.cartListVOList!!.forEach { cartListVOList ->
            list.add(MultiTypeItem<CartListVOList>(ShopCartAdapter.ITEM_CREATE_ORDER_SHOP, cartListVOList))
            cartListVOList.cartList!!.forEach { cartList ->
                list.add(MultiTypeItem<CartList>(ShopCartAdapter.ITEM_CREATE_ORDER_GOODS, cartList))
            }
        }
        mAdapter.replaceData(list)
        // All sums come from each item. Items priced 10.0 x 2 with freight 3 and 5.0 x 1 with
        // freight 2 give a total of 25.0, a fee of 5.0 and an actual pay of 30.0. Freight is added
        // once per item, not per unit. The area amounts are prefixed with the first item's
        // moneyTypeSymbol.
        var total = 0.0
        var areaTotal = 0.0
        var shipmentFee = 0.0
        data.cartListDetailVO?.cartListVOList!!.forEach { cartListVOList ->
            cartListVOList.cartList!!.forEach { cartList ->
                areaTotal += cartList.skuContryPriceNow * cartList.quantity//国家价格
                total += cartList.price * cartList.quantity
                shipmentFee += cartList.freight
            }
        }
        //商品总额
        tvTotalPrice.text = total.toString()
        //国家价格
        tvAreaPrice.text =
            currentCart?.cartListDetailVO!!.cartListVOList!![0].cartList!![0].moneyTypeSymbol + areaTotal.toString()
        //运费
        tvShipmentFee.text = "$shipmentFee"
        //实付
        tvActualPay.text = (total + shipmentFee).toString()
        //余额
        tvAreaPay.text =
            currentCart?.cartListDetailVO!!.cartListVOList!![0].cartList!![0].moneyTypeSymbol + (areaTotal + shipmentFee).toString()
        // Values other than 0 and 1 leave the icon's selected state unchanged.
        when (isSupportXd) {
            0 -> {
                ivCurrencyFee.isSelected = false
            }
            1 -> {
                ivCurrencyFee.isSelected = true
            }
        }
    }

    // A status of -1 skips payment: a toast is shown, the order list opens and this screen closes.
    override fun createOrderSuccess(result: OrderInfoBean) {
        hideLoadingDialog()
        if (result.status == -1) { //待接单
            toast(getString(R.string.dengdai_jiedan))
            startActivity(
                Intent(
                    this, ShopOrderActivity::class.java
                )
            )
            finish()
            return
        }

        // The pay screen gets the order, a flag marking that it came from the cart, and the same
        // support_xd mode.
        val intent = Intent(this, ShopPayActivity::class.java)
        intent.putExtra("create_order_result", result)
        intent.putExtra("create_order_from", FinalParams.CREATE_ORDER_FROM_CART)
        intent.putExtra("support_xd", isSupportXd)
        startActivity(intent)
        finish()
    }

    override fun createOrderFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        toast(message)
    }

    // The first default address wins. If none is default, an address already held from an earlier
    // load is kept, or else the first entry is used. An empty list with no prior address leaves
    // currentAddress null, and payCheck then shows the need-address dialog.
    override fun getUserAddressListSuccess(result: MutableList<AddressResult>) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        for (address in result) {
            if (address.isDefault == 1) {
                setAddress(address)
                break
            }
        }
        if (currentAddress == null && result.isNotEmpty()) {
            setAddress(result[0])
        }
        payCheck()
    }

    override fun getUserAddressListFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        toast(message)
    }

    // Null can come from the picker result without an "address" extra; it clears the address views
    // and prompts the user to add an address.
    private fun setAddress(address: AddressResult?) {
        currentAddress = address
        if (currentAddress == null) {
            showNeedAddressDialog()
            tvDefault.visibility = View.GONE
            tvAddressNameAndPhone.text = getString(R.string.no_address)
            tvAddressDesc.text = getString(R.string.no_address)
            return
        }

        if (currentAddress!!.isDefault == 1) {
            tvDefault.visibility = View.VISIBLE
        } else {
            tvDefault.visibility = View.GONE
        }
        tvAddressNameAndPhone.text = "${currentAddress!!.fullName} ${currentAddress!!.mobile}"
        tvAddressDesc.text = "${currentAddress!!.district}${currentAddress!!.address}"
    }

    // Also shows the need-address dialog as a side effect whenever it returns false.
    private fun payCheck(): Boolean {
        return if (currentAddress != null) {
            true
        } else {
            showNeedAddressDialog()
            false
        }
    }

    // Not cancelable, so the user must choose a button. "Add address" starts the add screen
    // without a result, and the new address only appears through the onResume reload.
    private fun showNeedAddressDialog() {
        SweetAlertDialog.Builder(this)
            .setMessage(getString(R.string.no_address_hint))
            .setCancelable(false)
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(
                getString(R.string.add_address)
            ) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(this, AddAddressActivity::class.java)
                startActivity(intent)
            }.show()
    }

    // Only "give up" closes the screen; "think twice" just dismisses the dialog and stays on
    // checkout.
    private fun showCancelOrderDialog() {
        SweetAlertDialog.Builder(this)
            .setTitle(getString(R.string.hint))
            .setMessage(getString(R.string.cancel_order_hint))
            .setCancelable(true)
            .setNegativeButton(
                getString(R.string.give_up)
            ) { dialog, _ ->
                dialog.dismiss()
                finish()
            }.setPositiveButton(
                getString(R.string.think_twice)
            ) { dialog, _ -> dialog.dismiss() }.show()
    }

    // Only results from the address picker with RESULT_OK are handled; other results leave the
    // current address as it is.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FinalParams.ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            isAddressModified = true
            setAddress(data?.getParcelableExtra<AddressResult>("address"))
        }
    }

    // Back never closes the screen directly; it always goes through the cancel-order confirmation.
    override fun onBackPressed() {
        showCancelOrderDialog()
    }
}
