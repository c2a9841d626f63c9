/*
 * Shows one image full screen from the URL in the "pic_url" extra. It loads the image through
 * GlideCenter's long-image loader, under a transparent status bar, with a back button.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SingleImagePreviewContract
import com.belrelix.fivestarcoin.mvp.presenter.SingleImagePreviewPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_single_image_preview.*

class SingleImagePreviewActivity : BaseMvpActivity<SingleImagePreviewPresenter>(),
                                   SingleImagePreviewContract.View
{

    override fun initInject()
    {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int
    {
        return R.layout.activity_single_image_preview
    }

    // Starts empty and is replaced by the extra, which is null when the intent does not carry it.
    private var picUrl: String? = ""

    override fun initViewAndEvent()
    {
        picUrl = intent.getStringExtra("pic_url")
        EasyStatusBar.makeStatusBarTransparent(
            this,
            false,
            rlRoot,
            rlBack
        )
        rlBack.setOnClickListener {
            onBackPressed()
        }
        // The progress callbacks are empty, so start, finish and failure show no feedback.
        GlideCenter.get().showLongImage(this, ivImage, picUrl, object: GlideCenter.ILoadingProgress{
            override fun onFailed() {
            }

            override fun onFinish() {
            }

            override fun onStarted() {
            }
        })
    }

}
