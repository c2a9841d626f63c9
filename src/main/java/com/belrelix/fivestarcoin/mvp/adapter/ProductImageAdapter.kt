/*
 * Feeds a ViewPager with one full-size, center-cropped ImageView per URL in imageList, loaded
 * through GlideCenter. Tapping an image opens SingleImagePreviewActivity with the URL in the
 * "pic_url" extra and a shared-element transition named "image". Views are added to the container
 * in instantiateItem and removed in destroyItem. The page object is the view itself, which
 * isViewFromObject relies on.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.belrelix.fivestarcoin.mvp.view.other.SingleImagePreviewActivity
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import java.util.HashMap

class ProductImageAdapter(private val context: Context,private val imageList: List<String>?): PagerAdapter() {
    private val mViewMap = HashMap<Int, View>()
    override fun getCount(): Int {
        // A null list is shown as an empty pager, so loadImage is never called and its !! never
        // meets null.
        if (imageList == null) {
            return 0 }
        return imageList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return loadImage(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun loadImage(container: ViewGroup, position: Int): ImageView {
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideCenter.get().showCrossFadeImage(image, imageList!![position])
        container.addView(image)
        image.setOnClickListener {
            val intent = Intent(context, SingleImagePreviewActivity::class.java)
            intent.putExtra("pic_url", imageList[position])
            // context must be an Activity for the cast that builds the transition options to
            // succeed.
            context.startActivity(intent, ActivityOptions
                .makeSceneTransitionAnimation(context as Activity, image, "image").toBundle())
        }
        mViewMap[position] = image
        return image
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
