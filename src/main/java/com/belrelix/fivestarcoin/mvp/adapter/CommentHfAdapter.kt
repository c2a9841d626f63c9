/*
 * Lists the replies under a goods comment. Each Hf becomes the replier's nickname, a formatted
 * time and one HTML line made of the reply label, the replied-to user's name and the URL-decoded
 * content.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.mvp.entity.Hf

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

class CommentHfAdapter :BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {
    /**
     * One formatter is reused for every row. SimpleDateFormat is not thread-safe, so binding must
     * stay on one thread.
     */
    private var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    companion object {
        const val ITEM_COMMENT_HF = 0
    }

    init {
        addItemType(ITEM_COMMENT_HF, R.layout.item_goods_comment_hf)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>?) {
        val hf = item?.data as Hf
        // Content arrives URL-encoded as UTF-8; decoding turns "%20" or "+" into a space.
        val content = URLDecoder.decode(hf.content, "utf-8")
        val value =
            " <font color='#454545'>" + mContext.resources.getString(R.string.reply) + "   </font><font color='#7F80A2'>" + hf.rootUserName + " : </font> <font color='#454545'>" + content + "</font>"
        helper.setText(R.id.tvHfUserName, hf.nickname)
            .setText(R.id.tvHfTime, sdf.format(hf.createTime * 1000L))
            .setText(R.id.tvHfContent, Html.fromHtml(value))
    }
}
