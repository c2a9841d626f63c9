/*
 * Shows a swipeable, full-screen set of images whose list and starting index arrive as intent
 * extras, with a row of dot indicators beneath it. initViewAndEvent runs its steps in a fixed
 * order: read the extras, attach the adapter and jump to the start page, build one indicator view
 * per image, then wire the listeners. setListener reads the indicator at mStartPosition, so the
 * dots must already exist when it runs. onPageSelected keeps mCurrentPosition and the dots'
 * enabled flags in step by disabling every other dot and enabling the selected one, and a page
 * transformer shrinks pages as they slide away from the centre.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.ImagePreviewAdapter
import com.belrelix.fivestarcoin.mvp.contract.ImagePreviewContract
import com.belrelix.fivestarcoin.mvp.presenter.ImagePreviewPresenter
import com.belrelix.fivestarcoin.mvp.widget.ExpandViewPager
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_image_preview.*

/**
 * 图片预览
 */
class ImagePreviewActivity : BaseMvpActivity<ImagePreviewPresenter>(),ImagePreviewContract.View {

    override fun layoutResID(): Int {
        return R.layout.activity_image_preview
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    // 当前viewPager选中的图片位置
    private var mCurrentPosition = 0
    //从第几张开始显示
    private var mStartPosition = 0
    // 开始滑动时viewPager的图片位置
    private var startScrollingPosition = 0
    // viewPager的adapter
    private var adapter: ImagePreviewAdapter? = null

    private var picDialog:Dialog? =null

    /**
     * 图集数据集合
     */
    private var imageList: List<Any>? = null

    override fun initViewAndEvent() {
        // 初始化状态栏
        EasyStatusBar.makeStatusBarTransparent(this, false, rlRoot, rlBack)

        rlBack.setOnClickListener {
            onBackPressed()
        }

        getIntentData()
        renderView()
        getData()
        setListener()
    }


    // 页码滑动监听
    private fun setListener() {
        // 初始化指示器
        val indicator = main_linear!!.getChildAt(mStartPosition)
        // Only the starting dot is enabled at first, because getData created every dot disabled.
        indicator.isEnabled = true
        // 设置滑动监听
        imageBrowseViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {// 滑动结束，即切换到新的页面的时候
                // 隐藏其他指示器
                hideAllIndicator(position)
                // 显示对应的指示器
                val mIndicator = main_linear!!.getChildAt(position)
                mIndicator.isEnabled = true
                mCurrentPosition = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the page that was showing when a drag begins.
                    startScrollingPosition = imageBrowseViewPager?.currentItem!!
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    val stopScrollingPosition = imageBrowseViewPager?.currentItem!!
                }

            }
        })
        // 设置页面转场动画
        imageBrowseViewPager!!.setPageTransformer(false) { page, position ->
            val scale = 0.5f + (Math.abs(Math.abs(position) - 1)) / 2
            // The scale is 1 for the centred page (position 0) and 0.5 at one page away; for
            // example, position 0.5 gives |0.5 - 1| / 2 = 0.25, so the scale is 0.75.
            page.scaleX = scale
            page.scaleY = scale
        }
    }

    //隐藏除了当前选中页以外的其他指示器
    private fun hideAllIndicator(position: Int) {
        // Loops over the image indexes, so main_linear is expected to hold one child per image, as
        // getData builds it.
        for (i in imageList!!.indices) {
            if (i != position) {
                val mIndicator = main_linear!!.getChildAt(i)
                mIndicator.isEnabled = false
            }
        }
    }

    // 渲染界面
    private fun renderView() {
        // 获取图集图片数据
        val list = imageList
        if (list != null) {
            // A single image needs no indicator row, so the row is hidden.
            if (list.size == 1) {
                main_linear!!.visibility = View.GONE
            } else {
                main_linear!!.visibility = View.VISIBLE
            }
        } else {
            // Without an image list, no adapter is set and the pager stays empty.
            return
        }
        // 设置viewPager 中图片展示的回调
        adapter = ImagePreviewAdapter(this, list, object : ImagePreviewAdapter.ProgressListener{
            override fun hideDialog() {
            }

            override fun showDialog() {
            }

        })
        // The offscreenPageLimit set below equals the list size, so no page is destroyed when it
        // leaves the screen.
        imageBrowseViewPager?.adapter = adapter
        // viewPager 缓存页面
        imageBrowseViewPager?.offscreenPageLimit = list.size
        // 显示对应的图片
        imageBrowseViewPager?.currentItem = mStartPosition
    }

    //获取图集数据
    private fun getIntentData() {
        if (intent != null) {
            // start_image_position defaults to 0 when the extra is absent, and the same index
            // seeds mCurrentPosition.
            mStartPosition = intent.getIntExtra("start_image_position", 0)
            mCurrentPosition = mStartPosition
            imageList = intent.getStringArrayListExtra("image_list") as List<String>
        }
    }

    //初始化指示器
    private fun getData() {
        for ((index, childCount) in imageList!!.withIndex()) {
            val view = View(this)
            // Selection is shown by toggling isEnabled on these views rather than isSelected.
            view.setBackgroundResource(R.drawable.selector_guide_indicator)
            // 初始时所有指示器都不被选中
            view.isEnabled = false
            // 设置指示器的大小
            val layoutParams = LinearLayout.LayoutParams(20, 20)
            // 如果不是第一个指示器，则设置左侧间距，达到排满一行的效果
            if (index != 0) {
                // Only the indicator at position 0 gets no left
                // margin.
                layoutParams.leftMargin = 20
            }
            // The 20 × 20 size and the 20 left margin are raw pixels, since
            // LinearLayout.LayoutParams takes pixel values.
            main_linear!!.addView(view, layoutParams)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if one was created, so it is not left attached to the destroyed
        // window.
        picDialog?.dismiss()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, so the fade animations replace
        // the default exit transition.
        overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_fade_in)
    }
}
