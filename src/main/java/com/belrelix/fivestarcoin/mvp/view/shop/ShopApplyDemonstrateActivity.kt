/*
 * Shows a read-only summary of a merchant application that the caller passes in. initViewAndEvent
 * reads a MerchantApplyDetailResult parcelable from the intent, sets a white status bar, the title
 * and the back button, and then calls setDataApply. setDataApply copies the shop name, phone,
 * logo, country and address into the views. This class makes no presenter call of its own.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ShopApplyDemonstrateContract
import com.belrelix.fivestarcoin.mvp.entity.MerchantApplyDetailResult
import com.belrelix.fivestarcoin.mvp.presenter.ShopApplyDemonstratePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.NationalUtils
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_shop_apply_demonstrate.*

class ShopApplyDemonstrateActivity : BaseMvpActivity<ShopApplyDemonstratePresenter>(),
        ShopApplyDemonstrateContract.View {

    private var currentApplyDetail: MerchantApplyDetailResult? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // The caller must supply the "merchant_apply_detail" extra, because setDataApply
        // dereferences this field with !! and throws NullPointerException if it is absent.
        currentApplyDetail = intent.getParcelableExtra("merchant_apply_detail")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        tvTitle.text = getString(R.string.become_merchant)
        rlBack.setOnClickListener { onBackPressed() }

        // This has to run after the field is assigned above, since every line in setDataApply
        // reads it.
        setDataApply()

    }

    private fun setDataApply() {
        tvShopName.text = currentApplyDetail!!.shopName
        tvServicePhone.text = currentApplyDetail!!.shopTel
        GlideCenter.get().showCrossFadeImage(ivLogoPic, currentApplyDetail!!.shopImg)
        // areaCode holds a short country code, which NationalUtils turns into a display name for
        // the current context.
        tvCountry.text = NationalUtils.getCountryNameByShort(this, currentApplyDetail!!.areaCode)
        tvAddress.text = currentApplyDetail!!.shopAddress
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shop_apply_demonstrate
    }
}
