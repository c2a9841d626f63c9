/*
 * Shows one wallet account's balance screen. A "type" extra picks which buttons appear, the user's
 * son-wallet state can lock the transfer button, and then the presenter is asked for the account
 * details. The success callback fills in the balance and currency name, keeping the balance both
 * as comma-formatted display text and as a Double for the transfer screen. A toggle masks or
 * restores the shown amount, and later refreshes respect that mask. A rename dialog checks its
 * input, and a result for request code 114 puts a picked user into dialogTier.
 */
package com.belrelix.fivestarcoin.mvp.view.other

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.adapter.AccountFragmentAdapter
import com.belrelix.fivestarcoin.mvp.contract.AccountContract
import com.belrelix.fivestarcoin.mvp.entity.AccountInfo
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.AccountPresenter
import com.belrelix.fivestarcoin.mvp.view.HuiLvSettingActivity
import com.belrelix.fivestarcoin.mvp.view.finance.StateTransferActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.StringUtil
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.android.synthetic.main.activity_shuzi_account.*

import java.text.NumberFormat

class ShuZiAccountActivity : BaseMvpActivity<AccountPresenter>(), AccountContract.View {
    private var result: StateCoin? = null
    /**
     * Parsed balance from the last successful load; it stays null until then, and the transfer
     * button sends 0.0 in that case.
     */
    private var loadedAmount: Double? = null
    /**
     * Comma-formatted balance, kept so the mask toggle can put it back without reloading.
     */
    private var loadedAmountText: String? = null
    private var mStripAdapter: AccountFragmentAdapter? = null

    private var isLoadMore: Boolean = false
    private var pageNum: Int = 0
    private var type: Int = 0
    lateinit var dialogTier: MaterialDialog

    lateinit var dialogChangeName: MaterialDialog


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_shuzi_account
    }
    var id1:Int? = 0
    var id2:Int? = 0

    override fun initViewAndEvent() {
        EasyStatusBar.mainFragmentTransparent(this, true)

        rl_Back.setOnClickListener {
            onBackPressed()
        }
        // Only 1 changes the layout: it shows bt2 and hides the name label and its edit icon. Type
        // 4 and every other value leave bt2 invisible.
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            bt2.visibility = View.VISIBLE
            bt3.visibility = View.VISIBLE
            tv_fenji_name22.visibility = View.INVISIBLE
            iv_edit_name2.visibility = View.INVISIBLE

        } else if (type == 4) {
            bt2.visibility = View.INVISIBLE
            bt3.visibility = View.VISIBLE
        } else {
            bt2.visibility = View.INVISIBLE
            bt3.visibility = View.VISIBLE
        }

        tvTransfer.setOnClickListener {
            // Son-wallet state 2 blocks the transfer and shows a lock message; freezeData runs the
            // same check to grey the button out.
            if (UserManager.getUserInfo().isSonWalletState != null && UserManager.getUserInfo().isSonWalletState == 2) {
                tvTransfer.isSelected = false
                toast(getString(R.string.son_wallet_lock))
            } else {
                val intent = Intent(this, StateTransferActivity::class.java)
                // The amount goes as a plain string with no commas, e.g. 1234.5 is sent as
                // "1234.5".
                intent.putExtra("amount", getRealNum(loadedAmount ?: 0.0))
                startActivity(intent)
            }
        }

        tv_xingdou.setOnClickListener {
            // Selected means the amount is masked; deselecting brings back the last loaded text.
            if (tv_xingdou.isSelected) {
                tv_xingdou.isSelected = false
                tvAmount.text = loadedAmountText
            } else {
                tv_xingdou.isSelected = true
                tvAmount.text = "*****"
            }
        }


        tv_fenji_name22.setOnClickListener {
            buildDialog()
        }

        bt2.setOnClickListener {
            val intent = Intent(this, HuiLvSettingActivity::class.java)
            startActivity(intent)
        }

        // No action assigned to this button
        bt3.setOnClickListener {
        }
        // This runs after the type branch, so a locked wallet hides bt3 whatever the type.
        freezeData()


        // 获取数字钱包账户详情
        presenter.getTotalAccountWalletInfo("2")
    }

    /**
     * Formats with no grouping and at most two decimals, e.g. 1234.567 becomes "1234.57" and 0.0
     * becomes "0". It uses the default-locale instance, so the decimal separator follows the
     * device locale.
     */
    private fun getRealNum(sonCountryMoney: Double?): String {
        val numberFormat = NumberFormat.getInstance()
        numberFormat.isGroupingUsed = false
        numberFormat.maximumFractionDigits = 2
        return numberFormat.format(sonCountryMoney)
    }

    private fun freezeData() {
        if (UserManager.getUserInfo().isSonWalletState != null && UserManager.getUserInfo().isSonWalletState == 2) {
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

    private fun buildDialog() {
        // With autoDismiss(false) the dialog stays open when a check fails; the negative button
        // has to dismiss it itself.
        dialogChangeName = MaterialDialog.Builder(this)
                .customView(R.layout.dialog_change_fenji_name, true)
                .title(getString(R.string.modify_name)).positiveText(R.string.dialog_btn_confirm)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onPositive { dialog, _ ->
                    val v = dialog.findViewById<EditText>(R.id.etName)
                    if (v.text.toString().isEmpty()) {
                        toast(getString(R.string.not_null))
                        return@onPositive
                    }
                    // A name of 15 or more characters is rejected, so at most 14 are accepted.
                    if (v.text.toString().length >= 15) {
                        toast(getString(R.string.length_15_tip))
                        return@onPositive
                    }
                    showLoadingDialog()

                }
                .onNegative { dialog, _ -> dialog.dismiss() }.show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 114 returns a picked StateUser under "data". Its nickname is shown in
        // dialogTier's tvPeople and its userId is stored in id2. If the extra is missing, both
        // become null.
        if (resultCode == Activity.RESULT_OK && requestCode == 114) {
            val v = dialogTier.findViewById<TextView>(R.id.tvPeople)
            var  stateUser: StateUser? = data?.getParcelableExtra<StateUser>("data");
            v.text = stateUser?.nickName
            id2 = stateUser?.userId
        }
    }

    override fun getTotalAccountWalletInfoSuccess(result: MutableList<AccountInfo>) {
        // Only the first record is read; an empty list gives a null amount.
        val amountValue = result?.getOrNull(0)?.recordsCountryMoney
        loadedAmountText = StringUtil.addComma(amountValue.toString())
        loadedAmount = amountValue?.toString()?.toDoubleOrNull()
        // While the amount is masked, the new text is stored but not shown, so a refresh does not
        // reveal the balance.
        if (!tv_xingdou.isSelected) {
            tvAmount.text = loadedAmountText
        }
        tv_xingdou.text = result?.getOrNull(0)?.moneyTypeName.toString()
    }

    override fun getTotalAccountWalletInfoFailed(message: String) {
    }

    override fun getTotalAccountTransactionDetailSuccess(result: MutableList<AccountInfo>) {
    }

    override fun getTotalAccountTransactionDetailFailed(message: String) {
    }
}
