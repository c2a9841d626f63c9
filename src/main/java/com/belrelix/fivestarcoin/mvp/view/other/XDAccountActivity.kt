/*
 * Shows the total wallet balance screen. Setup reads the "type" extra to choose which buttons
 * show, applies the sub-wallet's frozen state, and then asks the presenter for wallet info with
 * "0". The presenter's success callback stores the first AccountInfo in accountInfo, which the
 * mask toggle and the transfer button read later. The transfer click checks the frozen state again
 * at click time and passes the balance, formatted by getRealNum, to the transfer screen.
 * onActivityResult writes into dialogTier, so that lateinit dialog must be assigned before such a
 * result arrives, or access throws.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.AccountFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.AccountContract
import com.belrelix.fivestarcoin.mvp.entity.AccountInfo
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.AccountPresenter
import com.belrelix.fivestarcoin.mvp.view.HuiLvSettingActivity
import com.belrelix.fivestarcoin.mvp.view.finance.StateTransferActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.android.synthetic.main.activity_xd_account.*

import java.text.NumberFormat

/**
 * 星斗账户
 *
 */
class XDAccountActivity : BaseMvpActivity<AccountPresenter>(), AccountContract.View {
    lateinit var dialogChangeName: MaterialDialog
    private var mStripAdapter: AccountFragmentAdapter? = null
    /**
     * Holds the "type" extra, defaulting to 0. A value of 1 shows bt2 and bt3 and hides the name
     * label and its edit icon; any other value hides bt2 and shows bt3.
     */
    private var type: Int=0
    var accountInfo: AccountInfo? = null //account info

    lateinit var dialogTier: MaterialDialog

    private var pageNum = 0
    private var isLoadMore = false

    /**
     * id2 receives the userId of the user picked in onActivityResult; id1 is only initialized
     * here.
     */
    var id1: Int? = 0
    var id2: Int? = 0

    override fun layoutResID(): Int {
        return R.layout.activity_xd_account
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)
        //返回键
        rl_Back.setOnClickListener {
            onBackPressed()
        }
        tv_fenji_name22.text = "星斗总账户"
        type = intent.getIntExtra("type", 0)
        when (type) {
            1 -> {
                bt2.visibility = View.VISIBLE
                bt3.visibility = View.VISIBLE
                tv_fenji_name22.visibility = View.INVISIBLE
                iv_edit_name2.visibility = View.INVISIBLE
            }
            else -> {
                if (type == 4) {
                    bt2.visibility = View.INVISIBLE
                    bt3.visibility = View.VISIBLE
                } else {
                    bt2.visibility = View.INVISIBLE
                    bt3.visibility = View.VISIBLE
                }
            }
        }
        tvTransfer.setOnClickListener {
            // State 2 means frozen, matching freezeData; the check reads UserManager on each click
            // instead of relying on tvTransfer.isSelected.
            if (UserManager.getUserInfo().isSonWalletState()==2) {
                tvTransfer.isSelected = false
                toast(getString(R.string.son_wallet_lock))
            }else{
                val intent = Intent(this, StateTransferActivity::class.java)
                // If wallet info has not loaded yet, getRealNum receives null and the transfer
                // screen gets "0" as the amount.
                intent.putExtra("amount", getRealNum(accountInfo?.usableMoney?.toDouble()))
                startActivity(intent)
            }
        }
        tv_xingdou.setOnClickListener {
            // isSelected acts as the mask flag: true means the balance is hidden behind asterisks,
            // false means the comma-formatted usableMoney is shown.
            if (tv_xingdou.isSelected) {
                tv_xingdou.isSelected = false
                tvAmount.text = StringUtil.addComma("${accountInfo?.usableMoney}")
            } else {
                tv_xingdou.isSelected = true
                tvAmount.text = "*****"
            }
        }

        tv_fenji_name22.setOnClickListener {

        }

        bt2.setOnClickListener {
            val intent = Intent(this, HuiLvSettingActivity::class.java)
            startActivity(intent)
        }

        bt3.setOnClickListener {

        }
        // Runs after the type switch, so a frozen wallet hides bt3 even when the type made it
        // visible.
        freezeData()
        //请求钱包信息
        presenter.getTotalAccountWalletInfo("0")
    }

    /**
     * Formats without grouping and with at most two fraction digits in the default locale. For
     * example, 1234.567 becomes "1234.57" and null becomes "0".
     */
    private fun getRealNum(sonCountryMoney: Double?): String? {
        val nf =
            NumberFormat.getInstance()
        nf.isGroupingUsed = false
        nf.maximumFractionDigits = 2
        return nf.format(sonCountryMoney ?: 0.0)
    }

    private fun freezeData() {
        val isSonWalletState = UserManager.getUserInfo().isSonWalletState()
        if (isSonWalletState == 2) {//冻结
            tvTransfer.isSelected = false
            tvTransfer.background = resources.getDrawable(R.mipmap.icon_transfer_bg_gray, null)
            tvTransfer.setTextColor(Color.parseColor("#A3A3A3"))
            ivlock.visibility = View.VISIBLE

            bt3.visibility = View.INVISIBLE
        } else {
            tvTransfer.isSelected = true
            tvTransfer.background = resources.getDrawable(R.mipmap.icon_transfer_bg, null)
            tvTransfer.setTextColor(Color.parseColor("#EF4032"))
            ivlock.visibility = View.GONE
            bt3.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The returned intent carries a StateUser under "data". Its nickName fills
                // tvPeople inside dialogTier and its userId goes to id2, and both become null if
                // the extra is missing.
                114 -> {
                    val view =
                        dialogTier.findViewById<TextView>(R.id.tvPeople)
                    val user = data?.getParcelableExtra<StateUser>("data")
                    view.text = user?.nickName
                    id2 = user?.userId
                }
            }
        }
    }

    override fun getTotalAccountTransactionDetailSuccess(result: MutableList<AccountInfo>) {

    }

    override fun getTotalAccountTransactionDetailFailed(message: String) {

    }

    override fun getTotalAccountWalletInfoSuccess(result: MutableList<AccountInfo>) {
        // Only the first entry of the result list is kept.
        accountInfo = result?.get(0)
        // A masked balance stays masked; unmasking shows the loaded balance.
        if (!tv_xingdou.isSelected) {
            tvAmount.text = StringUtil.addComma("${accountInfo?.usableMoney}")
        }
        // The locked amount is always shown, even while the balance is masked.
        tv_unClock.text = "未解锁金额:${accountInfo?.userUnlockWaller}"
    }

    override fun getTotalAccountWalletInfoFailed(message: String) {

    }
}
