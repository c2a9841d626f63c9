/*
 * Shows an issuing screen for one currency type. It parses a Digiccya and a UserStarCoin from JSON
 * intent extras, fills the title, price, type and image from them, and restricts the amount field
 * with MoneyInputFilter. Each text change runs doValidate quietly so the confirm button's selected
 * state follows the field. A tap validates again with toasts, checks the user through UserManager,
 * then asks SendDigPresenter to publish. The presenter answers through publishCountryMoneySuccess,
 * which closes the screen, or publishCountryMoneyFailed, which keeps it open; both hide the
 * loading dialog shown before the call.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SendDigContract
import com.belrelix.fivestarcoin.mvp.entity.Digiccya
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.entity.UserStarCoin
import com.belrelix.fivestarcoin.mvp.presenter.SendDigPresenter
import com.belrelix.fivestarcoin.mvp.widget.RoundImageView
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.belrelix.fivestarcoin.utils.glide.GlideCenter

/**
 * 描述: 发行数字货币ACTIVITY
 */
class SendDIGActivity : BaseMvpActivity<SendDigPresenter>(),SendDigContract.View,View.OnClickListener {
    /**
     * Parsed from the "type" extra and left null when that extra is missing or blank, so every
     * read below uses safe calls and the views then get null text.
     */
    private var type:Digiccya? = null
    /**
     * Parsed from the "data" extra; only its countryMoney is shown on this screen.
     */
    private var data:UserStarCoin? = null
    /**
     * Filled from the parcelable "data" extra of a successful result for request code 101.
     */
    var mdata: StateUser? = null
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_send_dig
    }

    override fun initViewAndEvent() {
        // These locals shadow the fields of the same names, which is why the assignments below go
        // through this.
        val type = intent.getStringExtra("type")
        val data = intent.getStringExtra("data")
        if (!StringUtils.isTrimEmpty(type)) {
            this.type =GsonUtils.fromJson(type, Digiccya::class.java)
        }
        if (!StringUtils.isTrimEmpty(data)) {
            this.data =GsonUtils.fromJson(data, UserStarCoin::class.java)
        }
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvTitle).text = this.type?.areaName
        findViewById<TextView>(R.id.tvPay).text = getString(R.string.confirm_issuance)
        findViewById<TextView>(R.id.tvPrice).text = this.data?.countryMoney
        findViewById<TextView>(R.id.tvType).text = this.type?.moneyTypeAbbreviation
        GlideCenter.get()
            .showCrossFadeImage(
                findViewById<RoundImageView>(R.id.ivImg),
                this.type?.areaImge
            )
        // Assigning the array replaces any filters the layout set, so MoneyInputFilter is the only
        // one on the amount field.
        findViewById<EditText>(R.id.edPayAmount).filters =
            arrayOf<InputFilter>(MoneyInputFilter())
        findViewById<EditText>(R.id.edPayAmount).addTextChangedListener(object : TextWatcher {
            // Validates without a toast so the button updates on every keystroke or deletion
            // without nagging the user.
            override fun afterTextChanged(s: Editable) {
                doValidate(
                    false
                )
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
        findViewById<TextView>(R.id.tvPay).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvPay -> {
                // The && short-circuits, so a blank amount shows its toast and UserManager is
                // never consulted.
                if (doValidate(true) && (UserManager.validateUserBusiness(this@SendDIGActivity))) {
                    // A null or empty moneyTypeId shows no_publish instead of sending a request.
                    if (type?.moneyTypeId != null && !type?.moneyTypeId!!.isEmpty()){
                        showLoadingDialog()
                        // The amount is sent trimmed, so " 12.5 " goes out as "12.5".
                        presenter.publishCountryMoney(findViewById<EditText>(R.id.edPayAmount).text.toString().trim(),type?.moneyTypeId?:"")
                    }else{
                        toast(getString(R.string.no_publish))
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 101 is handled; anything else leaves mdata and
        // edPhoneNum unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            mdata = data?.getParcelableExtra<StateUser>("data")
            findViewById<TextView>(R.id.edPhoneNum).text = mdata?.mobile
        }
    }


    /**
     * Returns false and deselects tvPay for an empty or whitespace-only amount such as "  ", and
     * true with tvPay selected otherwise.
     */
    private fun doValidate(showToast: Boolean):Boolean {
        val payAmount = findViewById<EditText>(R.id.edPayAmount).text.toString()
        if (payAmount.trim().length == 0) {
            if (showToast){
                toast(getString(R.string.gjb_cant_empty))
            }
            findViewById<TextView>(R.id.tvPay).isSelected = false
            return false
        } else {
            findViewById<TextView>(R.id.tvPay).isSelected = true
        }
        return true
    }

    override fun publishCountryMoneySuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        // The screen closes only after the presenter reports success.
        finish()
    }

    override fun publishCountryMoneyFailed(message: String) {
        hideLoadingDialog()
        // The screen stays open with the entered amount, so the user can tap again.
        toast(message)
    }
}
