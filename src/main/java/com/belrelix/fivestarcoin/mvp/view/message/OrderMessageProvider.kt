/*
 * Renders order messages as cards in the Rong IM chat list. isMessageViewType sends only
 * OrderMessage content here. When a card is bound, the message's raw bytes are parsed as JSON, the
 * "content" string is mapped by Gson to OrderMessageExtra, and the text views and product picture
 * are filled from it. The conversation-list summary is a fixed string resource, and clicks are not
 * consumed.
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

import org.json.JSONObject

class OrderMessageProvider : BaseMessageItemProvider<OrderMessage>() {



    /**
     * 返回一个 ViewHolder 对象。
     */
    override fun onCreateMessageContentViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // The layout's root must be a LinearLayout, or the cast throws. Passing false for
        // attachToRoot leaves adding the view to the list adapter.
        return ViewHolder(parent?.context, LayoutInflater.from(parent?.context).inflate(R.layout.view_chat_order, parent, false) as LinearLayout)
    }


    /**
     * 相当于 ListView 的 onBindViewHolder 中的内容，将 message 信息设置到组件中。
     */
    override fun bindMessageContentViewHolder(holder: ViewHolder?, parentHolder: ViewHolder?, outMessage: OrderMessage?, output: UiMessage?, position: Int,
                                              uiMessageList: MutableList<UiMessage>?, iViewProviderListene: IViewProviderListener<UiMessage>?) {


        // Views are looked up on every bind, and the !! uses below throw if the layout lacks any
        // of these ids.
        val ivOrderImage: ImageView? = holder?.getView(R.id.ivOrderImage)
        val tvText: TextView? = holder?.getView(R.id.tvText)
        val tvNumPay: TextView? = holder?.getView(R.id.tvNumPay)
        val receiverName: TextView? = holder?.getView(R.id.receiverName)
        val receiverPhone: TextView? = holder?.getView(R.id.receiverPhone)
        val tvAdr: TextView? = holder?.getView(R.id.tvAdr)

        val orderMessageExtra = getMessageExtra(outMessage)
        // Only the first order item is shown, so a null or empty item list throws here. For
        // example, name "Tea" and attribute "500g" give "Tea  500g", with two spaces.
        tvText!!.text = orderMessageExtra.orderItemMessageList!![0].productName + "  " + orderMessageExtra.orderItemMessageList!![0].productAttr
        // The count comes from the first item's quantity, while the total is the whole order's
        // amount. Quantity 3 and total 12.5 give "共3件商品，合计￥12.5".
        tvNumPay!!.text = "共${orderMessageExtra.orderItemMessageList!![0].productQuantity}件商品，合计￥${orderMessageExtra.totalAmount}"

        receiverName!!.text = "收货人：${orderMessageExtra.receiverName}"
        receiverPhone!!.text = "电话：${orderMessageExtra.receiverPhone}"
        tvAdr!!.text = "地址：${orderMessageExtra.receiverAddress}"

        // The picture also comes from the first order item.
        GlideCenter.get().showCrossFadeImage(ivOrderImage!!,orderMessageExtra.orderItemMessageList!![0].productPic)
    }

    /**
     * 判断消息是否为订单消息。
     */
    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is OrderMessage
    }

    /**
     * 已知的消息类型，点击时触发的事件。
     */
    override fun onItemClick(holder: ViewHolder?, t: OrderMessage?, output: UiMessage?, position: Int, uiMessageList: MutableList<UiMessage>?,
                             iViewProviderListene: IViewProviderListener<UiMessage>?): Boolean {
        // Returning false reports the click as not handled by this provider.
        return false
    }

    /**
     * 内容处理
     * @param context 应用上下文。
     * @param data 消息内容
     * @return 订单消息的摘要
     */
    override fun getSummarySpannable(context: Context?, data: OrderMessage?): Spannable {
        return SpannableString(context?.getString(R.string.order_message))
    }


    private fun getMessageExtra(message: OrderMessage?): OrderMessageExtra {
        var extraJsonObject: JSONObject? = null
        try {
            // The bytes are decoded with the platform default charset. Null data throws through
            // !!, and malformed JSON raises a JSONException that this catch does not handle.
            extraJsonObject = JSONObject(String(message?.data!!, Charset.defaultCharset()))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val gson = Gson()
        // The order is read from a JSON string stored under the "content" key. optString gives an
        // empty string when that key is absent.
        val messageExtra = gson.fromJson(extraJsonObject!!.optString("content"), OrderMessageExtra::class.java)

        return messageExtra
    }
}
