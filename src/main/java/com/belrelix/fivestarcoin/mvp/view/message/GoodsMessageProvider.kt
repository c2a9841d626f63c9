/*
 * Renders goods chat messages in the RongCloud conversation list. Each message's data bytes are
 * turned into a GoodsMessageExtra with Gson, then bound into the inflated view_chat_goods layout
 * as an image, name with attribute, price and an xdPay line. isMessageViewType routes GoodsMessage
 * content to this provider, onCreateMessageContentViewHolder builds the row view, and
 * bindMessageContentViewHolder fills it for each position. Conversation summaries show a fixed
 * localized label rather than product details.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class GoodsMessageProvider : BaseMessageItemProvider<GoodsMessage>() {

    /**
     * Decodes the message's data bytes with the platform default charset and parses the text as
     * GoodsMessageExtra JSON; both binding and clicking call it, so each call parses afresh.
     */
    private fun getMessageExtra(goodsMessage: GoodsMessage?): GoodsMessageExtra {
        var extra = ""
        try {
            extra = String(goodsMessage?.data!!, Charset.defaultCharset())
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return Gson().fromJson(extra, GoodsMessageExtra::class.java)
    }

    override fun onItemClick(
        holder: ViewHolder?,
        conversation: GoodsMessage?,
        message: UiMessage?,
        position: Int,
        messages: List<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        getMessageExtra(conversation)
        return false
    }

    override fun getSummarySpannable(context: Context?, t: GoodsMessage?): Spannable {
        // Ignores the message content and always shows the goods_message string resource as the
        // summary.
        return SpannableString(context?.getString(R.string.goods_message))
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.view_chat_goods, parent, false) as LinearLayout
        return ViewHolder(parent?.context, view)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder?,
        parentHolder: ViewHolder?,
        content: GoodsMessage?,
        message: UiMessage?,
        position: Int,
        messages: List<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val messageExtra = getMessageExtra(content)
        val img = holder?.getView<ImageView>(R.id.imgProduct)
        val name = holder?.getView<TextView>(R.id.tvName)
        val price = holder?.getView<TextView>(R.id.tvPay)
        val xdPay = holder?.getView<TextView>(R.id.tvXdPay)
        img.let {
            GlideCenter.get().showCrossFadeImage(img, messageExtra.img)
        }
        // Name and attribute are joined by two spaces, so name "Tea" and attr "500g" show as "Tea
        // 500g"; pay gets a "￥" prefix, while xdPay is shown exactly as sent.
        name!!.text = "${messageExtra.name}  ${messageExtra.attr}"
        price!!.text = "￥${messageExtra.pay}"
        xdPay!!.text = messageExtra.xdPay
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is GoodsMessage
    }
}
