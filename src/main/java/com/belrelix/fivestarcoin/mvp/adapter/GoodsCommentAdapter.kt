/*
 * Binds product reviews into one row layout: avatar, name, time, decoded text, spec names, a
 * five-star bar, like and reply counts, up to four photos and a nested reply list. Every part
 * whose content varies is reset before it is filled, because holders are reused: the stars are
 * rebuilt, the photo slots hidden and a fresh CommentHfAdapter attached on each bind. The like
 * area, the reply area and each shown photo are registered as child clicks, so the host handles
 * them through the adapter's item-child click listener.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.GoodsCommentItem
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.mvp.widget.SqRoundImageView
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

class GoodsCommentAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    companion object {
        const val ITEM_GOODS_COMMENT = 0// 商品评价 列表
    }

    /**
     * A single formatter is shared by every row of this adapter and uses the device's default
     * locale and time zone.
     */
    private var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    init {
        addItemType(ITEM_GOODS_COMMENT, R.layout.item_goods_comment)// 商品评价 列表
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        // Every item must be non-null and carry GoodsCommentItem data; a null item or other data
        // makes the cast throw.
        val goodsCommentItem = item?.data as GoodsCommentItem

        //头像
        var ivUserAvatar = helper.getView<RoundImageView>(R.id.ivUserAvatar)
        // In the calls below, createTime is multiplied by 1000, treating it as seconds (1 becomes
        // 1000 ms). content goes through URLDecoder, which turns + into a space and %xx escapes
        // into UTF-8 characters, and throws IllegalArgumentException on a malformed escape.
        GlideCenter.get().showCircleImage(ivUserAvatar, goodsCommentItem.userPhoto)
        // 昵称
        helper.setText(R.id.tvUserName, goodsCommentItem.userName)
        //评价时间
        helper.setText(R.id.tvCommentTime, sdf.format(goodsCommentItem.createTime * 1000L))
        // 内容
        helper.setText(R.id.tvContent, URLDecoder.decode(goodsCommentItem.content, "utf-8"))
        //商品规格
        helper.setText(R.id.tvGuige, goodsCommentItem.goodsSpecNames)
        // 评价星数
        var llStarContainer = helper.getView<LinearLayout>(R.id.llStarContainer)
        // The stars are rebuilt on every bind; without removeAllViews, a reused holder would
        // append five more stars to the ones already there.
        llStarContainer.removeAllViews()
        for (i in 0 until 5) {
            val ivStar = mLayoutInflater.inflate(R.layout.item_comment_star, llStarContainer, false) as ImageView
            // The first goodsScore stars are selected: score 3 selects i = 0, 1 and 2, score 0
            // selects none, and any score above 5 selects all five.
            ivStar.isSelected = i <= (goodsCommentItem.goodsScore - 1) //对应上的相同的状态
            llStarContainer.addView(ivStar)
        }
        //赞的人数
        helper.setText(R.id.tvPriseCount, (goodsCommentItem.zanNum).toString())
        helper.addOnClickListener(R.id.rlPriseCount)

        var tvPriseCount = helper.getView<TextView>(R.id.tvPriseCount)
        // The count is marked as liked only when is_zan equals 1; any other value clears the mark.
        tvPriseCount.isSelected =  goodsCommentItem.is_zan == 1

        //评论的人数
        helper.setText(R.id.tvCommentCount, (goodsCommentItem.hfNum).toString())
        helper.addOnClickListener(R.id.rlCommentCount)

        //图片list
        var ivPic1 = helper.getView<SqRoundImageView>(R.id.ivPic1)
        var ivPic2 = helper.getView<SqRoundImageView>(R.id.ivPic2)
        var ivPic3 = helper.getView<SqRoundImageView>(R.id.ivPic3)
        var ivPic4 = helper.getView<SqRoundImageView>(R.id.ivPic4)
        // All four slots start invisible so a reused holder shows no photo from an earlier review.
        ivPic1.visibility = View.INVISIBLE
        ivPic2.visibility = View.INVISIBLE
        ivPic3.visibility = View.INVISIBLE
        ivPic4.visibility = View.INVISIBLE
        var picsContainer = goodsCommentItem.images
        var num: Int
        num = 0
        if (picsContainer != null) {
            for (ss in picsContainer) {
                // An empty URL is skipped without taking a slot, so slots fill in order with
                // non-empty entries only. After four photos num is 4, no branch matches, and any
                // later images are dropped.
                if (ss.length > 0) {
                    when (num) {
                        0 -> {
                            ivPic1.visibility = View.VISIBLE
                            GlideCenter.get().showCrossFadeImage(ivPic1, ss)
                            num++
                            helper.addOnClickListener(R.id.ivPic1)
                        }
                        1 -> {
                            ivPic2.visibility = View.VISIBLE
                            GlideCenter.get().showCrossFadeImage(ivPic2, ss)
                            num++
                            helper.addOnClickListener(R.id.ivPic2)
                        }
                        2 -> {
                            ivPic3.visibility = View.VISIBLE
                            GlideCenter.get().showCrossFadeImage(ivPic3, ss)
                            num++
                            helper.addOnClickListener(R.id.ivPic3)
                        }
                        3 -> {
                            ivPic4.visibility = View.VISIBLE
                            GlideCenter.get().showCrossFadeImage(ivPic4, ss)
                            num++
                            helper.addOnClickListener(R.id.ivPic4)
                        }
                    }
                }
            }
        }
        var llPicContainer = helper.getView<LinearLayout>(R.id.llPicContainer)
        // num counts the photos shown; when there are none (null list, empty list or only empty
        // strings), the whole strip collapses.
        if (num == 0)
            llPicContainer.visibility = View.GONE
        else
            llPicContainer.visibility = View.VISIBLE

        // 回复列表
        val mRecyclerView = helper.getView<RecyclerView>(R.id.cRecyclerView)
        val gridLayoutManager = LinearLayoutManager(mContext)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.layoutManager = gridLayoutManager
        // A new layout manager and a new CommentHfAdapter are set on every bind, so the nested
        // list carries nothing over from the previous review.
        var mCommentAdapter = CommentHfAdapter()
        mRecyclerView.adapter = mCommentAdapter

        val list = mutableListOf<MultiTypeItem<Any>>()
        goodsCommentItem.hf?.forEach {
            with(it) {
                // Writes the review author's name into each reply object itself before wrapping
                // the reply with item type 0.
                this.rootUserName = goodsCommentItem.userName
            }
            list.add(MultiTypeItem(0, it))

        }
        // When hf is null the list stays empty, so replaceData still clears the replies of the
        // previously bound review.
        mCommentAdapter.replaceData(list)
    }
}
