/*
 * Shows the text of one system message, received in the "message_detail" intent extra, under a
 * fixed title with a back button.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.MessageDetailContract
import com.belrelix.fivestarcoin.mvp.presenter.MessageDetailPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_message_detail.*

class MessageDetailActivity : BaseMvpActivity<MessageDetailPresenter>(), MessageDetailContract.View {

    private var messageDetail: String? = ""
    override fun layoutResID(): Int {
        return R.layout.activity_message_detail
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.message_detail)
        rlBack.setOnClickListener { onBackPressed() }
        messageDetail = intent.getStringExtra("message_detail")
        // A missing or empty extra leaves tvContent with whatever text the layout already gives
        // it.
        if (!messageDetail.isNullOrEmpty()) {
            tvContent.text = messageDetail
        }
    }
}
