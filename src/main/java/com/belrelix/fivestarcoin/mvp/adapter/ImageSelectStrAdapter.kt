/*
 * Follows the same pattern as the File-based selector, reduced to two view types. The add tile
 * reports llAdd as a child click. The picture tile loads the String path held in its
 * ImageSelectBean and reports rlClose clicks. The bean carries only that path and can be sent
 * through a Parcel.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

class ImageSelectStrAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    init {
        addItemType(IMAGE_TYPE_ADD,R.layout.item_image_add)
        addItemType(IMAGE_TYPE_PIC,R.layout.item_image)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>) {
        helper.apply {
            when(item.itemType){
                IMAGE_TYPE_ADD->{
                    addOnClickListener(R.id.llAdd)
                }
                IMAGE_TYPE_PIC->{
                    // Data must be this file's ImageSelectBean, not the one nested in
                    // ImageSelectAdapter; the two share a name but are different classes.
                    val imageSelectBean=item.data as ImageSelectBean
                    GlideCenter.get().showCrossFadeImage(getView(R.id.ivImage),imageSelectBean.path)
                    addOnClickListener(R.id.rlClose)
                }
            }
        }
    }

    data class ImageSelectBean(var path:String):Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageSelectBean>{
                override fun createFromParcel(source: Parcel): ImageSelectBean {
                    // The path is always written non-null, so the read should return a string; a
                    // null from the parcel throws here.
                    return ImageSelectBean(source.readString()!!)
                }

                override fun newArray(size: Int): Array<ImageSelectBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        const val IMAGE_TYPE_ADD=0//图片添加
        const val IMAGE_TYPE_PIC=1//图片
    }
}
