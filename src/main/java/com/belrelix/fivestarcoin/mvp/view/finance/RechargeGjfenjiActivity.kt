/*
 * Runs a transfer screen that sends an amount from a wallet to a recipient picked on a separate
 * contact screen. The wallet ids and the remaining balance arrive as intent extras, and the
 * contact picker's result (request 101) fills in the recipient fields. Each keystroke in the
 * amount field re-runs validation, which sets the transfer button's selected state. Tapping the
 * button re-validates with toasts, requires a recipient, and asks for a password through the pay
 * dialog. It then sends one of three presenter transfer calls, and the presenter's callbacks hide
 * the loading dialog and report the outcome.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.DuiHuanGjContract
import com.belrelix.fivestarcoin.mvp.entity.DuihuanResult
import com.belrelix.fivestarcoin.mvp.presenter.DuihuanGjPresenter
import com.belrelix.fivestarcoin.mvp.view.account.recharge.DuihuanResultActivity
import com.belrelix.fivestarcoin.mvp.view.chat.GjfenjiContactActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter

class RechargeGjfenjiActivity : BaseMvpActivity<DuihuanGjPresenter>(), DuiHuanGjContract.View,
    View.OnClickListener {

    /**
     * Forwarded to the contact picker and to the transfer calls for core types 1 and 2.
     */
    private var countryWalletId: String = ""
    private var countryMoneyId: String = ""
    /**
     * The remaining balance as text, and the upper limit for the typed amount; if it does not
     * parse as a number, the limit becomes Double.MAX_VALUE, so no upper bound applies.
     */
    private var amount: String = ""
    /**
     * Empty until the contact picker returns a recipient; tvRecharge refuses to send while it is
     * null or empty.
     */
    private var userId: String? = ""
    private var type2: String? = ""
    private var mobile: String? = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),
            true
        )


        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }

        countryWalletId = intent.getStringExtra("countryWalletId")
        countryMoneyId = intent.getStringExtra("countryMoneyId")
        amount = intent.getStringExtra("amount")

        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.transfer)
        findViewById<ImageView>(R.id.ivCancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tvRecharge).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAll).setOnClickListener(this)
        // Shows the remaining balance exactly as received, without number formatting.
        findViewById<TextView>(R.id.tvShuZi).text =
            getString(R.string.shuzi_amount) + getString(R.string.shengyu_shuzi) + amount

        findViewById<EditText>(R.id.edRechargeAmount).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A blank field hides the clear icon and still falls through to validation, which
                // deselects the button.
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.ivCancel).visibility = View.VISIBLE
                    // Over the balance, e.g. "150" against "100", it toasts and returns before
                    // validateWithdraw, so the button keeps whatever selected state it had before.
                    if (s.toString().toDouble() > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
                        toast(getString(R.string.amount_tip))
                        return
                    }
                } else {
                    findViewById<ImageView>(R.id.ivCancel).visibility = View.GONE
                }
                // Passes false so the button state follows the input without a toast on every
                // keystroke.
                validateWithdraw(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


        // Assigning filters replaces the whole filter array on the field rather than adding to it.
        findViewById<EditText>(R.id.edRechargeAmount).filters = arrayOf(MoneyInputFilter())


        // Request code 101 must match the branch in onActivityResult that reads the chosen
        // recipient.
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            startActivityForResult(Intent(this, GjfenjiContactActivity::class.java).apply {
                putExtra("countryWalletId", countryWalletId)
                putExtra("countryMoneyId", countryMoneyId)
            }, 101)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the previously chosen recipient in place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {

                    userId = data?.getStringExtra("userId")
                    type2 = data?.getStringExtra("type")
                    mobile = data?.getStringExtra("mobile")
                    val nickName = data?.getStringExtra("nickName")


                    // String concatenation writes "null" for a missing mobile or nickName extra.
                    findViewById<TextView>(R.id.edPhoneNum).text = mobile + "(" + nickName + ")"

                    // Compares with the literal text "null", not a null reference, and substitutes
                    // "2" in that case.
                    if (type2 == "null") {
                        type2 = "2"
                    }



                    Log.d("aaaaa", "userId=$userId")


                }


            }
        }
    }

    override fun layoutResID(): Int = R.layout.activity_recharge_gjfenji

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAll -> {
            }

            // Clearing the text fires afterTextChanged, which hides this icon and deselects the
            // transfer button.
            R.id.ivCancel -> {
                findViewById<EditText>(R.id.edRechargeAmount).setText("")
            }

            R.id.tvRecharge -> {
                // The amount and note checks run with toasts before the recipient check, so an
                // invalid amount is reported first.
                if (validateWithdraw(true)) {
                    if (userId.isNullOrEmpty()) {
                        toast("请选择收款人员")
                        return
                    }

                    doRecharge()
                }
            }

        }
    }

    /**
     * 校验转账金额和转账说明，并更新转账按钮状态
     */
    private fun validateWithdraw(showToast: Boolean): Boolean {
        // Returns true only when all checks pass, and mirrors the result in the transfer button's
        // selected state. Live typing passes false so no toast appears on each keystroke.
        val amount = findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim()

        // Any value that parses to zero, such as "0.00", counts as no amount.
        if (amount.isEmpty() || amount.toDouble() == 0.0) {
            if (showToast) {
                toast(getString(R.string.please_enter_correct_amount))
            }
            findViewById<TextView>(R.id.tvRecharge).isSelected = false
            return false
        }

        // Rejects an amount above the remaining balance passed in "amount".
        if (amount.toDouble() > (this.amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
            if (showToast) {
                toast(getString(R.string.amount_tip))
            }
            findViewById<TextView>(R.id.tvRecharge).isSelected = false
            return false
        }

        // The limit is on the trimmed note: 29 characters pass, and 30 are rejected.
        if (findViewById<EditText>(R.id.et_transfer_instructions).text.toString().trim().length >= 30) {
            if (showToast) {
                toast(getString(R.string.transfer_tip_30_length))
            }
            findViewById<TextView>(R.id.tvRecharge).isSelected = false
            return false
        }

        findViewById<TextView>(R.id.tvRecharge).isSelected = true
        return true
    }


    private fun doRecharge() {
        // When this check returns false, no dialog opens and nothing is sent.
        if (UserManager.validateUserBusiness(this))
            UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                override fun onPay(password: String) {
                    // Every branch below either hands off to the presenter, whose callbacks hide
                    // this dialog, or hides it directly.
                    showLoadingDialog()


                    // Picks the transfer call by countryMoneyCore. Value 3 is handled like 2.
                    // Other values send no request and hide the loading dialog again.
                    var type: Int? = UserManager.userInfo.countryMoneyCore

                    if (type == 3) {
                        type = 2
                    }

                    when (type) {
                        0 -> {
                            // For core type 0, the core value itself is sent in place of the
                            // wallet id, the recipient id goes as an Int, and neither the note nor
                            // type2 is included.
                            presenter.transfer3(
                                UserManager.userInfo.countryMoneyCore.toString(),
                                userId?.toInt(),
                                findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim(),
                                password
                            )
                        }
                        1 -> {
                            // For core type 1, the recipient id is converted to Int and sent with
                            // the note and type2.
                            presenter.transfer2(
                                countryWalletId,
                                userId?.toInt(),
                                findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim(),
                                findViewById<EditText>(R.id.et_transfer_instructions).text.toString().trim(),
                                password,
                                type2
                            )
                        }

                        2 -> {
                            // For core types 2 and 3, the recipient id stays a string.
                            presenter.transfer(
                                countryWalletId,
                                userId,
                                findViewById<EditText>(R.id.edRechargeAmount).text.toString().trim(),
                                findViewById<EditText>(R.id.et_transfer_instructions).text.toString().trim(),
                                password,
                                type2
                            )
                        }

                        else -> hideLoadingDialog()
                    }
                }

            })
    }

    /**
     * Copies the result fields into extras for DuihuanResultActivity under a fixed title, then
     * closes this screen so Back does not return to the form.
     */
    override fun rechargeMoneySuccess(result: DuihuanResult) {
        hideLoadingDialog()

        startActivity(Intent(this, DuihuanResultActivity::class.java).apply {
            putExtra("title", "兑换货币")
            putExtra("account", result?.account)
            putExtra("exchangeAmount", result?.exchangeAmount)
            putExtra("exchangeTime", result?.exchangeTime)
            putExtra("payAmount", result?.payAmount)
            putExtra("successTime", result?.successTime)
        })

        finish()

    }

    /**
     * Hides the dialog shown in onPay; the screen stays open so the user can retry.
     */
    override fun rechargeMoneyFailed(msg: String) {
        hideLoadingDialog()
        toast(msg)
    }

    /**
     * Closes the screen after a successful transfer.
     */
    override fun transferSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        finish()
    }

    /**
     * The form keeps its input, so the user can change it and resend.
     */
    override fun transferFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

}
