package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * 说明: 自定义商品消息，data 是 GoodsMessageExtra 的 json（UTF-8），发送时原样编码。
 */
@MessageTag(value = "RC:GoodsMessage", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class GoodsMessage : MessageContent, Parcelable {

    var data: ByteArray? = null

    /**
     * Takes the json body as received or as built by the sender.
     */
    constructor(data: ByteArray?) {
        this.data = data
    }

    /**
     * Returns the body as a json object in UTF-8, or null when data is missing or not json.
     */
    override fun encode(): ByteArray? {
        val bytes = data ?: return null
        return try {
            JSONObject(String(bytes, Charset.forName("UTF-8"))).toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(this.data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsMessage> = Creator()
    }

    class Creator : Parcelable.Creator<GoodsMessage> {
        override fun createFromParcel(source: Parcel): GoodsMessage {
            return GoodsMessage(source.createByteArray())
        }

        override fun newArray(size: Int): Array<GoodsMessage?> {
            return arrayOfNulls(size)
        }
    }
}
