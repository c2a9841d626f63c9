/*
 * Shows the about screen. initViewAndEvent sets a white status bar, wires the back button and sets
 * the title, then asks the presenter for the content. The reply comes back through
 * getAboutUsSuccess or getAboutUsFailed.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AboutUsContract
import com.belrelix.fivestarcoin.mvp.entity.AboutUs
import com.belrelix.fivestarcoin.mvp.presenter.AboutUsPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseMvpActivity<AboutUsPresenter>(), AboutUsContract.View {

    override fun layoutResID(): Int {
        return R.layout.activity_about_us
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }

        tvTitle.text = getString(R.string.about_us)

        // The request is made once, when the view is set up, so reopening the screen is the only
        // way to refresh it.
        presenter.getAboutUs()
    }

    override fun getAboutUsSuccess(result: AboutUs) {
        tvAboutTitle.text = result?.title
        // The HTML body is rendered only when about is non-empty; a null or blank value leaves
        // tvAboutContent as the layout defined it.
        if (!result?.about.isNullOrEmpty()) {
            tvAboutContent.text = HtmlCompat.fromHtml(result?.about!!, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun getAboutUsFailed(message: String) {
        toast(message)
    }
}
