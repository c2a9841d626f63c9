/*
 * Runs the screen that unbinds a child account: the user enters a dial code, a phone number and a
 * verification code, and the presenter sends the requests. initViewAndEvent sets the default area
 * and wires the listeners. Tapping tvValidCode starts a countdown and requests a code, and tapping
 * tvUnbind validates the fields and submits them with the token from the launching intent. The
 * presenter answers through the View callbacks, which hide the loading dialog and toast a message,
 * and a successful unbind closes the screen. The country label follows either the
 * AreaSelectActivity result or a dial code typed into edAreaNum.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.ChildAccountUnbindContract
import com.belrelix.fivestarcoin.mvp.entity.Area
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.ChildAccountUnbindPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.utils.NationalUtils
import kotlinx.android.synthetic.main.activity_child_account_unbind.*

class ChildAccountUnbindActivity : BaseMvpActivity<ChildAccountUnbindPresenter>(), ChildAccountUnbindContract.View, View.OnClickListener {

    // getStringExtra may return null, so the unbind request falls back to an empty string.
    private var token: String? = ""

    // Only areas whose short code resolves to a known country name are kept, so the focus listener
    // matches typed dial codes against real countries.
    private var areaList = ArrayList<Area>()

    // Kept in a field so onDestroy can cancel it, and replaced each time a code is requested.
    private var validateTimer: ValidateTimer? = null


    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_child_account_unbind
    }

    override fun initViewAndEvent() {
        token = intent.getStringExtra("child_account_token")
        tvCountry.text = getString(R.string.country_name_cn)
        edAreaNum.setText("86")
        areaList.clear()
        // Entries for which getCountryNameByShort returns the unknown-country string are skipped.
        for (area in NationalUtils.getAreaBean(this).data) {
            if (NationalUtils.getCountryNameByShort(
                    this,
                    area.short
                ) != getString(R.string.country_name_unknown)
            ) {
                areaList.add(area)
            }
        }
        edAreaNum.onFocusChangeListener = mAreaFocusChangeListener
        // Both fields share one watcher, so any edit re-evaluates the unbind button's selected
        // state without showing toasts.
        edPhone.addTextChangedListener(validateWatcher)
        edValidCode.addTextChangedListener(validateWatcher)
        // Focus ends on the phone field with the keyboard shown
        edPhone.post {
            edValidCode.isFocusable = true
            edValidCode.isFocusableInTouchMode = true
            edValidCode.requestFocus()
            edAreaNum.isFocusable = true
            edAreaNum.isFocusableInTouchMode = true
            edAreaNum.requestFocus()
            edPhone.isFocusable = true
            edPhone.isFocusableInTouchMode = true
            edPhone.requestFocus()
            // Asks for the soft keyboard to stay shown once focus has settled.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        tvValidCode.setOnClickListener(this)
        tvCountry.setOnClickListener(this)
        tvUnbind.setOnClickListener(this)
        bgView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bgView -> {
                finish()
                overridePendingTransition(0, R.anim.pop_up_exit)
            }
            R.id.tvValidCode -> {
                val phone = edPhone?.text.toString().trim()
                // Only the phone number is checked before a code is requested, and the dial code
                // is sent as typed after trimming.
                if (validatePhone(phone, true)) {
                    // A new timer is made on each request, running 60000 ms with 1000 ms ticks, so
                    // the button stays disabled for about a minute.
                    validateTimer = ValidateTimer(tvValidCode, 60000, 1000)
                    validateTimer?.start()
                    presenter.getValidCode(phone, edAreaNum.text.toString().trim())
                }
            }
            R.id.tvCountry -> {
                val intent = Intent(this@ChildAccountUnbindActivity, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", true)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.tvUnbind -> {
                // With toasts on, only the first empty field is reported, because the phone is
                // checked first.
                if (doValidate(true)) {
                    showLoadingDialog()
                    // The dial code is not part of the unbind request.
                    presenter.unBindAccount(token ?: "", edPhone.text.toString().trim(), edValidCode.text.toString().trim())
                }
            }
        }
    }

    override fun getValidCodeSuccess() {
        hideLoadingDialog()
    }

    override fun getValidCodeFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    // Closes with the same exit animation as tapping the background.
    override fun unBindAccountSuccess(message: String) {
        hideLoadingDialog()
        toast(message)
        this@ChildAccountUnbindActivity.finish()
        overridePendingTransition(0, R.anim.pop_up_exit)
    }

    override fun unBindAccountFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from changing tvValidCode after the activity is
        // destroyed.
        validateTimer?.cancel()
        validateTimer = null
        super.onDestroy()
    }

    // Turns mTextView into a disabled countdown label while it ticks, and restores it when the
    // time is up.
    inner class ValidateTimer(private val mTextView: TextView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            mTextView?.isClickable = false
            // The seconds come from integer division, so 45300 ms left shows as 45.
            mTextView?.text = String.format(getString(R.string.account_get_valid_code_after), (millisUntilFinished / 1000).toString())
            mTextView?.background = ContextCompat.getDrawable(this@ChildAccountUnbindActivity, R.drawable.shape_valid_code_button_disable)
            mTextView?.postInvalidate()
        }

        /**
         * Restores the label, the click handling and the enabled background so a new code can be
         * requested.
         */
        override fun onFinish() {
            mTextView?.text = getString(R.string.account_get_valid_code)
            mTextView?.isClickable = true
            mTextView?.background = ContextCompat.getDrawable(this@ChildAccountUnbindActivity, R.drawable.shape_valid_code_button)
            mTextView?.postInvalidate()
        }


    }

    // The selected state of tvUnbind mirrors whether both fields are non-empty, and the same check
    // guards the unbind request when toasts are on.
    private fun doValidate(showToast: Boolean): Boolean {
        val phone = edPhone?.text.toString().trim()
        val validCode = edValidCode?.text.toString().trim()
        return if (!validatePhone(phone, showToast) || !validateValidCode(validCode, showToast)) {
            tvUnbind.isSelected = false
            false
        } else {
            tvUnbind.isSelected = true
            true
        }
    }

    // Only emptiness is checked, so any non-blank text counts as a valid phone number.
    private fun validatePhone(account: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(account)) {
            if (showToast) toast(getString(R.string.account_phone_number_can_not_empty))
            return false
        }
        return true
    }

    private fun validateValidCode(validCode: String, showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(validCode)) {
            if (showToast) toast(getString(R.string.account_please_enter_valid_code))
            return false
        }
        return true
    }

    // Runs doValidate silently after each edit, so the button state follows the input as the user
    // types.
    private val validateWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            doValidate(false)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, and a missing "area" extra leaves the current
        // country and dial code unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                FinalParams.ACTIVITY_REQUEST_CODE -> {
                    val area = data?.getParcelableExtra<Country>("area")
                    if (area != null) {
                        tvCountry.text = area.name
                        // Setting the dial code text also fires no focus change, so the label set
                        // on the line above is what stays shown.
                        edAreaNum.setText(area.tel)
                    }
                }
            }
        }
    }

    // When focus leaves the field, the first area in areaList whose tel equals the trimmed text
    // sets the country label; if nothing matches, the label keeps its old value.
    private val mAreaFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            for (area in areaList) {
                if (area.tel == edAreaNum.text.toString().trim()) {
                    tvCountry.text = area.name
                    break
                }
            }
        } else {
            // Gaining focus puts the cursor at the end of the current dial code, so typing appends
            // to it.
            edAreaNum.setSelection(edAreaNum.text.length)
        }
    }
}
