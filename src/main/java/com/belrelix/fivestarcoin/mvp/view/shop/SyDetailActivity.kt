/*
 * Shows the detail for one order: it reads the "order_id" extra, asks the presenter for the data
 * and fills the image and text views from the returned SyDetail. The request starts in
 * initViewAndEvent, and the answer arrives through syDetailSuccess or syDetailFailed.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SyDetailContract
import com.belrelix.fivestarcoin.mvp.entity.SyDetail
import com.belrelix.fivestarcoin.mvp.presenter.SyDetailPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

import kotlinx.android.synthetic.main.activity_sy_detail.*

class SyDetailActivity : BaseMvpActivity<SyDetailPresenter>(), SyDetailContract.View {
    // Filled from the launching intent before the request is made.
    var orderId: String = ""
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary), true)
        tvTitle.text = "溯源详情"
        tvTitle.setTextColor(Color.parseColor("#ffffff"))
        rlBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        orderId = intent.getStringExtra("order_id")
        // The request is sent once during setup, and the result comes back through the contract
        // callbacks below.
        presenter.getSyDetailInfo(orderId)
    }

    override fun layoutResID(): Int = R.layout.activity_sy_detail

    override fun syDetailSuccess(syDetail: SyDetail) {
        // The product picture is loaded with a cross-fade into ivImg.
        GlideCenter.get().showCrossFadeImage(ivImg,syDetail.productPic)
        // tv_title is a view distinct from the bar's tvTitle set in initViewAndEvent, and it gets
        // the product name.
        findViewById<TextView>(R.id.tv_title).text = syDetail.productName
        findViewById<TextView>(R.id.tv1).text = syDetail.originCountry
        findViewById<TextView>(R.id.tv2).text = syDetail.departureCountry
        findViewById<TextView>(R.id.tv3).text = syDetail.loadingPort
        findViewById<TextView>(R.id.tv4).text = syDetail.transportMode
        findViewById<TextView>(R.id.tv5).text = syDetail.importedCoast
        findViewById<TextView>(R.id.tb1).text = syDetail.qualityQuarantineNum
        findViewById<TextView>(R.id.tb2).text = syDetail.chineseCustomsNum
    }

    // A failure leaves the views as the layout defines them.
    override fun syDetailFailed(message: String) {
    }
}
