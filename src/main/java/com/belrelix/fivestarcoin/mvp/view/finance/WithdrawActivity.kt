/*
 * Runs the withdrawal form, which takes a chosen card, an amount no higher than the user's usable
 * balance and a payment password, then calls presenter.withdraw. A card comes back from
 * CreditCardActivity through onActivityResult and is stored in bankId. The amount is checked
 * against maxAmount through doValidate. Only after both pass does a dialog ask for a password of
 * at least six characters. The presenter reports back through withdrawSuccess or withdrawFailed,
 * which each hide the loading dialog shown before the request.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.WithdrawContract
import com.belrelix.fivestarcoin.mvp.entity.Card
import com.belrelix.fivestarcoin.mvp.presenter.WithdrawPresenter
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter

import kotlinx.android.synthetic.main.activity_withdraw.*

class WithdrawActivity : BaseMvpActivity<WithdrawPresenter>(), WithdrawContract.View, View.OnClickListener {

    // Toggled by the eye icon, and held on the activity rather than the dialog, so its value
    // carries over into the next dialog that showWithdrawDialog builds.
    private var isShowPassword = false

    // Holds at most one dialog, because showWithdrawDialog dismisses and drops any earlier one
    // before creating another.
    private var withdrawDialog: AlertDialog? = null
    // Holds the usable balance as text, read once in initViewAndEvent. It is the upper bound in
    // validateWithdraw and the value tvWithdrawAll writes into the amount field.
    private var maxAmount = "0"
    // -1 means no card has been chosen, and validateCard rejects it; onActivityResult replaces it
    // with the selected card's bank_id.
    private var bankId = -1

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_withdraw
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.withdraw)
        tvWithdrawAll.setOnClickListener(this)

        llCreditCard.setOnClickListener(this)
        tvWithdraw.setOnClickListener(this)
        tvWithdrawAll.setOnClickListener(this)

        // Runs with isClick false on every edit, so typing only changes tvWithdraw's selected
        // state and never shows a toast.
        edWithdrawAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edWithdrawAmount.filters = arrayOf(MoneyInputFilter())
        // Read only here, so a balance change while this screen is open does not move the limit.
        maxAmount = UserManager.getUserInfo().usable_money.toString()
        tvPersonalLeft.text = getString(R.string.personal_coin_account_left).format(maxAmount)
        tvWithdrawMax.text = getString(R.string.can_withdraw_amount).format(maxAmount)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llCreditCard -> {
                val intent = Intent(this, CreditCardActivity::class.java)
                // The extra and request code 0x0400 pair with onActivityResult, which reads a Card
                // from "selected_card" when the result is RESULT_OK.
                intent.putExtra("credit_card_select_mode", true)
                startActivityForResult(intent, 0x0400)
            }
            R.id.tvWithdraw -> {
                // With isClick true, the first failing check shows its toast, and the dialog opens
                // only when the card and the amount both pass.
                if (doValidate(true)) {
                    showWithdrawDialog()
                }
            }
            R.id.tvWithdrawAll -> {
                edWithdrawAmount.setText(maxAmount)
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showWithdrawDialog() {
        if (null != withdrawDialog) {
            withdrawDialog?.dismiss()
            withdrawDialog = null
        }
        // The dialog is shown before its window is configured. setContentView then swaps in the
        // pay layout, which is why the views below are looked up on the decor view afterwards.
        withdrawDialog = AlertDialog.Builder(this, R.style.CustomDialog).create()
        withdrawDialog?.show()
        withdrawDialog?.setCanceledOnTouchOutside(false)
        val window = withdrawDialog?.window
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setContentView(R.layout.view_pay_card)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the password field inside
        // this AlertDialog.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val decorView = window?.decorView
        val ivPasswordEye = decorView?.findViewById<ImageView>(R.id.ivPasswordEye)
        val tvPayConfirm = decorView?.findViewById<TextView>(R.id.tvPayConfirm)
        val edPassword = decorView?.findViewById<EditText>(R.id.edPassword)
        edPassword?.inputType = (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        tvPayConfirm?.setOnClickListener {
            // Re-checks the length at click time, since the confirm button's selected state only
            // styles it and does not block clicks.
            if (validateDialog(edPassword, tvPayConfirm)) {
                withdrawDialog?.dismiss()
                showLoadingDialog()
                presenter.withdraw(bankId.toString(), edWithdrawAmount.text.toString().trim(), edPassword?.text.toString().trim())
            }
        }
        // Each tap flips between masked and visible text. After the first tap the field uses the
        // text input class instead of the number class set above.
        ivPasswordEye?.setOnClickListener {
            if (isShowPassword) {
                edPassword?.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                isShowPassword = false
                ivPasswordEye.setImageResource(R.mipmap.icon_password_eye)
            } else {
                edPassword?.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                isShowPassword = true
                ivPasswordEye.setImageResource(R.mipmap.icon_password_eye_open)
            }
        }
        edPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The eye is hidden while the trimmed text is empty. The validateDialog call here
                // only restyles the confirm button.
                val pwd = s.toString().trim()
                if (TextUtils.isEmpty(pwd)) {
                    ivPasswordEye?.visibility = View.INVISIBLE
                } else {
                    ivPasswordEye?.visibility = View.VISIBLE
                }
                validateDialog(edPassword, tvPayConfirm)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    // Passes when the trimmed password has at least six characters. For example, "12345" fails,
    // greys the button and deselects it, while "123456" passes, turns the text white and selects
    // it.
    private fun validateDialog(edPassword: EditText?, tvPayConfirm: TextView?): Boolean {
        val pwd = edPassword?.text.toString().trim()
        when {
            TextUtils.isEmpty(pwd) || pwd.length < 6 -> {
                tvPayConfirm?.setTextColor(ContextCompat.getColor(this, R.color.textColorGrey))
                tvPayConfirm?.isSelected = false
                return false
            }
            else -> {
                tvPayConfirm?.setTextColor(ContextCompat.getColor(this, R.color.white))
                tvPayConfirm?.isSelected = true
                return true
            }
        }
    }

    // && short-circuits, so with no card validateWithdraw never runs and a click shows only the
    // card toast.
    private fun doValidate(isClick: Boolean): Boolean {
        return if (validateCard(isClick) && validateWithdraw(isClick)) {
            tvWithdraw.isSelected = true
            true
        } else {
            tvWithdraw.isSelected = false
            false
        }
    }

    private fun validateCard(isClick: Boolean): Boolean {
        return if (bankId == -1) {
            if (isClick) {
                toast(getString(R.string.please_select_card))
            }
            false
        } else true
    }

    // Three cases fail with the same message: an empty field, zero, or more than maxAmount. With
    // maxAmount "100.5", "100.5" passes, but "100.51" and "0.00" fail.
    private fun validateWithdraw(isClick: Boolean): Boolean {
        val amount = edWithdrawAmount.text.toString().trim()
        return when {
            TextUtils.isEmpty(amount) -> {
                if (isClick) {
                    toast(getString(R.string.please_enter_correct_amount))
                }
                false
            }
            amount.toDouble() == 0.0 -> {
                if (isClick) {
                    toast(getString(R.string.please_enter_correct_amount))
                }
                false
            }
            amount.toDouble() > maxAmount.toDouble() -> {
                if (isClick) {
                    toast(getString(R.string.please_enter_correct_amount))
                }
                false
            }
            else -> true
        }
    }

    // Starts MainActivity and finishes this one, so going back does not return to the filled form.
    override fun withdrawSuccess() {
        hideLoadingDialog()
        toast(getString(R.string.withdraw_success))
        startActivity(Intent(this@WithdrawActivity, MainActivity::class.java))
        finish()
    }

    // The form keeps its card and amount for a retry. The password dialog was already dismissed,
    // so the password must be entered again.
    override fun withdrawFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    // Only RESULT_OK for request 0x0400 is handled. A cancelled pick leaves bankId and the card
    // label unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == RESULT_OK && requestCode == 0x0400 -> {
                val card = data?.getParcelableExtra<Card>("selected_card")
                if (null != card) {
                    // Shows the bank name and the last four characters of the card string.
                    // takeLast returns the whole string if it is shorter than four.
                    tvCardNameAndNum.text = getString(R.string.card_short).format(card.bank_name, card.card.takeLast(4))
                    tvReceiveTime.text = getString(R.string.receive_time_desc)
                    bankId = card.bank_id
                    // Re-run with isClick false so the withdraw button reflects the new card
                    // without a toast.
                    doValidate(false)
                }

            }
        }
    }

}
