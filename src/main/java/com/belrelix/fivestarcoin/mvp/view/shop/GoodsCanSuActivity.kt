/*
 * Shows a product's parameter list as a full-screen pop-up. initViewAndEvent makes the status bar
 * transparent, wires the three dismiss targets and reads the GoodsDetailResult passed in the
 * launching intent. initAdapter then wraps each ProductParam as a CanSuAdapter.ITEM_CanSu row.
 * Nothing is fetched here; the list comes only from the intent extra, and every click target
 * closes the screen with the pop_up_exit animation.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.adapter.CanSuAdapter
import com.belrelix.fivestarcoin.mvp.contract.GoodsSyContract
import com.belrelix.fivestarcoin.mvp.entity.GoodsDetailResult
import com.belrelix.fivestarcoin.mvp.entity.ProductParam
import com.belrelix.fivestarcoin.mvp.presenter.GoodSyPresenter
import com.belrelix.fivestarcoin.mvp.widget.DividerItemDecorations
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_goods_can_su.*

/**
 * @describe 商品参数界面
 */
class GoodsCanSuActivity : BaseMvpActivity<GoodSyPresenter>(), GoodsSyContract.View, View.OnClickListener {

    private var goodsDetail: GoodsDetailResult ?= null
    private var mAdapter: CanSuAdapter = CanSuAdapter()

    override fun layoutResID(): Int = R.layout.activity_goods_can_su

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.makeStatusBarTransparent(this, false, llRoot, bgView)

        tvConfirm1.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        bgView.setOnClickListener(this)

        // The launching intent must put a GoodsDetailResult under "goods_detail"; initAdapter
        // dereferences it with !!, so a missing extra throws a NullPointerException there.
        goodsDetail = intent.getParcelableExtra("goods_detail")
        initAdapter()
    }

    private fun initAdapter() {
        rvCanSu.itemAnimator = DefaultItemAnimator()
        rvCanSu.layoutManager = LinearLayoutManager(rvCanSu.context)
        rvCanSu.addItemDecoration(DividerItemDecorations())
        rvCanSu.adapter = mAdapter

        // Each parameter becomes one row of the same item type, in the order the product lists
        // them; an empty productParam gives an empty list.
        val list = ArrayList<MultiTypeItem<ProductParam>>()
        goodsDetail!!.productParam.forEach {
            list.add(MultiTypeItem(CanSuAdapter.ITEM_CanSu, it))
        }
        mAdapter.replaceData(list)

        // The confirm button is drawn in its selected state from the start, since there is nothing
        // to choose on this screen.
        tvConfirm1.isSelected = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bgView, R.id.tvConfirm1 -> {
                finish()
                // Passing 0 as the enter animation leaves the screen underneath unanimated while
                // this one plays pop_up_exit.
                overridePendingTransition(0, R.anim.pop_up_exit)
            }
            R.id.ivClose -> {
                finish()
                overridePendingTransition(0, R.anim.pop_up_exit)
            }
        }
    }
}
