/*
 * Binds goods entries to one of two card layouts, chosen by the item type registered in init;
 * convert casts each item's data to Goods and fills the matching card. Type SHOP_GOODS_ITEM gets a
 * sized picture with a rounded-corner Glide load, a country flag and two plain prices. Type
 * ITEM_SHOP_GOODS loads the picture and an area image, then shows either the xd and local prices
 * with struck-through marked prices or, when isFaceToFace is not 0, the mianyi text. A null item
 * or any other type matches no branch and leaves the holder untouched.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Goods
import com.belrelix.fivestarcoin.mvp.widget.SpanTextView
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.RoundedCornersTransform
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class GoodsAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_SHOP_GOODS = 0
        const val SHOP_GOODS_ITEM = 1
    }

    /**
     * Each type must be registered before rows of that type are bound; ITEM_SHOP_GOODS maps to
     * item_goods and SHOP_GOODS_ITEM maps to item_shop_goods.
     */
    init {
        addItemType(ITEM_SHOP_GOODS, R.layout.item_goods)// 商品列表
        addItemType(SHOP_GOODS_ITEM, R.layout.item_shop_goods)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        when (item?.getItemType()) {
            SHOP_GOODS_ITEM -> {
                val goods = item!!.data as Goods
                //background
                var bg = helper.getView<ImageView>(R.id.ivPic)
                // mContext is cast to Activity, so the adapter has to run under an Activity
                // context or the cast throws; the Activity supplies both the display width and the
                // Glide request scope.
                var act = mContext as Activity
                val display = act.windowManager.defaultDisplay
                val lp = bg.layoutParams
                // half the screen width, random height for a staggered layout
                lp.width = display.width / 2
                // Math.random() lies in [0, 1), so the height falls between 300 and 699 pixels;
                // for example, 0.5 gives 300 + 200 = 500.
                lp.height = (300 + Math.random() * 400).toInt()
                bg.layoutParams = lp

                val metrics = mContext.resources.displayMetrics
                // Converts a 14 dp radius to pixels, adding 0.5 before truncating so the value
                // rounds: at density 2.625, 36.75 + 0.5 = 37.25 becomes 37.
                val t = RoundedCornersTransform(mContext, (metrics.density * 14 + 0.5f).toInt())
                // Only the first two corner flags are true here, while the other layout passes
                // true for all four.
                t.setNeedCorner(true, true, false, false);
                val options = RequestOptions().placeholder(R.color.gray_bg).transform(t)
                Glide.with(act).asBitmap().load(goods.defaultPicUrl).apply(options).into(bg)
                var text = helper.getView<SpanTextView>(R.id.tvTitle)
                var sp_tv_qg = helper.getView<SpanTextView>(R.id.tvGj)
                // The flag comes from UserManager.getUserShopNation rather than from the goods'
                // own areaValue; a result of 0 means no flag and is skipped below.
                val nationIds = NationalUtils.getCountryFlagByShort(mContext, UserManager.getUserShopNation())
                text.setText("  " + goods.title)
                sp_tv_qg.setText("  " + goods.areaValue)
                if(nationIds!=0)
                    sp_tv_qg.addImageToFirst(nationIds, 101)
                var mj = helper.getView<ImageView>(R.id.ivM)

                var priceXd = helper.getView<TextView>(R.id.tvPriceXd)
                var priceRmb = helper.getView<TextView>(R.id.tvAreaPrice)

                priceXd.setText(StringUtil.transformSuffix(goods.xdPrice))
                // Here moneyTypeSymbol is prefixed unchanged; the other layout swaps a full-width
                // ￥ first.
                priceRmb.setText(goods.moneyTypeSymbol + StringUtil.transformSuffix(goods.realPrice))
            }
            ITEM_SHOP_GOODS -> {
                val goods = item!!.data as Goods
                //background
                var bg = helper.getView<ImageView>(R.id.ivPic)
                val ivArea = helper.getView<ImageView>(R.id.areaImage)
                var act = mContext as Activity
                val metrics = mContext.resources.displayMetrics
                // Uses the same dp-to-pixel rounding with an 8 dp radius, so density 3 gives 24 +
                // 0.5 = 24.5, which becomes 24.
                val t = RoundedCornersTransform(mContext, (metrics.density * 8 + 0.5f).toInt())
                t.setNeedCorner(true, true, true, true);
                val options = RequestOptions().placeholder(R.color.gray_bg).transform(t)
                Glide.with(act).asBitmap().load(goods.defaultPicUrl).apply(options).into(bg)
                // The area image is loaded through GlideCenter, not with the rounded-corner
                // options used for the main picture.
                GlideCenter.get().showImage(ivArea, goods.areaImage)
                var text = helper.getView<SpanTextView>(R.id.tvTitle)
                var sp_tv_qg = helper.getView<SpanTextView>(R.id.tvGj)
                text.setText("  " + goods.title)
                sp_tv_qg.setText("  " + goods.areaValue)
                var mj = helper.getView<ImageView>(R.id.ivM)

                var priceXd = helper.getView<TextView>(R.id.tvPriceXd)
                var priceRmb = helper.getView<TextView>(R.id.tvPriceRmb)

                var lr = helper.getView<TextView>(R.id.tvPh) //人民币删除线
                var lx = helper.getView<TextView>(R.id.tvXh)//当前代币删除线

                // OR-ing adds strike-through while keeping the other paint flags set.
                lr.paint.flags = lr.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                lx.paint.flags = lx.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // 0 means a fixed price; any other value puts the mianyi string in the xd price
                // field, clears the local price and hides the marked prices.
                if (goods.isFaceToFace == 0) {// 非面议
                    priceXd.setText(StringUtil.transformSuffix(goods.xdPrice))
                    // A full-width ￥ symbol is replaced by ¥, and any other symbol passes through
                    // as is.
                    priceRmb.setText("" + (if (goods.moneyTypeSymbol == "￥") "¥" else goods.moneyTypeSymbol) + StringUtil.transformSuffix(goods.realPrice))

                    // The struck-through prices are hidden only when both prices equal their
                    // marks. xdPrice 10 with xdMarkPrice 10 and realPrice 70 with contryMarkPrice
                    // 70 hides lhp and lhx, while an xdMarkPrice of 12 shows both.
                    if (goods.xdPrice == goods.xdMarkPrice && goods.realPrice == goods.contryMarkPrice) {
                        helper.getView<View>(R.id.lhp).visibility = View.GONE
                        helper.getView<View>(R.id.lhx).visibility = View.GONE
                    } else {
                        helper.getView<View>(R.id.lhp).visibility = View.VISIBLE
                        helper.getView<View>(R.id.lhx).visibility = View.VISIBLE
                        lr.setText(goods.moneyTypeSymbol + StringUtil.transformSuffix(goods.contryMarkPrice))
                        lx.setText(StringUtil.transformSuffix(goods.xdMarkPrice))
                    }
                } else {
                    // The text comes from the item view's context. priceRmb is cleared so a reused
                    // holder keeps no price from an earlier item.
                    priceXd.setText(helper.itemView.context.getString(R.string.mianyi))
                    priceRmb.setText("")
                    helper.getView<View>(R.id.lhp).visibility = View.GONE
                    helper.getView<View>(R.id.lhx).visibility = View.GONE
                }
            }
        }

    }
}
