/*
 * Runs a screen that sends a currency amount to a contact picked from a separate contact screen,
 * with a presenter doing the network work. Setup reads unionId, amount and countryMoneyId from the
 * launching intent, shows the remaining balance, wires text watchers that keep the pay button's
 * selected state in line with validation, and asks the presenter for the wallet list. Picking a
 * recipient goes through request code 10002, whose result fills id_2, mobile, type2 and the phone
 * field. Pay validates, asks for a password, then calls the presenter, whose transferSuccess or
 * messageFailed callback closes the loading dialog.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.DIGICCYTTransferContract
import com.belrelix.fivestarcoin.mvp.entity.DigGjList
import com.belrelix.fivestarcoin.mvp.presenter.DIGICCYTTransferPresenter
import com.belrelix.fivestarcoin.mvp.view.chat.DiGiCCYContactDetailActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import kotlinx.android.synthetic.main.activity_digiccyt_transfer.*

/**
 * 国际币转账
 */
class DIGICCYTransferActivity : BaseMvpActivity<DIGICCYTTransferPresenter>(), DIGICCYTTransferContract.View,
    View.OnClickListener {

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_digiccyt_transfer
    }
    // Wallet list from gjListSuccess; stays empty until the presenter replies.
    private var message: List<DigGjList> = mutableListOf()
    // Recipient user id returned by the contact screen; onPay sends nothing while it is empty.
    private var id_2 = ""
    private  var unionId = ""
    private var countryMoneyId = ""
    // Remaining balance text from the intent, shown in tvSHUZI and compared against each typed
    // amount.
    private var amount =""
    override fun initViewAndEvent() {
        unionId = intent.getStringExtra("unionId")
        amount = intent.getStringExtra("amount")
        countryMoneyId = intent.getStringExtra("countryMoneyId")
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        //借币与转账显示不同的标题，借币时隐藏手机号输入
        if (isAdminTransfer) {
            tvTitle.text = getString(R.string.borrow)
            tvPay.text = getString(R.string.borrow)
            llPhone.visibility = View.GONE
        } else {
            tvTitle.text = getString(R.string.transfer)
            tvPay.text = getString(R.string.transfer)
            llPhone.visibility = View.VISIBLE
        }
        tvSHUZI.text = getString(R.string.guojia_huobi33) + getString(R.string.shengyu_shuzi) + amount
        // The input filter runs on every edit before the watcher below sees the new text.
        edPayAmount.filters = arrayOf(MoneyInputFilter())
        edPayAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    // An unparsable balance falls back to Double.MAX_VALUE, so the warning never
                    // shows; with balance "100", typing "150" shows the toast but leaves the text
                    // in place.
                    if (s.toString().toDouble() > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
                        toast(getString(R.string.amount_tip))
                    }
                    // setText re-enters this watcher with the cut text, which then passes the
                    // length check, so it runs only once more: "123456789" becomes "12345678" with
                    // the cursor at the end.
                    if (edPayAmount.text.toString().trim().length > 8) {
                        edPayAmount.setText(s.toString().substring(0, 8))
                        edPayAmount.setSelection(8)
                    }
                } else {
                    // An empty amount only clears the pay button's selected state; no toast while
                    // typing.
                    doValidate(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        edPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Silent revalidation so the pay button's look follows the phone field.
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        tvPay.setOnClickListener(this)
        tv_book.setOnClickListener(this)
        // The result arrives asynchronously in gjListSuccess.
        presenter.userCountryWalletList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPay -> {
                // Because of short-circuiting, the business check runs only once the fields pass,
                // and the toast names the first failing field.
                if (doValidate(true) && UserManager.validateUserBusiness(this)) {
                    UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                        override fun onPay(password: String) {
                            // Once a request is sent, the dialog is hidden in transferSuccess or messageFailed.
                            showLoadingDialog()
                            // The recipient must come from the contact screen; text typed into
                            // edPhoneNum alone does not set id_2.
                            if (id_2.length>0){
                                presenter.transfer2FenJi(
                                    edPayAmount.text.toString().trim(),
                                    edDesc.text.toString().trim(),
                                    id,
                                    id,
                                    password,
                                    id_2,"",type2);
                            }else{
                                // No request went out, so neither presenter callback will close
                                // the dialog opened above.
                                hideLoadingDialog()
                                toast("请选择转账对象");
                            }
                        }
                    })
                }
            }
            R.id.tv_book -> {//手机通讯录
                val intent1 = Intent(
                    this,
                    DiGiCCYContactDetailActivity::class.java
                )
                // Request code 10002 must match the check in onActivityResult.
                intent1.putExtra("type", 1)
                intent1.putExtra("moneyWalletId",id)
                intent1.putExtra("unionId",unionId)
                intent1.putExtra("countryMoneyId",countryMoneyId)
                startActivityForResult(intent1, 10002)
            }
        }
    }
    private var isAdminTransfer: Boolean = false
    private var mobile = ""
    private var type2 = ""
    private  val id:String
        get() {
            if(message !=null && message.isNotEmpty()){
            }
            return  "1";
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; cancelled picks leave the earlier recipient untouched.
        if (resultCode == -1) {
            if (requestCode == 10002) {
                // Calling toString on a missing extra gives the text "null" rather than an empty
                // string.
                id_2 = data?.getStringExtra("userId").toString()
                mobile = data?.getStringExtra("phone").toString()
                type2= data?.getStringExtra("type").toString()
                // A missing type therefore arrives as "null" and is replaced by "2".
                if (type2=="null")
                {
                    type2 = "2";
                }
                val nickName: String? = data?.getStringExtra("nickName")
                // Shows "mobile(nickName)"; a missing nickname prints as null inside the brackets.
                edPhoneNum.setText("$mobile($nickName)")
            }
        }
    }

    /**
     * 输入框验证
     */
    private fun doValidate(showToast: Boolean): Boolean {
        // Checks run in order (amount, then phone unless isAdminTransfer, then remark), and the
        // first failure ends the check; tvPay.isSelected mirrors the result.
        val amount = edPayAmount.text.toString()
        if (amount.trim().isEmpty()) {
            if (showToast)
                toast(getString(R.string.gjb_cant_empty))
            tvPay.isSelected = false
            return false
        }
        if (!isAdminTransfer) {
            val phone = edPhoneNum.text.toString()
            if (phone.trim().isEmpty()) {
                if (showToast) toast(getString(R.string.phone_cannot_empty))
                tvPay.isSelected = false
                return false
            }
        }
        val remark = edDesc.text.toString()
        // The trimmed remark must stay under 30 characters: 29 passes, 30 fails.
        if (remark.trim().length >= 30) {
            if (showToast) toast(getString(R.string.transfer_tip_30_length))
            tvPay.isSelected = false
            return false
        }
        tvPay.isSelected = true
        return true
    }

    /**
     * 转账/借币成功回调
     */
    override fun transferSuccess(success: String) {
        // Closes the loading dialog shown in onPay before leaving the screen.
        hideLoadingDialog()
        toast(success)
        finish()
    }
    override fun gjListSuccess(success: List<DigGjList>) {
        // Replaces any earlier list with the presenter's latest result.
        message = success;
        var _list  = mutableListOf<String>();
        for(msg in message)
        {
            _list.add(msg.areaName);
        }
    }
    // Keeps the screen open after a failure so the user can correct the input and retry.
    override fun messageFailed(failed: String) {
        hideLoadingDialog()
        toast(failed)
    }
}
