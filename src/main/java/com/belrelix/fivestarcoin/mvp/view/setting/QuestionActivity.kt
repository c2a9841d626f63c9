/*
 * Shows a help screen whose body is an HTML string passed in through the Intent extra
 * "dom_content" and rendered into tvContent in compact HTML mode.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.QuestionContract
import com.belrelix.fivestarcoin.mvp.presenter.QuestionPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_question.*

class QuestionActivity : BaseMvpActivity<QuestionPresenter>(), QuestionContract.View {
    // Starts as an empty string but is overwritten with the extra, which is null when the caller
    // sets none.
    private var contentDom: String? = ""
    override fun initInject() {
        getActivityComponent().inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_question
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = getString(R.string.help_reverse)

        contentDom = intent.getStringExtra("dom_content")
        // A missing or empty extra skips rendering, so tvContent keeps whatever the layout gives
        // it.
        contentDom?.let {
            if (it.isNotEmpty()) {
                tvContent.text = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }
    }
}
