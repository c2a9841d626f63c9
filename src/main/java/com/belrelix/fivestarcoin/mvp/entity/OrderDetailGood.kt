/*
 * Carries one order's details (amounts, delivery, receiver, shop and status fields) as an
 * immutable value that Android can pass between components inside a Parcel. writeToParcel flattens
 * the fields in declaration order, and the secondary constructor reads them back in that same
 * order. CREATOR is what the platform calls to rebuild an instance. The two sides share no state
 * but must stay in lockstep: adding, removing or reordering a field on one side only shifts every
 * later read.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable, so any of them may be absent; as a data class, equality, hashCode and
 * copy come from these constructor fields.
 */
data class OrderDetailGood(
    val autoConfirmDay: Int?,
    val confirmStatus: Int?,
    val createTime: String?,
    val deliveryCompany: String?,
    val deliverySn: String?,
    val deliveryTime: String?,
    val freightAmount: Double?,
    val freightType: Int?,
    val orderSn: String?,
    val payAmount: Double?,
    val payType: Int?,
    val paymentTime:  String?,
    val receiveTime: String?,
    val receiverAddress:  String?,
    val receiverContry:  String?,
    val receiverDistrict: String?,
    val receiverName:  String?,
    val receiverPhone:  String?,
    val receiverPostCode:  String?,
    val refundState: Int?,
    val settlementPrice: Double?,
    val shopId: Int?,
    val shopName: String?,
    val status: Int?,
    val totalAmount:Double?,
    val totalContryAmounnt: Double?,
    val totalNum:Double?,
    val totalOrderId:Int?,
    val totalOrderSn: String?) : Parcelable {
    // Nullable numbers are preceded by a presence flag (1 = value follows, 0 = null).
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else
                parcel.readDouble(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            if (parcel.readInt() == 0) null else
                parcel.readDouble(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            if (parcel.readInt() == 0) null else
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else
                parcel.readDouble(),
            if (parcel.readInt() == 0) null else
                parcel.readInt(),
            parcel.readString()) {
    }

    /**
     * Writes every field in declaration order, mirroring the parcel constructor read for read;
     * flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: autoConfirmDay = 7 writes 1 then 7; null writes only 0, and the reader then
        // skips the value read, so both sides consume the same number of slots.
        if (autoConfirmDay != null) {
            parcel.writeInt(1)
            parcel.writeInt(autoConfirmDay!!)
        }else{
            parcel.writeInt(0)
        }
        if (confirmStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(confirmStatus!!)
        }else{
            parcel.writeInt(0)
        }
        // Strings need no presence flag because writeString accepts null and readString gives it
        // back.
        parcel.writeString(createTime)
        parcel.writeString(deliveryCompany)
        parcel.writeString(deliverySn)
        parcel.writeString(deliveryTime)
        // Doubles use the same flag followed by writeDouble; the reader must call readDouble here,
        // since reading an Int in its place would misalign everything after it.
        if (freightAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(freightAmount!!)
        }else{
            parcel.writeInt(0)
        }
        if (freightType != null) {
            parcel.writeInt(1)
            parcel.writeInt(freightType!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(orderSn)
        if (payAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(payAmount!!)
        }else{
            parcel.writeInt(0)
        }
        if (payType != null) {
            parcel.writeInt(1)
            parcel.writeInt(payType!!)
        }else{
            parcel.writeInt(0)
        }
        // paymentTime through receiverPostCode are eight consecutive strings, matching the eight
        // readString calls between payType and refundState in the constructor.
        parcel.writeString(paymentTime)
        parcel.writeString(receiveTime)
        parcel.writeString(receiverAddress)
        parcel.writeString(receiverContry)
        parcel.writeString(receiverDistrict)
        parcel.writeString(receiverName)
        parcel.writeString(receiverPhone)
        parcel.writeString(receiverPostCode)
        if (refundState != null) {
            parcel.writeInt(1)
            parcel.writeInt(refundState!!)
        }else{
            parcel.writeInt(0)
        }
        if (settlementPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(settlementPrice!!)
        }else{
            parcel.writeInt(0)
        }
        if (shopId != null) {
            parcel.writeInt(1)
            parcel.writeInt(shopId!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(shopName)
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        }else{
            parcel.writeInt(0)
        }
        // totalAmount, totalContryAmounnt and totalNum are three Doubles in a row, followed by the
        // Int totalOrderId; the constructor reads them in exactly that type sequence.
        if (totalAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalAmount!!)
        }else{
            parcel.writeInt(0)
        }
        if (totalContryAmounnt != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalContryAmounnt!!)
        }else{
            parcel.writeInt(0)
        }
        if (totalNum != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalNum!!)
        }else{
            parcel.writeInt(0)
        }
        if (totalOrderId != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalOrderId!!)
        }else{
            parcel.writeInt(0)
        }
        // This string ends the layout; nothing may be written after it unless the constructor also
        // reads it.
        parcel.writeString(totalOrderSn)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it when unparcelling; it passes the parcel straight to
     * the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<OrderDetailGood> {
        override fun createFromParcel(parcel: Parcel): OrderDetailGood {
            return OrderDetailGood(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the caller to populate.
         */
        override fun newArray(size: Int): Array<OrderDetailGood?> {
            return arrayOfNulls(size)
        }
    }


}
