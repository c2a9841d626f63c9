/*
 * Binds a grid of selectable images in which each row is one of five view types: two "add" tiles
 * and three picture tiles. The init block maps every type to a layout. convert() then casts the
 * row's data to the type that its view type expects, loads the picture, and registers the tile's
 * buttons as child clicks so taps reach the caller's child-click listener. Picture rows built from
 * a picked File hold an ImageSelectBean, which can pass through a Parcel; the other picture rows
 * hold a plain String path.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.MultiTypeItem
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import java.io.File

class ImageSelectAdapter : BaseMultiItemQuickAdapter<MultiTypeItem<Any>, BaseViewHolder>(null) {

    init {
        addItemType(IMAGE_TYPE_ADD,R.layout.item_image_add)
        addItemType(IMAGE_TYPE_ADD2,R.layout.item_image_add2)
        // The three picture types share one layout and differ only in their data type and in
        // whether the close button is live.
        addItemType(IMAGE_TYPE_PIC,R.layout.item_image)
        addItemType(IMAGE_TYPE_PIC2,R.layout.item_image)
        addItemType(IMAGE_TYPE_PIC3,R.layout.item_image)
    }

    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<Any>) {
        helper.apply {
            when(item.itemType){
                IMAGE_TYPE_ADD,IMAGE_TYPE_ADD2->{
                    addOnClickListener(R.id.llAdd)
                }
                IMAGE_TYPE_PIC->{
                    // Data must be an ImageSelectBean here; any other type throws
                    // ClassCastException.
                    val imageSelectBean=item.data as ImageSelectBean
                    GlideCenter.get().showCrossFadeImage(getView(R.id.ivImage),imageSelectBean.path)
                    addOnClickListener(R.id.rlClose)
                }
                IMAGE_TYPE_PIC2->{
                    val imageStr=item.data as String
                    GlideCenter.get().showCrossFadeImage(getView(R.id.ivImage),imageStr)
                    // This type shows the image read-only: the close button is hidden rather than
                    // wired.
                    getView<RelativeLayout>(R.id.rlClose).visibility= View.GONE
                }
                IMAGE_TYPE_PIC3->{
                    val imageStr=item.data as String
                    GlideCenter.get().showCrossFadeImage(getView(R.id.ivImage),imageStr)
                    addOnClickListener(R.id.rlClose)
                }
            }
        }
    }

    data class ImageSelectBean(var path:File?=null):Parcelable{
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // File is Serializable, so the nullable path round-trips, and a null path comes back
            // as null in createFromParcel.
            parcel.writeSerializable(path)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageSelectBean>{
                override fun createFromParcel(source: Parcel): ImageSelectBean {
                    return ImageSelectBean(source.readSerializable() as File?)
                }

                override fun newArray(size: Int): Array<ImageSelectBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Type ids are not in declaration order: the add tiles are 0 and 2, and the pictures are
         * 1, 3 and 4. Each must stay unique for addItemType.
         */
        const val IMAGE_TYPE_ADD=0//图片添加
        const val IMAGE_TYPE_ADD2=2//图片添加
        const val IMAGE_TYPE_PIC=1//图片
        const val IMAGE_TYPE_PIC2=3//图片
        const val IMAGE_TYPE_PIC3=4//图片

    }
}
