/*
 * Collects a new bank card's bank, holder name, number, address and phone, and submits them
 * through the presenter. On setup it asks the presenter for the bank list, and getBankListSuccess
 * builds the options picker whose selection sets selectedBankId. The card number field reports
 * through its BankCardListener whether it recognized a bank, and that result is kept in bankValid.
 * Every text change reruns the same checks silently to toggle the save button's selected state,
 * while tapping save runs them with toasts and only then calls addCard. addCardSuccess shows a
 * toast and closes the screen.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AddCardContract
import com.belrelix.fivestarcoin.mvp.entity.BankResult
import com.belrelix.fivestarcoin.mvp.presenter.AddCardPresenter
import com.belrelix.fivestarcoin.mvp.widget.BandCardEditText
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_add_card.*

class AddCardActivity : BaseMvpActivity<AddCardPresenter>(), AddCardContract.View, View.OnClickListener {

    // Set only by edCardNumber's BankCardListener callbacks: true after success and false after
    // failure. doValidate rejects the form while it is false, even when the number field is
    // non-empty.
    private var bankValid = false

    override fun initInject() {
        activityComponent.inject(this@AddCardActivity)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.white),
            true
        )

        rlBack.setOnClickListener { onBackPressed() }
        tvChooseBank.setOnClickListener(this)
        tvSave.setOnClickListener(this)

        // The widget reports whether the typed number maps to a bank. Success shows the bank name
        // in tvBankDetail in black, and failure shows a not-found message in red.
        edCardNumber.setBankCardListener(object :
            BandCardEditText.BankCardListener {
            override fun success(name: String) {
                bankValid = true
                tvBankDetail.setTextColor(
                    ContextCompat.getColor(
                        this@AddCardActivity,
                        R.color.textColorBlack
                    )
                )
                tvBankDetail.text = name
            }

            override fun failure() {
                bankValid = false
                tvBankDetail.setTextColor(
                    ContextCompat.getColor(
                        this@AddCardActivity,
                        R.color.text_color_red
                    )
                )
                tvBankDetail.text = getString(R.string.cant_find_card_bank)
            }

        })

        // One shared watcher covers all four fields, so any edit recomputes the save button state
        // without showing toasts.
        edCardNumber.addTextChangedListener(validateWatcher)
        edCardHolder.addTextChangedListener(validateWatcher)
        edAddress.addTextChangedListener(validateWatcher)
        edPhone.addTextChangedListener(validateWatcher)

        // The bank list is requested once here, and the picker only exists after the presenter
        // answers.
        getSelectBank()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChooseBank -> {
                closeKeyBord()
                // pvOption stays null until getBankListSuccess builds it from a non-empty list, so
                // this tap does nothing before then.
                pvOption?.show()
            }
            R.id.tvSave -> {
                // Passing true makes the first failing check show its toast, and the request is
                // sent only when every check passes. The bank id is sent as a string, so 7 becomes
                // "7".
                if (validate(true)) {
                    addCard(
                        selectedBankId.toString(),
                        edCardHolder.text.toString().trim(),
                        edCardNumber.text.toString().trim(),
                        edAddress.text.toString().trim(),
                        edPhone.text.toString().trim()
                    )
                }
            }
        }
    }

    private var pvOption: OptionsPickerView<String>? = null
    private var bankIdList: ArrayList<Int> = arrayListOf()
    private var bankNameList: ArrayList<String> = arrayListOf()
    // -1 means no bank is chosen, and doValidate treats it as missing. Only the picker callback
    // replaces it with a real bank_id.
    private var selectedBankId: Int = -1

    // Copies each bank's id and name into two parallel lists, so a picker index picks the same
    // bank in both. For example, index 2 shows bankNameList[2] and stores bankIdList[2]. A null or
    // empty result leaves pvOption null.
    private fun initPv(result: BankResult?) {
        if (result != null && result.list.isNotEmpty()) {
            for (bank in result.list) {
                bankIdList.add(bank.bank_id)
                bankNameList.add(bank.bank_name)
            }

            pvOption = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1: Int, _: Int, _: Int, _: View? ->
                    tvChooseBank.text = bankNameList[options1]
                    tvChooseBank.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.textColorBlack
                        )
                    )
                    selectedBankId = bankIdList[options1]
                }).isDialog(false).build()

            // The picker shows names only, and the select listener recovers the id by the same
            // index.
            pvOption?.setPicker(bankNameList)
        }
    }

    private val validateWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            validate(false)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    // Mirrors the result in tvSave.isSelected, so the button's selected look follows form validity
    // on every edit as well as on save.
    private fun validate(showToast: Boolean): Boolean {
        if (doValidate(showToast)) {
            tvSave.isSelected = true
            return true
        } else {
            tvSave.isSelected = false
            return false
        }
    }

    // The checks run in a fixed order and stop at the first failure, so at most one toast appears:
    // bank choice, holder name, card number, recognized bank, address, then phone. Fields are
    // trimmed, so input of only spaces counts as empty. The card number check uses safe calls, so
    // null text does not fail it and falls through to the bankValid check.
    private fun doValidate(showToast: Boolean): Boolean {
        if (selectedBankId == -1) {
            if (showToast)
                toast(getString(R.string.choose_bank_cant_empty))
            return false
        }
        if (edCardHolder.text.trim().isEmpty()) {
            if (showToast)
                toast(getString(R.string.card_holder_name_cant_empty))
            return false
        }
        if (edCardNumber.text?.trim()?.isEmpty() == true) {
            if (showToast)
                toast(getString(R.string.card_number_cant_empty))
            return false
        }
        if (!bankValid) {
            if (showToast)
                toast(getString(R.string.please_enter_proper_card_number))
            return false
        }
        if (edAddress.text.trim().isEmpty()) {
            if (showToast)
                toast(getString(R.string.open_bank_cant_empty))
            return false
        }
        if (edPhone.text.trim().isEmpty()) {
            if (showToast)
                toast(getString(R.string.preset_phone_cant_empty))
            return false
        }
        return true
    }

    private fun getSelectBank() {
        // The loading overlay is shown before the request and hidden in both bank-list callbacks.
        rlLoading.visibility = View.VISIBLE
        presenter.getBankList()
    }

    private fun addCard(
        bankId: String,
        nickname: String,
        cardNum: String,
        address: String,
        phone: String
    ) {
        rlLoading.visibility = View.VISIBLE
        presenter.addCard(bankId, nickname, cardNum, address, phone)
    }

    override fun getBankListSuccess(result: BankResult) {
        rlLoading.visibility = View.GONE
        initPv(result)
    }

    override fun getBankListFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        toast(message)
    }

    // CreditCardActivity refetches its list in onStart, so a card added here appears there after
    // this finish.
    override fun addCardSuccess() {
        hideLoadingDialog()
        toast(getString(R.string.add_success))
        finish()
    }

    override fun addCardFailed(message: String) {
        rlLoading.visibility = View.GONE
        hideLoadingDialog()
        toast(message)
    }

    override fun layoutResID(): Int = R.layout.activity_add_card

}
