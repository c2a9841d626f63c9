/*
 * Shows the user's account screen with two balances that can be masked, a chart of usable versus
 * frozen money, and buttons that open transfer, detail and bank-card screens. Each onResume asks
 * the presenter for the star-coin balance, and its success callback fills the amounts and chart
 * and then requests the wallet list, whose success stores the union info. The fields useableMoney,
 * userMoney, countryMoneyId and unionInfo are shared between these callbacks and the click
 * handlers, so a click before the callbacks arrive passes empty strings.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.MyWalletAdapter
import com.belrelix.fivestarcoin.mvp.contract.MyAccountContract
import com.belrelix.fivestarcoin.mvp.entity.Union
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.entity.WalletList
import com.belrelix.fivestarcoin.mvp.presenter.MyAccountPresenter
import com.belrelix.fivestarcoin.mvp.view.account.mybank.MyBankCardActivity
import com.belrelix.fivestarcoin.mvp.view.finance.DIGICCYTransferActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransactionDetailActivity
import com.belrelix.fivestarcoin.mvp.view.finance.TransferActivity
import com.belrelix.fivestarcoin.mvp.widget.MyChart
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity : BaseMvpActivity<MyAccountPresenter>(), MyAccountContract.View, View.OnClickListener {

    lateinit var headView: View
    private var isLoadMore: Boolean = false
    private var pageNum: Int = 0
    lateinit var result: WalletList
    private var unionInfo: Union? = null
    private var rate: String = ""
    private var mAdapter: MyWalletAdapter = MyWalletAdapter()
    private var isTop: Boolean = true

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getString(R.string.my_account)
        tvTransfer.setOnClickListener(this)
        tvTransfer2.setOnClickListener(this)
        tv_exchange.setOnClickListener(this)
        tv_mingxi_1.setOnClickListener(this)
        tv_mingxi_2.setOnClickListener(this)
        ll_ledger_card.setOnClickListener(this)

        tvPasswordEye.setOnClickListener(this)
        tvPasswordEye2.setOnClickListener(this)
        // A selected eye means the amount is masked; the choice is restored from UserManager so it
        // survives leaving and reopening the screen.
        tvPasswordEye.isSelected = UserManager.getUserHideStarCoin()
        tvPasswordEye2.isSelected = UserManager.getUserHideShuZi()
    }

    override fun onResume() {
        super.onResume()
        presenter.getUserStarCoin()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPasswordEye -> {
                // Toggles masking: unmasking shows the last stored value with commas, masking
                // shows asterisks, and each choice is saved so setAmount keeps it on the next
                // refresh.
                if (tvPasswordEye.isSelected) {
                    tvPasswordEye.isSelected = false
                    tvAmount.text = StringUtil.addComma(useableMoney)
                    UserManager.saveUserHideStarCoin(false)
                } else {
                    tvPasswordEye.isSelected = true
                    tvAmount.text = "*****"
                    UserManager.saveUserHideStarCoin(true)
                }

            }
            R.id.tvTransfer -> {
                var intent = Intent(this, TransferActivity::class.java)
                // unionId falls back to an empty string until walletListSuccess has stored
                // unionInfo.
                intent.putExtra("unionId", unionInfo?.id ?: "")
                // Passes the usable amount kept by setAmount, not the value on screen, so masking
                // does not change what the transfer screen receives.
                intent.putExtra("amount", useableMoney)
                intent.putExtra("mobile", "-1")
                intent.putExtra("userId", "-1")
                intent.putExtra("is_admin_transfer", false)
                startActivity(intent)

            }
            R.id.tv_mingxi_1 -> {
                // Opening the details needs both the login check and the identity check to pass;
                // tv_mingxi_2 does the same but sends walletType "5" instead of "3".
                if (UserManager.validateUserLogin(this) && UserManager.validateUserIdentify(this)) {
                    var intent: Intent = Intent(this, TransactionDetailActivity::class.java)
                    intent.putExtra("walletType", "3")
                    startActivity(intent)
                }
            }
            R.id.tv_mingxi_2 -> {
                if (UserManager.validateUserLogin(this) && UserManager.validateUserIdentify(this)) {
                    var intent: Intent = Intent(this, TransactionDetailActivity::class.java)
                    intent.putExtra("walletType", "5")
                    startActivity(intent)
                }
            }

            R.id.ll_ledger_card -> {
                // Only a login check is made here, with no identity check.
                if (UserManager.validateUserLogin(this)) {
                    startActivity(Intent(this, MyBankCardActivity::class.java))
                }
            }
            R.id.tv_exchange -> {
                // Shows a fixed toast and opens nothing.
                toast("未授权")
            }
            R.id.tvTransfer2 -> {
                val intent: Intent = Intent(this@MyAccountActivity, DIGICCYTransferActivity::class.java)
                intent.putExtra("unionId", unionInfo?.id ?: "")
                // Sends the full userMoney and the countryMoneyId stored by
                // getUserStarCoinSuccess; both stay empty strings until that callback has run.
                intent.putExtra("amount", userMoney)
                intent.putExtra("countryMoneyId", countryMoneyId)
                startActivity(intent)
            }

            R.id.tvPasswordEye2 -> {
                // Same masking toggle as tvPasswordEye, but for the second amount and its own
                // saved flag.
                if (tvPasswordEye2.isSelected) {
                    tvPasswordEye2.isSelected = false
                    tvAmount2.text = StringUtil.addComma(userMoney)
                    UserManager.saveUserHideShuZi(false)
                } else {
                    tvPasswordEye2.isSelected = true
                    tvAmount2.text = "*****"
                    UserManager.saveUserHideShuZi(true)
                }

            }

        }
    }

    private var useableMoney: String = ""
    private var userMoney: String = ""
    private var countryMoneyId: String = ""
    private fun setAmount(userInfo: UserStarCoin?) {
        // With a null userInfo the safe call yields null, and toString turns it into the text
        // "null", which is then stored and shown.
        useableMoney = userInfo?.usableMoney.toString()
        userMoney = userInfo?.userMoney.toString()
        // The mask state is read from the eye so that a refresh in onResume never reveals an
        // amount the user has hidden.
        if (tvPasswordEye.isSelected) {
            tvAmount.text = "*****"
        } else {
            tvAmount.text = StringUtil.addComma(userInfo?.usableMoney.toString())
        }
        if (tvPasswordEye2.isSelected) {
            tvAmount2.text = "*****"
        } else {
            tvAmount2.text = StringUtil.addComma(userInfo?.userMoney.toString())
        }

    }

    private fun initChart(result: UserStarCoin) {
        val usableMoney = result.yusableMoney
        val freezeMoney = result.freezeMoney
        // The frozen amount is shortened by transformSuffix and placed into the freeze_desc
        // resource format; the usable amount is shown shortened with no extra text.
        val freezeStr = String.format(getString(R.string.freeze_desc), StringUtil.transformSuffix(freezeMoney))
        val usableStr = StringUtil.transformSuffix(usableMoney)
        tvTop2.text = freezeStr
        tvBottom2.text = usableStr
        val list = arrayListOf<MyChart.ChartData>()
        // Usable and frozen amounts become the two slices of the chart, usable first in blue and
        // frozen second in green, after each is converted with toInt.
        list.add(MyChart.ChartData(usableMoney.toInt(), ContextCompat.getColor(this, R.color.chart_blue)))
        list.add(MyChart.ChartData(freezeMoney.toInt(), ContextCompat.getColor(this, R.color.chart_green)))
        chart2.setData(list)
    }

    override fun layoutResID(): Int = R.layout.activity_my_account

    override fun getUserStarCoinSuccess(result: UserStarCoin) {
        setAmount(result)
        // Stored for the tvTransfer2 handler.
        countryMoneyId = result.countryMoneyId.toString()
        initChart(result)

        // The wallet list is requested only after the balance call succeeds, always page 1 with 20
        // items, so a failed balance call also skips the wallet list.
        presenter.walletList(1, 20)

    }

    // On failure only a toast is shown; the amounts and ids from the last success stay in place.
    override fun getUserStarCoinFailed(message: String) {
        toast(message)
    }

    override fun walletListSuccess(result: WalletList) {
        unionInfo = result.unionInfo
        // rate comes from the first digital-currency wallet entry, or is an empty string if the
        // list is empty or that entry has no rate.
        rate = result.digitalCurrencyWalletVO.firstOrNull()?.rate?.toString() ?: ""
    }

    // A failed wallet call leaves unionInfo as it was, which may still be null.
    override fun walletListFailed(message: String) {
        toast(message)
    }
}
