/*
 * Wraps raw bytes as a RongCloud IM message tagged RC:OrderMessage, with flag bits that mark it
 * counted and persisted. For sending, encode decodes the bytes as UTF-8 text and stores that text
 * under a single content key in a JSON object. Parcel transport instead copies the bytes unchanged
 * through writeToParcel and Creator.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * 说明: 自定义订单消息，重写了编码方法，data 能按 UTF-8 解出时编码为带 content 字段的 json 字符串。
 */
@MessageTag(value = "RC:OrderMessage", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class OrderMessage : MessageContent, Parcelable {

    var data: ByteArray? = null

    constructor(data: ByteArray?) {
        this.data = data
    }

    /**
     * For example, data holding the UTF-8 bytes of {"a":1} encodes to the bytes of
     * {"content":"{\"a\":1}"}, so the payload is embedded as an escaped string, not as a nested
     * object.
     */
    override fun encode(): ByteArray? {

        var jsonStr: String? = null

        try {
            jsonStr = String(data!!, Charset.forName("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        if (jsonStr == null) {
            return null
        }

        val jsonObj = JSONObject()
        jsonObj.put("content", jsonStr)

        try {
            return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeByteArray records a null array, and createByteArray reads it back as null,
        // so a null data survives the round trip.
        parcel.writeByteArray(this.data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderMessage> = Creator()
    }

    class Creator : Parcelable.Creator<OrderMessage> {
        override fun createFromParcel(source: Parcel): OrderMessage {
            return OrderMessage(source.createByteArray())
        }

        override fun newArray(size: Int): Array<OrderMessage?> {
            return arrayOfNulls(size)
        }
    }
}
