/*
 * Shows one country's details taken from intent extras, together with the user's usable amount and
 * that country's exchange rate, and leads on to RechargeXdActivity, TixianXdActivity and
 * TransactionDetailActivity. On every resume, onResume asks the presenter for both the amount and
 * the rate. getAreaRateSuccess stores the rate in exchangeRate, and the two money buttons require
 * that value before they forward it, along with the shown amount, to the next screen.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.DuihuanDetailContract
import com.belrelix.fivestarcoin.mvp.entity.AreaRate
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanDetailPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import kotlinx.android.synthetic.main.activity_duihuan_detail.*

class DuihuanDetailActivity : BaseMvpActivity<DuihuanDetailPresenter>(), DuihuanDetailContract.View {
    @SuppressLint("SetTextI18n")
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.my_account)
        tvRight.text = getString(R.string.tab_detail)
        tvRight.setTextColor(Color.parseColor("#ffffff"))
        rlRight.setOnClickListener {
            // Transaction details open only after both the login check and the identity check
            // pass; walletType is sent as the string "3".
            if (UserManager.validateUserLogin(this)) {
                if (UserManager.validateUserIdentify(this)) {
                    val intent = Intent(this, TransactionDetailActivity::class.java)
                    intent.putExtra("walletType", "3")
                    startActivity(intent)
                }
            }
        }

        tvChong.setOnClickListener {
            // A country whose isExchange extra is not 1, including a missing extra that reads as
            // 0, gets a toast and no navigation.
            if (intent.getIntExtra("isExchange", 0) != 1) {
                Toast.makeText(this, "暂未开通本国汇率", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // If no rate is loaded yet, the tap only requests it; the user must tap again after
            // getAreaRateSuccess fills exchangeRate.
            if (exchangeRate.isEmpty()) {
                this.presenter.getAreaRate(intent.getStringExtra("areaId"))
                return@setOnClickListener
            }
            // This local intent shadows the activity's intent only from here on, so the isExchange
            // and areaId reads above still use the extras this screen was started with.
            val intent = Intent(this, RechargeXdActivity::class.java)
            // amount is the text shown in tvAmount, which after getUserStarCoinSuccess is the
            // addComma form of usableMoney.
            intent.putExtra("amount", tvAmount.text.toString().trim())
            intent.putExtra("exchangeRate", exchangeRate)
            startActivity(intent)
        }

        tvTixian.setOnClickListener {
            // Same checks as the recharge button, forwarding the same amount and rate to
            // TixianXdActivity.
            if (intent.getIntExtra("isExchange", 0) != 1) {
                Toast.makeText(this, "暂未开通本国汇率", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (exchangeRate.isEmpty()) {
                this.presenter.getAreaRate(intent.getStringExtra("areaId"))
                return@setOnClickListener
            }
            val intent = Intent(this, TixianXdActivity::class.java)
            intent.putExtra("amount", tvAmount.text.toString().trim())
            intent.putExtra("exchangeRate", exchangeRate)
            startActivity(intent)
        }

        tvPrice.text = intent.getStringExtra("money")
        tvName.text = intent.getStringExtra("name")
        tvInfo.text = String.format(getString(R.string.tipss), intent.getStringExtra("name"))

        GlideCenter.get().showImage(ivImg, intent.getStringExtra("image"))
    }

    // Empty means no rate has arrived yet; the two money buttons use that as their cue to fetch
    // it.
    var exchangeRate = ""

    override fun layoutResID(): Int {
        return R.layout.activity_duihuan_detail
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // 获取数据
        this.presenter.getUserStarCoin()
        // Both values are fetched again on every resume, so coming back from the next screens
        // shows fresh figures.
        this.presenter.getAreaRate(intent.getStringExtra("areaId"))
    }

    override fun getUserStarCoinSuccess(result: UserStarCoin) {
        tvAmount.text = StringUtil.addComma(result.usableMoney)
    }

    override fun getUserStarCoinFailed(message: String) {
        toast(message)
    }

    override fun getAreaRateSuccess(result: AreaRate) {
        exchangeRate = result.exchangeRate
        // The label joins the rate, the currency name and a fixed string, then adds the rate's
        // createTime and a second fixed string in brackets.
        tvHuilv.text = result.exchangeRate + result.moneyTypeName + getString(R.string.exchange_1_xingdou) + "（" + result.createTime + getString(R.string.new_rate) + ")"
    }

    override fun getAreaRateFailed(message: String) {
        toast(message)
    }
}
