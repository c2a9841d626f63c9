/*
 * Shows the organization screen's background image for the app's current locale. initViewAndEvent
 * shows a loading overlay and asks the presenter for the MainOrgBg that matches
 * MyApplication.localeString. On success, the first entry of zhuti goes to
 * GlideCenter.showLongImage. That loader's finish and failure callbacks hide the overlay. If the
 * request itself fails, the overlay is hidden and the message is shown in a toast.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.view.View
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.OrgContract
import com.belrelix.fivestarcoin.mvp.entity.MainOrgBg
import com.belrelix.fivestarcoin.mvp.presenter.OrgPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_org.*

/**
 * 机构
 */
class OrgActivity : BaseMvpActivity<OrgPresenter>(), OrgContract.View {

    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        //返回
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.main_obj_desc)
        // The overlay stays up until the image has loaded, the image has failed to load, or the
        // request has failed.
        rlLoading.visibility = View.VISIBLE

        presenter.getMainOrgBg(MyApplication.localeString)
    }

    override fun getMainOrgBgSuccess(result: MainOrgBg) {
        // Only the first zhuti entry is used, so the result must contain at least one entry.
        GlideCenter.get().showLongImage(this, ivBg, result.zhuti[0], object : GlideCenter.ILoadingProgress {
            override fun onStarted() {
            }

            override fun onFinish() {
                rlLoading.visibility = View.GONE
            }

            override fun onFailed() {
                rlLoading.visibility = View.GONE
            }
        })
    }

    override fun getMainOrgBgFailed(message: String) {
        rlLoading.visibility = View.GONE
        toast(message)
    }

    override fun layoutResID() = R.layout.activity_org
}
