/*
 * Loads the user's share poster and lets the user save it to the gallery. initViewAndEvent wires
 * the title bar and the save button, then asks the presenter for the poster of kind SHARE_POSTER.
 * The success reply loads the picture into ivPoster, and the failure reply shows the message.
 * Saving goes through savePoster, which captures ivPoster as it is drawn, so it saves only what
 * has already loaded.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ShareContract
import com.belrelix.fivestarcoin.mvp.entity.SharePostResult
import com.belrelix.fivestarcoin.mvp.presenter.SharePresenter
import com.belrelix.fivestarcoin.utils.BitmapUtil
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.PermissionManager
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_share.*

/**
 * The user's share poster: the picture the server names in SharePostResult.share, which can be
 * saved to the gallery to pass it on.
 */
class ShareActivity : BaseMvpActivity<SharePresenter>(), ShareContract.View {

    override fun layoutResID(): Int = R.layout.activity_share

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.mine_share)

        tvSave.setOnClickListener {
            // Saving needs storage access. Without it, the user is asked first, and savePoster
            // runs only from onGranted. A denial ends with a toast.
            if (!PermissionManager.isGranted("android.permission-group.STORAGE")) {
                val map = HashMap<String, String>()
                map["MDroidS.permission-group.STORAGE"] = getString(R.string.storage_save)
                PermissionManager.permission(this, map, object : PermissionManager.OnPermissionGrantCallback {
                    override fun onGranted() {
                        savePoster()
                    }

                    override fun onDenied() {
                        toast(getString(R.string.permission_denied))
                    }
                }, "MDroidS.permission-group.STORAGE")
            } else {
                savePoster()
            }
        }

        // Asked once per screen, with no retry after a failure.
        presenter.getSharePost(SHARE_POSTER)
    }

    private fun savePoster() {
        // Captures the image shown in ivPoster rather than fetching result.share again.
        val bitmap = BitmapUtil.convertViewToBitmap(ivPoster)
        // The millisecond time in the name keeps repeated saves apart. If the capture returns null
        // or saveBitmap returns false, no message is shown.
        if (bitmap != null && BitmapUtil.saveBitmap(this, bitmap, "Share_" + System.currentTimeMillis() + ".jpg")) {
            toast(getString(R.string.save_success))
        }
    }

    override fun getSharePostSuccess(result: SharePostResult) {
        // The loading view stays up until a reply of either kind arrives.
        rlLoading.visibility = View.GONE
        GlideCenter.get().showImage(ivPoster, result.share)
    }

    override fun getSharePostFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    companion object {
        // The poster kind asked of the server.
        const val SHARE_POSTER = 1
    }
}
