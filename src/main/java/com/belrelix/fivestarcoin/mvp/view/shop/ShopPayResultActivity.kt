/*
 * Shows the result of a shop payment: the amount, a currency icon and the order number, all read
 * from the order passed in the intent. The "pay_price_result" extra picks the amount. A value of 1
 * shows totalContryAmount, and any other value, or a missing extra, shows totalXdAmount. A button
 * opens the order list and closes this screen.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ShopPayResultContract
import com.belrelix.fivestarcoin.mvp.entity.OrderInfoBean
import com.belrelix.fivestarcoin.mvp.presenter.ShopPayResultPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar

class ShopPayResultActivity : BaseMvpActivity<ShopPayResultPresenter>(),ShopPayResultContract.View {


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shop_pay_result
    }

    private var currentOrder: OrderInfoBean?=null
    private var payType: Int?=0
    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this,ContextCompat.getColor(this,R.color.colorPrimary),false)

        findViewById<TextView>(R.id.tvTitle).text =""
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }

        currentOrder = intent.getParcelableExtra<OrderInfoBean>("create_order_result")
        // A missing extra reads as 0, which takes the totalXdAmount branch below.
        payType = intent.getIntExtra("pay_price_result",0)
        // Example: pay type 1 shows totalContryAmount, and pay type 0 or 2 shows totalXdAmount.
        if((payType?:0) ==1){
            findViewById<TextView>(R.id.tvPrice).text =currentOrder?.totalContryAmount.toString()
        }else{
            findViewById<TextView>(R.id.tvPrice).text =currentOrder?.totalXdAmount.toString()
        }
        // The icon is selected for every pay type except 1, matching the amount chosen above.
        findViewById<ImageView>(R.id.ivCurrency).isSelected = (payType?:0) !=1

        findViewById<TextView>(R.id.tvOrderNum).text = getString(R.string.order_num)+currentOrder?.orderSn

        findViewById<TextView>(R.id.tvCheckOrder).setOnClickListener {
            startActivity(Intent(this,ShopOrderActivity::class.java))
            // Finishing here takes this screen off the back stack, so going back from the order
            // list does not return to it.
            finish()
        }
    }


}
