/*
 * Shows a full-screen image under a transparent status bar and closes when either the close icon
 * or the background is tapped, using a custom exit animation. The image load is posted 100 ms
 * after setup.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.os.Handler
import android.view.View

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.GoodsSyContract
import com.belrelix.fivestarcoin.mvp.presenter.GoodSyPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.activity_goods_sq.*

class GoodsSyActivity : BaseMvpActivity<GoodSyPresenter>(), GoodsSyContract.View, View.OnClickListener {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.makeStatusBarTransparent(this, false, llRoot, bgView)
        ivClose.setOnClickListener(this)
        bgView.setOnClickListener(this)
        // Handler() binds to the current thread's looper, here the main thread, so the load runs
        // there 100 ms later.
        Handler().postDelayed({
            GlideCenter.get().showCrossFadeImage(ivBg, "http://images.example/suyuan-desc.png")
        }, 100)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose, R.id.bgView -> {
                finish()
                // Called right after finish so the closing uses pop_up_exit, with no enter
                // animation for the screen beneath.
                overridePendingTransition(0, R.anim.pop_up_exit)
            }
        }
    }

    override fun layoutResID(): Int = R.layout.activity_goods_sq
}
