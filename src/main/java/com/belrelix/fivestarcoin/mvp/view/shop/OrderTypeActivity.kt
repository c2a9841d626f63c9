/*
 * Hosts an OrderTabFragment for one order category, chosen by the integer "order_fragment_type"
 * extra. The same value picks the title and is forwarded unchanged to the fragment's arguments
 * under the same key. A value matching none of the five FinalParams constants gets the unknown
 * title.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.OrderTypeContract
import com.belrelix.fivestarcoin.mvp.presenter.OrderTypePresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_order_type.*

class OrderTypeActivity : BaseMvpActivity<OrderTypePresenter>(), OrderTypeContract.View {

    // Stays -1 if the extra is absent.
    private var currentType = -1

    override fun layoutResID(): Int {
        return R.layout.activity_order_type
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        currentType = intent.getIntExtra("order_fragment_type", -1)
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)

        // title by order fragment type
        tvTitle.text = when (currentType) {
            FinalParams.ORDER_TYPE_NOT_PAY -> getString(R.string.un_pay)
            FinalParams.ORDER_TYPE_NOT_SHIPMENT -> getString(R.string.un_shipping)
            FinalParams.ORDER_TYPE_NOT_RECEIVE -> getString(R.string.un_receive)
            FinalParams.ORDER_TYPE_NOT_COMMENT -> getString(R.string.un_comment)
            FinalParams.ORDER_TYPE_HAS_REFUND -> getString(R.string.refund)
            else -> getString(R.string.unknown)
        }
        rlBack.setOnClickListener { onBackPressed() }

        val fragment = OrderTabFragment()
        val bundle = Bundle()
        bundle.putInt("order_fragment_type", currentType)
        fragment.arguments = bundle
        // Replaces whatever sits in R.id.container, so each run of initViewAndEvent installs a
        // fresh fragment.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
