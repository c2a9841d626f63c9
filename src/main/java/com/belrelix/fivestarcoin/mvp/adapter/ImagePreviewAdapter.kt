/*
 * Pages through images in a ViewPager, one zoomable PhotoView per page, created in instantiateItem
 * and removed in destroyItem. Each page loads its image through GlideCenter and reports start,
 * failure and finish to the ProgressListener, so the host can show or hide a dialog. Tapping a
 * page calls onBackPressed on the context, which therefore must be an Activity.
 */
package com.belrelix.fivestarcoin.mvp.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.luck.picture.lib.photoview.PhotoView

import java.util.HashMap

class ImagePreviewAdapter(private val context: Context, private val imageList: List<Any>?,listener: ProgressListener) : PagerAdapter() {
    private var mViewMap: HashMap<Int, View> = HashMap()
    private  var progressListener: ProgressListener? = listener

    override fun getCount(): Int {
        // A null list yields zero pages, so the pager never asks loadImage for a position and
        // imageList!! is not reached.
        return if (imageList == null) {
            0
        } else {
            imageList.size
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return loadImage(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun loadImage(container: ViewGroup, position: Int): PhotoView {
        val image  = PhotoView(context)
        image.isEnabled = true
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // Pinch zoom is limited to between 0.8 and 2 times the fitted size.
        image.maximumScale = 2f
        image.minimumScale = .8f
        GlideCenter.get().showImageWithCallback(image,imageList!![position],object : GlideCenter.ILoadingProgress {
            override fun onStarted() {
                progressListener?.showDialog()
            }

            override fun onFailed() {
                progressListener?.hideDialog()
            }

            override fun onFinish() {
                progressListener?.hideDialog()
            }

        })

        // tapping the image closes the preview
        image.setOnClickListener( object: View.OnClickListener {
            override fun onClick(view: View) {
                image.isEnabled = false
                (context as Activity).onBackPressed()
            }
        })

        container.addView(image)
        mViewMap[position] = image
        return image
    }

    override fun isViewFromObject(view: View, `o`: Any): Boolean {
        // An identity check works because instantiateItem returns the PhotoView itself as the page
        // key.
        return view === o
    }

    interface ProgressListener{
        fun showDialog()
        fun hideDialog()
    }

}
