/*
 * Lets the user move an amount of coin to a chosen payee, or borrow it when started in admin mode,
 * capped by a balance passed in through the launching intent. The amount field's watcher and the
 * Pay click both go through doValidate, which keeps tvPay's selected state in step with the form.
 * Tapping Pay validates, checks the user through UserManager, and asks for a payment password in a
 * dialog. The presenter then runs the transfer and reports back through transferSuccess or
 * transferFailed.
 */
package com.belrelix.fivestarcoin.mvp.view.finance

import android.app.Activity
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
import com.belrelix.fivestarcoin.mvp.contract.StateTransferContract
import com.belrelix.fivestarcoin.mvp.entity.StateCoin
import com.belrelix.fivestarcoin.mvp.entity.StateUser
import com.belrelix.fivestarcoin.mvp.presenter.StateTransferPresenter
import com.belrelix.fivestarcoin.mvp.view.account.StateUserListActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_state_transfer.*

class StateTransferActivity : BaseMvpActivity<StateTransferPresenter>(), StateTransferContract.View, View.OnClickListener {
  override fun initInject() {
    activityComponent.inject(this)
  }

  // Read from the "is_admin_transfer" extra; when true the screen uses the borrow labels, hides
  // the payee row and doValidate skips the payee check.
  private var isAdminTransfer = false

  override fun initViewAndEvent() {
    isAdminTransfer = intent.getBooleanExtra("is_admin_transfer", false)
    // The "amount" extra holds the available balance as text and must be present, or the non-null
    // assertion throws at startup.
    amount = intent.getStringExtra("amount")!!

    EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
    rlBack.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        onBackPressed()
      }
    })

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

    // Caps input at nine characters, matching the longest unit label handled below.
    edPayAmount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
    edPayAmount.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        if (!StringUtils.isTrimEmpty(s.toString()) && !StringUtils.isTrimEmpty(s.toString())) {
          // Shows the magnitude of the entered amount by its digit count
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
          if (s.toString().length > 9) {
            edPayAmount.setText(s.toString().substring(0, 9))
            edPayAmount.setSelection(9)
            return
          } else {
            // An amount over the balance shows a toast, clears tvPay's selected state and returns
            // before doValidate.
            if ((s.toString().toDoubleOrNull() ?: 0.0) > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
              toast(getString(R.string.amount_tip))
              tvPay.isSelected = false
              return
            }
          }
        }

        // Empty input skips the block above, so this silent check clears tvPay's selected state
        // without a toast.
        doValidate(false)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }

    })

    tvPay.setOnClickListener(this)
    tv_book.setOnClickListener(this)
  }

  // Payee returned by StateUserListActivity; it stays null until one is picked.
  var mdata: StateUser? = null
  private var type: StateCoin? = null

  // Payee type sent with the transfer, set in onActivityResult.
  var type2: String? = null

  override fun onClick(item: View?) {
    when (item?.id) {
      R.id.tvPay -> {
        if (doValidate(true) && UserManager.validateUserBusiness(this)) {
          UserManager.showPayDialog(this, object : UserManager.OnPayListener {
            override fun onPay(pwd: String) {
              showLoadingDialog()
              // The loading dialog shown here is hidden by whichever presenter callback fires.
              presenter.transfer(mdata?.userId.toString(), edPayAmount.text.toString().trim(), type2, pwd, et_transfer_instructions.text.toString().trim())
            }
          })
        }
      }
      R.id.tv_book -> {
        // Request code 101 is the code onActivityResult checks before reading the chosen payee.
        startActivityForResult(Intent(this, StateUserListActivity::class.java), 101)
      }
    }
  }

  private var amount = ""
  override fun layoutResID(): Int = R.layout.activity_state_transfer

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && requestCode == 101) {
      mdata = data?.getParcelableExtra("data")

      edPhoneNum.text = "${mdata?.mobile.toString()}(${mdata?.nickName.toString()})"
      // A missing type turns into the text "null", so a payee with no type sends "2", while a
      // payee of type 1 sends "1".
      type2 = if (mdata?.type.toString() == "null")
        "2"
      else
        mdata?.type.toString()
    }
  }

  // Returns true only when an amount within the balance is entered, a payee is chosen (outside admin mode) and the
  // note is under 30 characters. tvPay's selected state mirrors the result, and toasts appear only
  // when asked.
  private fun doValidate(showToastTip: Boolean): Boolean {
    if (edPayAmount.text.toString().trim().isEmpty()) {
      if (showToastTip) {
        toast(getString(R.string.xd_cant_empty))
      }
      tvPay.isSelected = false
      return false
    }
    // An unparseable balance becomes Double.MAX_VALUE, so there is no ceiling, and unparseable
    // input counts as 0.0; with a balance of "100", an entry of "150" fails here and "100" passes.
    if ((edPayAmount.text.toString().trim().toDoubleOrNull() ?: 0.0) > (amount.toDoubleOrNull() ?: Double.MAX_VALUE)) {
      if (showToastTip) {
        toast(getString(R.string.amount_tip))
      }
      tvPay.isSelected = false
      return false
    }
    if (!isAdminTransfer) {
      if (edPhoneNum.text.toString().trim().isEmpty()) {
        if (showToastTip) {
          toast(getString(R.string.phone_cannot_empty))
        }
        tvPay.isSelected = false
        return false
      }
    }

    // The note is trimmed first; 29 characters pass and 30 fail.
    if (et_transfer_instructions.text.toString().trim().length >= 30) {
      if (showToastTip) {
        toast(getString(R.string.transfer_tip_30_length))
      }
      tvPay.isSelected = false
      return false
    }


    tvPay.isSelected = true
    return true
  }

  override fun transferSuccess(msg: String) {
    hideLoadingDialog()
    toast(msg)
    // Success closes the screen, while failure leaves it open so the user can try again.
    finish()
  }

  override fun transferFailed(msg: String) {
    hideLoadingDialog()
    toast(msg)
  }
}
