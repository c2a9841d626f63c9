package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Address(
  val address: String,//地址 string 地址
  val address_id: Int,//地址id int 地址id
  val district: String,//地区id district string 地区id
  val isdefault: Int,//1为默认地址,0或其他值为非默认地址 isdefault int 1为默认地址,0或其他值为非默认地址
  val mobile: String,//联系方式 mobile string 联系方式
  val nickname: String,//真实姓名 nickname string 真实姓名
  val postcode: String//邮政编码 postcode string 邮政编码
) :Parcelable{
  /**
   * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so
   * reordering or adding a field means changing both places together.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readInt(),
    parcel.readString(),
    parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(address)
    parcel.writeInt(address_id)
    parcel.writeString(district)
    // Written as the raw Int. 1 marks the default address; 0 or any other value means not default.
    parcel.writeInt(isdefault)
    parcel.writeString(mobile)
    parcel.writeString(nickname)
    parcel.writeString(postcode)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Address> {
    override fun createFromParcel(parcel: Parcel): Address {
      return Address(parcel)
    }

    override fun newArray(size: Int): Array<Address?> {
      return arrayOfNulls(size)
    }
  }


}
