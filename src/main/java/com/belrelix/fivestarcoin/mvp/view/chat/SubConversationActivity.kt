/*
 * Shows the system message screen: a white status bar, a back button, a title taken from
 * R.string.system_message and a report button. The report button opens FeedbackActivity with
 * feed_back_type 2 and is_solid_token true. The list itself is an AppSubConversationListFragment
 * placed into R.id.container when the screen is set up.
 */
package com.belrelix.fivestarcoin.mvp.view.chat

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SubConversationContract
import com.belrelix.fivestarcoin.mvp.presenter.SubConversationPresenter
import com.belrelix.fivestarcoin.mvp.view.setting.FeedbackActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import io.rong.imkit.subconversationlist.SubConversationListFragment

/**
 * @function 系统消息
 */
class SubConversationActivity : BaseMvpActivity<SubConversationPresenter>(),
    SubConversationContract.View {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.system_message)
        // ivJubao is fetched as a TextView, so the view with that id must be a TextView or one of
        // its subclasses, or the cast fails here.
        findViewById<TextView>(R.id.ivJubao).setOnClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            intent.putExtra("feed_back_type", 2)
            intent.putExtra("is_solid_token", true)
            startActivity(intent)
        }

        // Typed as SubConversationListFragment, so AppSubConversationListFragment must extend it.
        var fragment: SubConversationListFragment = AppSubConversationListFragment()
        var fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace removes any fragment already in the container first, and commit only schedules
        // the change, so the list appears after this method returns.
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_sub_conversation
    }
}
