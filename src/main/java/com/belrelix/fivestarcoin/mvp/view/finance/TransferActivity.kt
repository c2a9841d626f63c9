/*
 * Screen for sending an amount to another account. In admin mode the same screen is labelled
 * "borrow" and has no phone field. Intent extras set the starting state. A mobile value other than
 * "-1" pre-fills the recipient; otherwise the user picks a country (request 10036) and then a
 * contact (request 102), which supply targetId and userType. Watchers on the amount and phone
 * fields re-run doValidate, which toggles tvPay's selected state. Tapping tvPay validates again,
 * asks for a password and calls presenter.transfer, whose outcome returns through transferSuccess
 * or transferFailed.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.TransferContract
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.TransferPresenter
import com.belrelix.fivestarcoin.mvp.view.chat.ContactActivity
import com.belrelix.fivestarcoin.mvp.view.other.ChangeShopCountryActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_transfer.*

/**
 * 描述：转账
 */
class TransferActivity : BaseMvpActivity<TransferPresenter>(), TransferContract.View, View.OnClickListener {
    // When true, the title and button read "borrow", llPhone is hidden and doValidate skips the
    // phone check.
    private var isAdminTransfer = false  //标识是否是后台转账
    private var unionId = ""  //个人账户id
    // Balance text shown in tvXD and compared with the entered amount. If it does not parse as a
    // number, the comparisons use Double.MAX_VALUE, so no amount exceeds it.
    private var amount: String = ""  //转出账户得所有可用余额
    private var mobile = ""  //转入账户的手机号
    private var userId = ""  //转入账户的id
    // Set to "1" for a recipient passed in the intent; otherwise taken from the contact picker,
    // where the literal "null" becomes "2". Sent to presenter.transfer together with targetId.
    private var userType: String? = ""  //转入账户userType
    private var targetId: String? = ""//转入账户id
    private var nickName: String? = ""//转入账户的昵称
    // Filled from the country picker result; its id is passed to ContactActivity as areaId.
    private var selectCountry: Country? = null


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        isAdminTransfer = intent.getBooleanExtra("is_admin_transfer", false)
        unionId = intent.getStringExtra("unionId")
        amount = intent.getStringExtra("amount")
        mobile = intent.getStringExtra("mobile")
        userId = intent.getStringExtra("userId")
        // "-1" means no recipient was supplied, so the user must choose a country and then a
        // contact. Any other value is used as the recipient's phone, and userId becomes the
        // transfer target.
        if (mobile != "-1") {
            ll_select_country.visibility = View.GONE
            edPhoneNum.setText(mobile)
            targetId = userId
            userType = "1"
        } else {
            ll_select_country.visibility = View.VISIBLE
        }
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener { onBackPressed() }
        if (isAdminTransfer) {
            tvTitle.text = getString(R.string.borrow)
            tvPay.text = getString(R.string.borrow)
            llPhone.visibility = View.GONE
        } else {
            tvTitle.text = getString(R.string.transfer)
            tvPay.text = getString(R.string.transfer)
            llPhone.visibility = View.VISIBLE
        }
        tvXD.text = getString(R.string.gjb_amount) + getString(R.string.shengyu_xd) + amount
        // LengthFilter(9) caps typed input at nine characters; the watcher's substring branch also
        // shortens anything longer.
        edPayAmount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        edPayAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    // Shows a magnitude label by character count, e.g. "12345" (5 characters)
                    // shows 万, and lengths 1 to 3 hide it. Every character counts, so "12.5" also
                    // shows 千.
                    when (s?.length) {
                        4 -> {
                            tvUnit.visibility = View.VISIBLE
                            tvUnit.text = "千"
                        }
                        5 -> {
                            tvUnit.visibility = View.VISIBLE
                            tvUnit.text = "万"
                        }
                        6 -> {
                            tvUnit.visibility = View.VISIBLE
                            tvUnit.text = "十万"
                        }
                        7 -> {
                            tvUnit.visibility = View.VISIBLE
                            tvUnit.text = "百万"
                        }
                        8 -> {
                            tvUnit.visibility = View.VISIBLE
                            tvUnit.text = "千万"
                        }
                        9 -> {
                            tvUnit.visibility = View.VISIBLE
                            tvUnit.text = "亿"
                        }
                        else -> {
                            tvUnit.visibility = View.GONE
                        }
                    }
                    // Setting the text re-enters this watcher with the shortened value, so
                    // returning here skips validating the over-long one.
                    if (s.toString().length > 9) {
                        edPayAmount.setText(s.toString().substring(0, 9))
                        edPayAmount.setSelection(9)
                        return
                    } else if ((s.toString().toDoubleOrNull() ?: 0.0) > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
                        toast(getString(R.string.amount_tip))
                        tvPay.isSelected = false
                        return
                    }
                }

                // Blank amounts also reach this call, so doValidate reports the empty case and
                // clears tvPay's selected state.
                doValidate(true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })
        edPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Passes false so that typing a phone updates the button state without showing
                // toasts.
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        tvPay.setOnClickListener(this)
        tv_book.setOnClickListener(this)
        tv_select_country.setOnClickListener(this)

        presenter.getCountryList()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_transfer
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select_country -> {
                val intent = Intent(this, ChangeShopCountryActivity::class.java)
                intent.putExtra("type", 1)
                // 10036 is matched in onActivityResult to read the chosen Country.
                startActivityForResult(intent, 10036)
            }
            R.id.tvPay -> {
                // Validation with toasts runs first, then UserManager.validateUserBusiness; the
                // password dialog opens only if both pass.
                if (doValidate(true) && UserManager.validateUserBusiness(this)) {
                    UserManager.showPayDialog(this, object : UserManager.OnPayListener {
                        override fun onPay(password: String) {
                            showLoadingDialog()
                            // The loading dialog opened here is closed in transferSuccess or
                            // transferFailed.
                            presenter.transfer(targetId, edPayAmount.text.toString().trim(), password, et_transfer_instructions.text.toString().trim(), userType)
                        }
                    })
                }
            }
            R.id.tv_book -> {
                // When the country row is visible, contact picking is blocked while the label
                // still shows the prompt text, meaning no country has been chosen yet.
                if (ll_select_country.visibility == View.VISIBLE && tv_select_country.text == getString(R.string.select_country_tip)) {
                    toast(getString(R.string.select_country_tip))
                    return
                }
                val intent = Intent(this, ContactActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("unionId", unionId)
                intent.putExtra("areaId", selectCountry?.id)
                // A result for 102 fills edPhoneNum, targetId and userType.
                startActivityForResult(intent, 102)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the earlier targetId, userType and country unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                nickName = data?.getStringExtra("nickName")
                // Displays the result as mobile(nickName). Setting this text fires the phone
                // watcher, which re-runs doValidate, and that only checks that the field is not
                // blank.
                edPhoneNum.setText(data?.getStringExtra("mobile") + "(" + nickName + ")")
                targetId = data?.getStringExtra("userId")
                userType = data?.getStringExtra("userType")
                // The picker can send the text "null" as userType; here it is mapped to "2".
                if (userType == "null") {
                    userType = "2"
                }
            }
            if (requestCode == 10036) {
                selectCountry = data?.getParcelableExtra("data")
                tv_select_country.text = selectCountry?.name
            }
        }
    }


    // Rules: the amount must be non-blank and not above the balance, the phone is required unless this is an admin transfer,
    // and the trimmed note must be under 30 characters. tvPay.isSelected always mirrors the
    // result.
    private fun doValidate(showToast: Boolean): Boolean {
        val payAmount = edPayAmount.text.toString()
        // Checks run in order and stop at the first failure, so only one toast appears, and every
        // failing path clears tvPay.isSelected.
        if (payAmount.trim().isEmpty()) {
            if (showToast) toast(getString(R.string.gjb_cant_empty))
            tvPay.isSelected = false
            return false
        }
        // An amount that does not parse counts as 0.0 in this comparison.
        if ((payAmount.trim().toDoubleOrNull() ?: 0.0) > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
            if (showToast) toast(getString(R.string.amount_tip))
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
        val exchangeInstructions = et_transfer_instructions.text.toString()
        // The limit applies to the trimmed length: 29 characters pass and 30 fail.
        if (exchangeInstructions.trim().length >= 30) {
            if (showToast) toast(getString(R.string.transfer_tip_30_length))
            tvPay.isSelected = false
            return false
        }
        tvPay.isSelected = true
        return true
    }

    override fun transferSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        // Closing returns to the previous screen without setting a result.
        finish()
    }

    override fun transferFailed(message: String) {
        hideLoadingDialog()
        // The screen stays open for a retry; the next tap on tvPay validates again and asks for
        // the password again.
        toast(message)
    }

    override fun getCountryListSuccess(result: List<Country>) {
        hideLoadingDialog()
        val strings = arrayListOf<String?>()
        result.forEach {
            strings.add(it.name)
        }
    }

    override fun getCountryListFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }
}
