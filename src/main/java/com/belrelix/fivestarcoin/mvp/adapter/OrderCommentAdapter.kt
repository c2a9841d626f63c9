/*
 * Binds order-comment rows in a multi-type list. Every row shows the product thumbnail, name and
 * spec text. A row with an appraisal then draws three five-star ratings, the decoded comment text
 * and up to four pictures. A row without an appraisal only exposes its comment button. Each item's
 * data is cast to OrderCommentItem, so a list fed with any other payload fails in convert. Picture
 * and comment-button taps are registered as child clicks, so the owning screen handles them
 * through the adapter's child-click listener.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.OrderCommentItem
import com.belrelix.fivestarcoin.mvp.widget.SqRoundImageView
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import java.net.URLDecoder

/**
 * Passing null starts the adapter with no data; rows are supplied later as MultiTypeItem wrappers
 * whose itemType picks the layout.
 */
class OrderCommentAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    /**
     * Type values must match what the caller puts into MultiTypeItem.itemType: 0 selects the
     * reviewed layout and 1 selects the not-yet-reviewed layout registered below.
     */
    companion object {
        const val ITEM_ORDER_COMMENT_HAS = 0
        const val ITEM_ORDER_COMMENT_NO = 1
    }

    init {
        addItemType(ITEM_ORDER_COMMENT_HAS, R.layout.item_order_comment_has)
        addItemType(ITEM_ORDER_COMMENT_NO, R.layout.item_order_comment_no)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // The cast throws if item is null or its data is not an OrderCommentItem, so the later
        // item!! never sees null.
        val body = item?.data as OrderCommentItem
        GlideCenter.get().showCrossFadeImage(helper.getView(R.id.ivThumb), body.goodsImg)
        helper.setText(R.id.tvName, body.goodsName)
            .setText(R.id.tvAttr, body.goodsSpecNames)
        when (item!!.itemType) {
            ITEM_ORDER_COMMENT_HAS -> {
                val llGoodsStars = helper.getView<LinearLayout>(R.id.llGoodsStars)
                // Rows are recycled, so stars from a previous binding are cleared before five
                // fresh ones are added.
                llGoodsStars.removeAllViews()
                for (i in 0 until 5) {
                    val star = mLayoutInflater.inflate(R.layout.item_comment_star, llGoodsStars, false) as ImageView
                    // A star is lit when its zero-based index is below the score. For example,
                    // goodsScore 3 lights indexes 0, 1 and 2 and leaves 3 and 4 plain. A score of
                    // 0 or less lights none, and 5 or more lights all.
                    star.isSelected = i <= body.appraise!!.goodsScore - 1
                    llGoodsStars.addView(star)
                }
                val llServiceStars = helper.getView<LinearLayout>(R.id.llServiceStars)
                llServiceStars.removeAllViews()
                for (i in 0 until 5) {
                    val star = mLayoutInflater.inflate(R.layout.item_comment_star, llGoodsStars, false) as ImageView
                    // Same lighting rule as the goods stars, driven by serviceScore.
                    star.isSelected = i <= body.appraise!!.serviceScore - 1
                    llServiceStars.addView(star)
                }
                val llTimeStars = helper.getView<LinearLayout>(R.id.llTimeStars)
                llTimeStars.removeAllViews()
                for (i in 0 until 5) {
                    val star = mLayoutInflater.inflate(R.layout.item_comment_star, llGoodsStars, false) as ImageView
                    // Same lighting rule again, driven by timeScore.
                    star.isSelected = i <= body.appraise!!.timeScore - 1
                    llTimeStars.addView(star)
                }
                val append = body.appraise
                // The comment text is URL-decoded as UTF-8, which turns plus signs into spaces and
                // percent escapes into characters; a malformed escape makes URLDecoder throw
                // IllegalArgumentException.
                helper.setText(R.id.tvCommentContent, URLDecoder.decode(append!!.content, "utf-8"))
                val ivPic1 = helper.getView<SqRoundImageView>(R.id.ivPic1)
                val ivPic2 = helper.getView<SqRoundImageView>(R.id.ivPic2)
                val ivPic3 = helper.getView<SqRoundImageView>(R.id.ivPic3)
                val ivPic4 = helper.getView<SqRoundImageView>(R.id.ivPic4)
                // All four slots are hidden first so a recycled row never keeps pictures from an
                // earlier item; INVISIBLE keeps their space in the layout.
                ivPic1.visibility = View.INVISIBLE
                ivPic2.visibility = View.INVISIBLE
                ivPic3.visibility = View.INVISIBLE
                ivPic4.visibility = View.INVISIBLE
                // index counts the pictures shown so far and also selects the next slot to fill.
                var index = 0
                val list = append.images
                if (list != null) {
                    // The first image goes into the last slot, the following ones fill backwards
                    for (str in list) {
                        // Empty strings are skipped without using a slot, so the list ["", "a",
                        // "b"] fills ivPic4 with a and ivPic3 with b.
                        if (str.isNotEmpty()) {
                            // A fifth or later image matches no branch and is ignored, so at most
                            // four pictures are shown.
                            when (index) {
                                0 -> {
                                    GlideCenter.get().showCrossFadeImage(ivPic4, str)
                                    ivPic4.visibility = View.VISIBLE
                                    index++
                                    helper.addOnClickListener(R.id.ivPic4)
                                }
                                1 -> {
                                    GlideCenter.get().showCrossFadeImage(ivPic3, str)
                                    ivPic3.visibility = View.VISIBLE
                                    index++
                                    helper.addOnClickListener(R.id.ivPic3)
                                }
                                2 -> {
                                    GlideCenter.get().showCrossFadeImage(ivPic2, str)
                                    ivPic2.visibility = View.VISIBLE
                                    index++
                                    helper.addOnClickListener(R.id.ivPic2)
                                }
                                3 -> {
                                    GlideCenter.get().showCrossFadeImage(ivPic1, str)
                                    ivPic1.visibility = View.VISIBLE
                                    index++
                                    helper.addOnClickListener(R.id.ivPic1)
                                }
                            }
                        }
                    }
                }
                val llPicContainer = helper.getView<LinearLayout>(R.id.llPicContainer)
                // The picture strip collapses entirely when no picture was shown, either because
                // images is null or because every entry is empty.
                llPicContainer.visibility = if (index == 0) View.GONE else View.VISIBLE
            }
            // Rows without an appraisal only make the go-comment button clickable; the thumbnail
            // and texts were already set above.
            ITEM_ORDER_COMMENT_NO -> helper.addOnClickListener(R.id.tvGoComment)
        }
    }
}
