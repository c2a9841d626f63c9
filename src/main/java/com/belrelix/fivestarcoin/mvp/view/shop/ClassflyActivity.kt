/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left and a
 * three-column grid of the selected category's children on the right, with a header image above
 * the grid. Setup shows a loading dialog and asks the presenter for the categories. The success
 * callback fills both panes, and the failure callback shows the message. mPosition is the state
 * both panes share: the left adapter highlights the row at that index and, when another row is
 * tapped, moves the index and refills the grid and header from that category. Tapping a child
 * opens the search results screen with the child's id.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ClassflyContract
import com.belrelix.fivestarcoin.mvp.entity.Children
import com.belrelix.fivestarcoin.mvp.entity.Classfly
import com.belrelix.fivestarcoin.mvp.entity.ClassflyItem
import com.belrelix.fivestarcoin.mvp.presenter.ClassflyPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_classfly.*

class ClassflyActivity : BaseMvpActivity<ClassflyPresenter>(), ClassflyContract.View,
    View.OnClickListener {
    // Replaced by a fresh instance in initRvLeft, so a reference taken before the first successful
    // load points to an adapter that is no longer on screen.
    private var leftAdapter: LeftAdapter = LeftAdapter()
    var rv1Adapter: Rv1Adapter = Rv1Adapter(R.layout.item_classify_rv2)
    var leftBeans: List<ClassflyItem> = arrayListOf()
    var ivHead: ImageView? = null
    // Index into leftBeans of the selected category, read by both adapters. It starts at 0, so the
    // first category is shown after loading.
    var mPosition = 0

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.goods_fenlei)
        rlBack.setOnClickListener(this)
        showLoadingDialog()
        presenter.getClassFly()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBack -> {
                onBackPressed()
            }
            else -> {

            }
        }
    }

    override fun getShopClassflySuccess(result: Classfly) {
        hideLoadingDialog()
        // Must run before setNewData because initRvLeft swaps in a new adapter. In the reverse
        // order the data would go to the discarded adapter and the list would stay empty.
        initRvLeft()
        leftBeans = result
        leftAdapter.setNewData(leftBeans)
        // Runs after leftBeans is assigned because it reads the selected category from it.
        initRight()
    }

    override fun getShopShopClassflyFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    private fun initRvLeft() {
        rv.layoutManager = LinearLayoutManager(this)
        leftAdapter = LeftAdapter()
        rv.adapter = leftAdapter
    }

    private fun initRight() {
        rv_right.layoutManager = GridLayoutManager(this, 3)
        rv_right.adapter = rv1Adapter
        // The banner layout becomes the grid's header row. ivHead keeps its image view so that a
        // category switch can reload the picture without rebuilding the header.
        val head = View.inflate(this, R.layout.item_banner_125, null)
        ivHead = head.findViewById(R.id.iv_pic)
        rv1Adapter.setHeaderView(head)

        rv1Adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        // An empty category list leaves the grid empty.
        if (mPosition !in leftBeans.indices) return
        rv1Adapter.setNewData(leftBeans[mPosition].children)
        GlideCenter.get().showCrossFadeImage(ivHead, leftBeans[mPosition].classifyImage)
    }


    override fun layoutResID(): Int {
        return R.layout.activity_classfly
    }

    inner class LeftAdapter : BaseQuickAdapter<ClassflyItem, BaseViewHolder>(R.layout.item_classify_left) {

        override fun convert(helper: BaseViewHolder, item: ClassflyItem) {
            val tv: TextView = helper.getView(R.id.tv_commclass)
            helper.setText(R.id.tv_commclass, item.categoryName)
            // The highlight follows mPosition, so after a tap notifyDataSetChanged rebinds every
            // row to move the highlight from the old row to the new one.
            if (mPosition == helper.adapterPosition) {
                tv.setBackgroundColor(mContext.resources.getColor(R.color.class_select))
                tv.background = mContext.resources.getDrawable(R.drawable.shape_mall_select, null)
            } else {
                tv.setBackgroundColor(mContext.resources.getColor(R.color.class_select_default))
            }
            tv.setOnClickListener {
                // Tapping the row that is already selected does nothing, so the same grid and
                // image are not reloaded.
                if (mPosition != helper.adapterPosition) {
                    mPosition = helper.adapterPosition
                    notifyDataSetChanged()
                    rv1Adapter.setNewData(leftBeans[mPosition].children)
                    GlideCenter.get().showCrossFadeImage(
                        ivHead,
                        leftBeans[mPosition].classifyImage
                    )
                }
            }
        }
    }

    inner class Rv1Adapter(layoutResId: Int) :
        BaseQuickAdapter<Children, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: Children) {
            helper.setText(R.id.tv, item.categoryName)
            GlideCenter.get().showCrossFadeImage(helper.getView(R.id.iv_photo), item.classifyImage)
            // Each bind sets a new listener that captures this row's item, so a recycled view
            // opens the child it currently shows.
            helper.itemView.setOnClickListener {
                val intent = Intent(mContext, GoodsSearchResultActivity::class.java)
                intent.putExtra("type", item.id)
                startActivity(intent)
            }
        }

    }
}
