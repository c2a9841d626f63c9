package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcel
import android.os.Parcelable
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * 说明: 自定义转账消息，data 是 TransferMessageExtra 的 json（UTF-8），发送时原样编码。
 */
@MessageTag(value = "RC:TransferMessage", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class TransferMessage : MessageContent, Parcelable {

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
        val CREATOR: Parcelable.Creator<TransferMessage> = Creator()
    }

    class Creator : Parcelable.Creator<TransferMessage> {
        override fun createFromParcel(source: Parcel): TransferMessage {
            return TransferMessage(source.createByteArray())
        }

        override fun newArray(size: Int): Array<TransferMessage?> {
            return arrayOfNulls(size)
        }
    }
}
