/*
 * Shows the message-center menu of three rows, and each row opens NoticeListActivity with a type
 * string and a screen title as extras. NoticeListActivity passes that type unchanged to the
 * presenter's notice-list request, so the strings sent here must be the ones that request expects.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.NoticeContract
import com.belrelix.fivestarcoin.mvp.entity.NoticeListData
import com.belrelix.fivestarcoin.mvp.presenter.NoticePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_notice.*

class NoticeActivity:BaseMvpActivity<NoticePresenter>(),NoticeContract.View ,View.OnClickListener{

    override fun layoutResID(): Int {
        return R.layout.activity_notice
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.message_center)

        llSystem.setOnClickListener(this)

        llOrder.setOnClickListener(this)

        llGoods.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Click ids not listed here are ignored, as is a null view.
        when (v?.id) {
            R.id.llSystem -> {
                val intent = Intent(this,NoticeListActivity::class.java)
                // The list screen reads both "type" and "title" in initViewAndEvent, so every
                // branch sets both keys.
                intent.putExtra("type","1")
                intent.putExtra("title",getString(R.string.xitong_notice))
                startActivity(intent)
            }
            R.id.llOrder -> {
                val intent = Intent(this,NoticeListActivity::class.java)
                intent.putExtra("type","2")
                intent.putExtra("title",getString(R.string.order_notice))
                startActivity(intent)
            }
            R.id.llGoods -> {
                val intent = Intent(this,NoticeListActivity::class.java)
                intent.putExtra("type","4")
                intent.putExtra("title",getString(R.string.user_notice))
                startActivity(intent)
            }
        }

    }

    // These list callbacks are overrides from NoticeContract.View, and this screen only routes to
    // the list screen, so they do nothing.
    override fun getNoticeListSuccess(result: NoticeListData) {

    }

    override fun getNoticeListFailed(message: String) {

    }
}
