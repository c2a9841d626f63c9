/*
 * Shows the shopping cart as one flat list in which each shop row is followed by its goods rows,
 * and lets the user select goods and then either check out or delete them. Data enters through
 * onResume or pull-to-refresh: getDataFormServer asks the presenter, and getShopCartListSuccess
 * hands the result to setData, which builds the rows. Every selection change edits the isSelected
 * flags on the shared entity objects, rebuilds the adapter list and then runs calculateResult.
 * calculateResult refreshes currentSelectedIds and currentTotalMoney and calls validateCart, which
 * restyles the pay button. currentType decides whether the comma-separated ids go to submitCart or
 * deleteCart, and the presenter's callbacks close the loading dialog.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.ShopCartAdapter
import com.belrelix.fivestarcoin.mvp.contract.ShopCartContract
import com.belrelix.fivestarcoin.mvp.entity.CartList
import com.belrelix.fivestarcoin.mvp.entity.CartListVOList
import com.belrelix.fivestarcoin.mvp.entity.CartResult
import com.belrelix.fivestarcoin.mvp.entity.SubmitCartResult
import com.belrelix.fivestarcoin.mvp.presenter.ShopCartPresenter
import com.belrelix.fivestarcoin.mvp.widget.AmountSelectView
import com.belrelix.fivestarcoin.mvp.widget.CubeHeader
import com.belrelix.fivestarcoin.mvp.widget.WidgetGlobalControl
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.activity_shop_cart.*

/**商城购物车页面*/
class ShopCartActivity : BaseMvpActivity<ShopCartPresenter>(), ShopCartContract.View,
    View.OnClickListener {

    /**购物车类型*/
    private var currentType = TYPE_COMMON
    /**当前是否在顶部*/
    private var isTop = true
    /**购物车列表适配器*/
    private var mAdapter = ShopCartAdapter()
    /**当前选中的购物车ID*/
    private var currentSelectedIds = ""
    /**当前选中的总价*/
    private var currentTotalMoney = 0.0
    /**点击商品次数*/
    var clickCount = 0

    // The two modes of the screen: the right title button switches between them, and currentType
    // picks which request the pay button sends.
    companion object {
        /**购物车列表页*/
        const val TYPE_COMMON = 0
        /**编辑页面*/
        const val TYPE_MODIFY = 1
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shop_cart
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    // initPtr and initAdapter run before setCurrentType because setCurrentType reads mAdapter.data
    // and restyles tvPay. At this point the list is still empty, so allUnSelect only resets the
    // flags and totals.
    @SuppressLint("SetTextI18n")
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.goods_cart)
        initPtr()
        initAdapter()
        setCurrentType(TYPE_COMMON)

        rlBack.setOnClickListener(this)
        rlRight.setOnClickListener(this)
        tvAllSelect.setOnClickListener(this)
        tvPay.setOnClickListener(this)
    }

    // Reloads the cart every time the screen resumes, which includes coming back from the order
    // screen, and shows the full-screen loading overlay while it does.
    override fun onResume() {
        super.onResume()
        getDataFormServer(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBack -> {
                onBackPressed()
            }
            // setCurrentType clears the whole selection on every switch, so goods picked for
            // checkout are not carried into delete mode, or the other way round.
            R.id.rlRight -> {
                when (currentType) {
                    TYPE_COMMON -> {
                        setCurrentType(TYPE_MODIFY)
                    }
                    TYPE_MODIFY -> {
                        setCurrentType(TYPE_COMMON)
                    }
                }
            }
            // tvAllSelect's own selected state decides the toggle direction, and
            // checkSelectAllState keeps that state in step with row clicks.
            R.id.tvAllSelect -> {
                //全选或者全部取消
                if (tvAllSelect.isSelected) {
                    allUnSelect()
                } else {
                    allSelect()
                }
            }
            // validateCart returns false when no goods are selected, so no request is sent with an
            // empty id string. The same comma-separated ids go to submitCart in checkout mode or
            // to deleteCart in delete mode.
            R.id.tvPay -> {
                if (validateCart()) {
                    when (currentType) {
                        TYPE_COMMON -> {
                            showLoadingDialog()
                            presenter.submitCart(currentSelectedIds)
                        }
                        TYPE_MODIFY -> {
                            showLoadingDialog()
                            presenter.deleteCart(currentSelectedIds)
                        }
                    }
                }
            }
        }
    }

    /**初始化下拉刷新*/
    private fun initPtr() {
        // The header's callback is a no-op lambda; the refresh itself starts in onRefreshBegin.
        val header = CubeHeader(this) { _: Int, _: Int -> }
        WidgetGlobalControl.initPtr(this, ptr, header, object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getDataFormServer(false)
            }

            // Pull-to-refresh may start only while the list is scrolled to its top, as tracked by
            // the scroll listener below.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return isTop
            }
        })
    }

    /**初始化适配器*/
    private fun initAdapter() {
        mAdapter.apply {
            //disable加载更多
            setEnableLoadMore(false)
            //点击事件-单选
            setOnItemClickListener { _, _, position ->
                when (data[position].itemType) {
                    //单选店铺所有商品
                    ShopCartAdapter.ITEM_COMMON_SHOP -> {
                        // A shop row click toggles the shop, and singleSelectShop then pushes that
                        // state down to all of its goods.
                        singleSelectShop(position)
                        val shopBean = data[position].data as CartListVOList
                    }
                    //单选商品
                    ShopCartAdapter.ITEM_COMMON_GOODS -> {
                        // checkPayTypes reads this counter: it warns about incompatible payment
                        // types only after more than one goods click, or while all-select is on.
                        clickCount++
                        singleSelectGoods(position)
                        val goodsBean = data[position].data as CartList
                    }
                }
            }
            //点击事件 - 商品增减数量
            setOnAmountSelectListener(object : ShopCartAdapter.OnAmountChangeListener {
                // The presenter gets oriNum and the view so that updateCartNumFailed can put the
                // old amount back. adapterPosition lets updateCartNumSuccess find the row to
                // update.
                override fun onAmountChange(cartId: Int, num: Int, oriNum: Int, amountSelectView: AmountSelectView, adapterPosition: Int) {
                    showLoadingDialog()
                    presenter.updateCartNum(cartId, num, oriNum, amountSelectView, adapterPosition)
                }
            })
        }
        recyclerView?.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@ShopCartActivity)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(-1) is false when the list cannot scroll further up,
                    // which means it is at the top.
                    isTop = !recyclerView.canScrollVertically(-1)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            adapter = mAdapter
        }
    }

    /**从服务端获取所有购物车数据*/
    private fun getDataFormServer(isFirst: Boolean) {
        // Only the first load shows the rlLoading overlay. A pull-to-refresh already shows its own
        // header.
        if (isFirst) {
            rlLoading.visibility = View.VISIBLE
        }
        presenter.getShopCartList()
    }

    // Both success and failure call refreshComplete, so any running pull-to-refresh gesture is
    // ended whatever the outcome.
    override fun getShopCartListSuccess(result: CartResult) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        // setData runs on an empty result too, so old rows are cleared and the total drops to 0.0.
        // The edit label is hidden while the cart is empty.
        if (result.cartListVOList.isNullOrEmpty()) {
            setData(result)
            rlNoData.visibility = View.VISIBLE
            tvRight.visibility = View.INVISIBLE
        } else {
            rlNoData.visibility = View.GONE
            tvRight.visibility = View.VISIBLE
            setData(result)
        }
    }

    // The current rows are left in place and the no-data view is shown over them.
    override fun getShopCartListFailed(failInfo: String) {
        hideLoadingDialog()
        rlLoading.visibility = View.GONE
        ptr.refreshComplete()
        rlNoData.visibility = View.VISIBLE
        toast(failInfo)
    }

    // Writes the new quantity into the row's entity and replaces the list, then recalculates. For
    // example, for a selected item priced 12.5, going from 2 to 3 raises the total by 12.5.
    override fun updateCartNumSuccess(cartId: Int, num: Int, adapterPosition: Int) {
        hideLoadingDialog()
        val tempData = mAdapter.data
        val cartBean = tempData[adapterPosition].data as CartList
        cartBean.quantity = num
        tempData[adapterPosition] = MultiTypeItem(tempData[adapterPosition].itemType, cartBean)
        mAdapter.replaceData(tempData)
        calculateResult()
    }

    // Puts the stepper back to the amount it showed before the change was requested.
    override fun updateCartNumFailed(failInfo: String, oriNum: Int, amountSelectView: AmountSelectView) {
        hideLoadingDialog()
        toast(failInfo)
        amountSelectView.setAmount(oriNum, false)
    }

    // Clears the all-select mark before opening the order screen, which receives the submit result
    // under "cart_result" and "support_xd" set to 0.
    override fun submitCartSuccess(result: SubmitCartResult) {
        hideLoadingDialog()
        tvAllSelect.isSelected = false
        val intent = Intent(this@ShopCartActivity, CreateOrderActivity::class.java)
        intent.putExtra("cart_result", result)
        intent.putExtra("support_xd", 0)
        startActivity(intent)
    }

    override fun submitCartFailed(failInfo: String) {
        hideLoadingDialog()
        toast(failInfo)
    }

    /**给UI设置数据*/
    @SuppressLint("SetTextI18n")
    private fun setData(result: CartResult) {
        // Flattens the result into adapter rows, with one shop row followed by that shop's goods.
        // For example, two shops with 2 goods and 1 good give 5 rows: S, G, G, S, G. Every shop is
        // expected to have a non-null cartList.
        val tempList = ArrayList<MultiTypeItem<Any>>()
        result.cartListVOList?.forEach {
            //添加店铺
            tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_SHOP, it))
            //添加商品
            it.cartList!!.forEach {
                tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_GOODS, it))
            }
        }
        // The totals come from whatever isSelected flags the freshly loaded entities carry.
        mAdapter.replaceData(tempList)
        calculateResult()
    }


    /**设置当前购物车类型*/
    @SuppressLint("SetTextI18n")
    private fun setCurrentType(type: Int) {
        // Every mode change starts from an empty selection. The price bar is shown only in
        // checkout mode.
        currentType = type
        currentSelectedIds = ""
        when (type) {
            TYPE_COMMON -> {
                tvRight.text = getString(R.string.modify)
                llPrice.visibility = View.VISIBLE
                tvAllSelect.isSelected = false
                allUnSelect()
            }
            TYPE_MODIFY -> {
                tvRight.text = getString(R.string.done)
                llPrice.visibility = View.INVISIBLE
                tvAllSelect.isSelected = false
                allUnSelect()
            }
        }
        validateCart()
    }

    /**单选店铺-选中和反选店铺下的所有商品*/
    @SuppressLint("SetTextI18n")
    private fun singleSelectShop(adapterPosition: Int) {
        // Order of steps: toggle the shop, copy its state to its goods, refresh the all-select
        // mark, recalculate the ids and total, then set the pay button. In delete mode the button
        // is re-enabled and given the primary colours after validateCart has already coloured it.
        val tempData = mAdapter.data
        val cartBean = tempData[adapterPosition].data as CartListVOList
        cartBean.isSelected = !cartBean.isSelected
        tempData[adapterPosition] = MultiTypeItem(tempData[adapterPosition].itemType, cartBean)
        mAdapter.replaceData(tempData)
        checkShopChildSelection(cartBean)
        checkSelectAllState()
        calculateResult()
        //更新结算按钮状态
        if (currentType == TYPE_COMMON) {
            checkPayTypes()
        } else {
            tvPay.isEnabled = true
            tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.colorPrimary))
            tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.white))
        }
    }

    /**单选商品
     * 1 选中，取消未选中的子商品所在的店铺
     * 2 子商品全选，并且父店铺也选中，则全选按钮显示选中
     * */
    @SuppressLint("SetTextI18n")
    private fun singleSelectGoods(adapterPosition: Int) {
        // The goods row is toggled first. checkParentShopSelection then decides the shop's state
        // from all of that shop's goods before the all-select mark, the totals and the pay button
        // are updated.
        val tempData = mAdapter.data
        val cartBean = tempData[adapterPosition].data as CartList
        cartBean.isSelected = !cartBean.isSelected
        tempData[adapterPosition] = MultiTypeItem(tempData[adapterPosition].itemType, cartBean)
        mAdapter.replaceData(tempData)
        checkParentShopSelection(cartBean)
        checkSelectAllState()
        calculateResult()
        //更新结算按钮状态
        if (currentType == TYPE_COMMON) {
            checkPayTypes()
        } else {
            tvPay.isEnabled = true
            tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.colorPrimary))
            tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.white))
        }
    }

    // Enables the pay button and then intersects the payment types of the selected goods,
    // disabling the button if no common type remains. The check runs only when the list has more
    // than 2 rows, so one shop with one good (2 rows) is skipped.
    private fun checkPayTypes() {
        tvPay.isEnabled = true
        if (mAdapter.data.size > 2) {
            //所有选中的商品的支付方式取交集
            val xsPayList = ArrayList<Any>()
            val ksPayList = ArrayList<Any>()
            // A null temp list means no selected goods has been seen yet, so the first one seeds
            // it with its own payTypes. For example, goods with types {P, Q} and {Q, R} leave {Q};
            // adding goods with {R} leaves an empty set.
            var xsTemp: List<Any>? = null
            var ksTemp: List<Any>? = null
            for (item in mAdapter.data) {
                when (item.itemType) {
                    //店铺
                    ShopCartAdapter.ITEM_COMMON_SHOP -> {
                        // ksTemp intersects only goods that sit under a selected shop, while
                        // xsTemp intersects every selected goods row. A goods under a selected
                        // shop therefore counts in both lists.
                        val shopBean = item.data as CartListVOList
                        if (shopBean.isSelected) {
                            shopBean.cartList?.forEach {
                                if (it.isSelected) {
                                    ksTemp = ksTemp?.intersect(it.payTypes)?.toList() ?: it.payTypes.toList()
                                }
                            }
                        }
                    }
                    //商品
                    ShopCartAdapter.ITEM_COMMON_GOODS -> {
                        val goodsBean = item.data as CartList
                        if (goodsBean.isSelected) {
                            xsTemp = xsTemp?.intersect(goodsBean.payTypes)?.toList() ?: goodsBean.payTypes.toList()
                        }
                    }
                }
            }
            // The warning is shown only after more than one goods click in this activity, or while
            // all-select is on. An empty result from either intersection disables the button and
            // greys it.
            if (clickCount > 1 || tvAllSelect.isSelected) {
                if (xsTemp?.isEmpty() == true || ksTemp?.isEmpty() == true) {
                    toast(getString(R.string.no_pay_type))
                    tvPay.isEnabled = false
                    tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.gray_bg))
                    tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.textColorFade))
                }
            }

        }
    }

    /**
     * 将店铺的选中状态同步到店铺下的所有商品，并更新UI
     * */
    private fun checkShopChildSelection(shopBean: CartListVOList) {
        // Collects the shop's cart ids, then copies the shop's flag onto each goods row whose id
        // is in that set. The list is rebuilt around the same entity objects.
        val cartIds = ArrayList<Int>()
        shopBean.cartList!!.forEach {
            cartIds.add(it.id)
        }
        val tempList = ArrayList<MultiTypeItem<Any>>()
        mAdapter.data.forEach {
            when (it.itemType) {
                //店铺
                ShopCartAdapter.ITEM_COMMON_SHOP -> {
                    val item = it.data as CartListVOList
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_SHOP, item))
                }
                //商品
                ShopCartAdapter.ITEM_COMMON_GOODS -> {
                    val item = it.data as CartList
                    if (cartIds.contains(item.id)) {
                        item.isSelected = shopBean.isSelected
                    }
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_GOODS, item))
                }
            }
        }
        mAdapter.replaceData(tempList)
    }

    // Finds the shop row whose shopId equals the clicked goods' storeId. It counts that shop's own
    // cartList entries, which are the same objects setData placed in the goods rows.
    private fun checkParentShopSelection(cartBean: CartList){
        var selectCount = 0
        var unSelectCount = 0
        val tempList = ArrayList<MultiTypeItem<Any>>()
        mAdapter.data.forEach {
            when (it.itemType) {
                //店铺
                ShopCartAdapter.ITEM_COMMON_SHOP -> {
                    val item = it.data as CartListVOList
                    if (item.shopId == cartBean.storeId) {
                        item.cartList!!.forEach {
                            if (it.isSelected) {
                                ++selectCount
                            } else {
                                ++unSelectCount
                            }
                        }
                        // A shop is selected only when all of its goods are, and cleared when any
                        // is not. For example, with 3 goods: 3 selected selects the shop, and 0, 1
                        // or 2 clears it.
                        if (selectCount == item.cartList.size) {
                            item.isSelected = true
                        }
                        if (unSelectCount > 0) {
                            item.isSelected = false
                        }
                    }
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_SHOP, item))
                }
                //商品
                ShopCartAdapter.ITEM_COMMON_GOODS -> {
                    val item = it.data as CartList
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_GOODS, item))
                }
            }
        }
        mAdapter.replaceData(tempList)
    }

    /**检验是否是全选状态*/
    private fun checkSelectAllState() {
        // Counts both shop rows and goods rows, so all-select turns on only when every row, shop
        // rows included, is selected. For example, 5 rows with 4 selected leave it off. An empty
        // list gives 0 == 0 and turns it on.
        var selectedSize = 0
        mAdapter.data.forEach {
            when (it.itemType) {
                //店铺
                ShopCartAdapter.ITEM_COMMON_SHOP -> {
                    if ((it.data as CartListVOList).isSelected) {
                        selectedSize++
                    }
                }
                //商品
                ShopCartAdapter.ITEM_COMMON_GOODS -> {
                    if ((it.data as CartList).isSelected) {
                        selectedSize++
                    }
                }
            }
        }
        tvAllSelect.isSelected = selectedSize == mAdapter.data.size
    }

    /**全选*/
    @SuppressLint("SetTextI18n")
    private fun allSelect() {
        // Marks every shop and goods entity as selected, recalculates, and in checkout mode checks
        // that the selected goods share a payment type.
        tvAllSelect.isSelected = true
        val tempList = ArrayList<MultiTypeItem<Any>>()
        mAdapter.data.forEach {
            when (it.itemType) {
                //店铺
                ShopCartAdapter.ITEM_COMMON_SHOP -> {
                    val item = it.data as CartListVOList
                    item.isSelected = true
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_SHOP, item))
                }
                //商品
                ShopCartAdapter.ITEM_COMMON_GOODS -> {
                    val item = it.data as CartList
                    item.isSelected = true
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_GOODS, item))
                }
            }
        }
        mAdapter.replaceData(tempList)
        calculateResult()
        //更新结算按钮状态
        if (currentType == TYPE_COMMON) {
            checkPayTypes()
        } else {
            tvPay.isEnabled = true
            tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.colorPrimary))
            tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.white))
        }
    }

    /**反选*/
    @SuppressLint("SetTextI18n")
    private fun allUnSelect() {
        // Clears every flag. The pay button is not restyled here, because calculateResult ends in
        // validateCart, which greys it once the id string is empty.
        tvAllSelect.isSelected = false
        val tempList = ArrayList<MultiTypeItem<Any>>()
        mAdapter.data.forEach {
            when (it.itemType) {
                //店铺
                ShopCartAdapter.ITEM_COMMON_SHOP -> {
                    val item = it.data as CartListVOList
                    item.isSelected = false
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_SHOP, item))
                }
                //商品
                ShopCartAdapter.ITEM_COMMON_GOODS -> {
                    val item = it.data as CartList
                    item.isSelected = false
                    tempList.add(MultiTypeItem(ShopCartAdapter.ITEM_COMMON_GOODS, item))
                }
            }
        }
        mAdapter.replaceData(tempList)
        calculateResult()
    }

    /**计算选中的购物车商品的ID和总价*/
    @SuppressLint("SetTextI18n")
    private fun calculateResult() {
        // Only selected goods rows count; shop rows are skipped. Ids are joined with commas in
        // list order, and the total adds up quantity × price. For example, id 7 with quantity 2 at
        // 3.5 and id 9 with quantity 1 at 10.0 give "7,9" and 17.0.
        currentSelectedIds = ""
        currentTotalMoney = 0.0
        mAdapter.data.forEach {
            if (it.itemType == ShopCartAdapter.ITEM_COMMON_GOODS) {
                val item = it.data as CartList
                if (item.isSelected) {
                    currentSelectedIds = if (currentSelectedIds.isNotEmpty()) {
                        "$currentSelectedIds,${item.id}"
                    } else {
                        "${item.id}"
                    }
                    currentTotalMoney += (item.quantity * item.price)
                }
            }
        }
        validateCart()
    }

    /**校验当前选中购物车，并刷新UI*/
    private fun validateCart(): Boolean{
        // Returns true only in one of the two known modes and with at least one goods selected. It
        // sets the button's text, colours and the price bar but never isEnabled, which
        // checkPayTypes and the select handlers control.
        var result = true
        when (currentType) {
            TYPE_COMMON -> {
                tvPay.text = getString(R.string.pay_cart)
                if (currentSelectedIds.isNotEmpty()) {
                    tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.colorPrimary))
                    tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.white))
                    llPrice.visibility = View.VISIBLE
                    // The Double total is shown through its default string form, for example
                    // "17.0", and it is also shown when it is 0.0.
                    tvTotal.text = "${currentTotalMoney}"
                } else {
                    tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.gray_bg))
                    tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.textColorFade))
                    llPrice.visibility = View.VISIBLE
                    tvTotal.text = "${currentTotalMoney}"
                    result = false
                }
            }
            TYPE_MODIFY -> {
                // Delete mode shows a red button while something is selected and keeps the price
                // bar hidden in both cases.
                tvPay.text = getString(R.string.delete)
                if (currentSelectedIds.isNotEmpty()) {
                    tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.text_color_red))
                    tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.white))
                    llPrice.visibility = View.INVISIBLE
                } else {
                    tvPay.setBackgroundColor(ContextCompat.getColor(this@ShopCartActivity, R.color.gray_bg))
                    tvPay.setTextColor(ContextCompat.getColor(this@ShopCartActivity, R.color.textColorFade))
                    llPrice.visibility = View.INVISIBLE
                    result = false
                }
            }
            else -> result = false
        }
        return result
    }


}
