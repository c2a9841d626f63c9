/*
 * Shows a form for adding a new shipping address or editing an existing one, and picks the mode
 * from the "address_type" extra. Edit mode fills the form from the passed address, and add mode
 * fills it from the stored user profile. Text watchers rerun validation without toasts after each
 * edit, which keeps the Save button's selected state current. Save validates again with toasts,
 * shows the loading dialog and sends the trimmed values to the presenter. The presenter's
 * callbacks hide the dialog and close the screen on success, while the country comes back from
 * AreaSelectActivity through onActivityResult.
 */
package com.belrelix.fivestarcoin.mvp.view.address

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AddAddressContract
import com.belrelix.fivestarcoin.mvp.entity.AddressResult
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.presenter.AddAddressPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.NationalUtils
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseMvpActivity<AddAddressPresenter>(), AddAddressContract.View,
    View.OnClickListener {

    // Values for the "address_type" extra, and a missing extra means adding. Any other value fills
    // the form like adding, but then Save does nothing, because onClick only matches these two.
    companion object {
        const val TYPE_ADD_ADDRESS = 1
        const val TYPE_MODIFY_ADDRESS = 2
    }

    private var currentType = TYPE_ADD_ADDRESS
    private var currentAddress: AddressResult? = null
    // These hold the trimmed form values. doValidate writes them on every pass, and the Save
    // branches read them right after validate(true), so the presenter gets exactly the values that
    // were checked.
    private var receiver = ""
    private var phone = ""
    private var district = ""
    private var addressDetail = ""
    private var postalCode = ""

    override fun layoutResID(): Int {
        return R.layout.activity_add_address
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {

        currentType = intent.getIntExtra("address_type", TYPE_ADD_ADDRESS)

        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = getString(R.string.add_address)

        tvSave.setOnClickListener(this)
        tvCountry.setOnClickListener(this)
        ivLocation.setOnClickListener(this)

        edCargoReceiver.filters = arrayOf(EmojiFilter())
        // Each watched field calls validate(false) after every edit. The postal code field has no
        // watcher because doValidate never requires it.
        edCargoReceiver.addTextChangedListener(validateWatcher)

        edPhone.addTextChangedListener(validateWatcher)

        edAddressDetail.filters = arrayOf(EmojiFilter())
        edAddressDetail.addTextChangedListener(validateWatcher)

        if (currentType == TYPE_MODIFY_ADDRESS) {
            // The form is prefilled from the "address" parcelable. If it is absent, every field
            // receives null and shows empty. The postal code is always cleared, and the switch is
            // on only when isDefault is 1.
            currentAddress = intent.getParcelableExtra("address")
            edCargoReceiver.setText(currentAddress?.fullName)
            edPhone.setText(currentAddress?.mobile)
            tvCountry.text = currentAddress?.district
            edAddressDetail.setText(currentAddress?.address)
            edPostalCode.setText("")
            defaultSwitch.isChecked = currentAddress?.isDefault == 1
        } else {
            // Add mode uses the profile: it sets the name, sets the mobile only when the profile's
            // pid is 0, and sets the country name that NationalUtils looks up from the area value.
            val userInfo = UserManager.getUserInfo()
            if (!userInfo.name.isNullOrEmpty()) edCargoReceiver.setText(userInfo.name)
            if (!userInfo.mobile.isNullOrEmpty() && UserManager.getUserInfo().pid == 0) edPhone.setText(
                userInfo.mobile
            )
            if (!userInfo.area.isNullOrEmpty()) tvCountry.text = NationalUtils.getCountryNameByShort(this, userInfo.area)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCountry -> {
                // The keyboard is closed before the picker opens.
                closeKeyBord()
                val intent = Intent(this, AreaSelectActivity::class.java)
                intent.putExtra("is_include_area", false)
                // The chosen area returns in onActivityResult under this same request code.
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }
            R.id.tvSave -> {
                when (currentType) {
                    TYPE_ADD_ADDRESS -> {
                        // validate(true) refreshes the button and toasts only the first failing
                        // check. For example, with both receiver and phone empty, only the
                        // receiver message appears.
                        if (validate(true)) {
                            showLoadingDialog()
                            // The switch maps to 1 or 0, which matches the prefill that treats
                            // isDefault == 1 as on.
                            val isDefault = if (defaultSwitch.isChecked) 1 else 0
                            presenter.userAddAddress(
                                receiver,
                                phone,
                                district,
                                addressDetail,
                                postalCode,
                                isDefault
                            )
                        }
                    }
                    TYPE_MODIFY_ADDRESS -> {
                        if (validate(true)) {
                            showLoadingDialog()
                            val isDefault = if (defaultSwitch.isChecked) 1 else 0
                            presenter.modifyAddress(
                                "${currentAddress?.id}",
                                receiver,
                                phone,
                                district,
                                addressDetail,
                                postalCode,
                                isDefault
                            )
                        }
                    }
                }

            }
        }
    }

    private fun validate(bToast: Boolean): Boolean {

        val result = doValidate(bToast)

        if (result) {
            // The selected state only styles the button. It stays clickable, so the validate(true)
            // call in onClick is what blocks invalid saves.
            tvSave.isSelected = true
        } else {
            tvSave.isSelected = false
        }

        return result

    }

    // This reloads all five fields and then checks receiver, phone, district and detail in that
    // order, returning false at the first empty one. Trimming means a field of only spaces counts
    // as empty, and the postal code may stay empty.
    private fun doValidate(bToast: Boolean): Boolean {

        receiver = edCargoReceiver.text.toString().trim()
        phone = edPhone.text.toString().trim()
        // The district comes from tvCountry's text, which is set by the profile, the edited
        // address or the area picker.
        district = tvCountry.text.toString().trim()
        addressDetail = edAddressDetail.text.toString().trim()
        postalCode = edPostalCode.text.toString().trim()

        if (receiver.isEmpty()) {
            if (bToast) toast(getString(R.string.cg_cannot_empty))
            return false
        }

        if (phone.isEmpty()) {
            if (bToast) toast(getString(R.string.phone_cannot_empty))
            return false
        }

        if (district.isEmpty()) {
            if (bToast) toast(getString(R.string.district_cannot_empty))
            return false
        }

        if (addressDetail.isEmpty()) {
            if (bToast) toast(getString(R.string.address_detail_cannot_empty))
            return false
        }

        return true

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

    // Success closes the form. AddressActivity requests the list again in onStart, so a new entry
    // shows up there.
    override fun userAddAddressSuccess() {
        hideLoadingDialog()
        toast(getString(R.string.add_success))
        finish()
    }

    // On failure the form stays filled so the user can retry.
    override fun userAddAddressFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun modifyAddressSuccess() {
        hideLoadingDialog()
        toast(getString(R.string.modify_success))
        finish()
    }

    override fun modifyAddressFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the country text as it was.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                FinalParams.ACTIVITY_REQUEST_CODE -> {
                    val chooseArea: Country? = data?.getParcelableExtra("area")
                    if (chooseArea != null) {
                        tvCountry.text = chooseArea.name
                        // Setting tvCountry's text fires no watcher, so validation is rerun here
                        // by hand to update the Save button.
                        validate(false)
                    }
                }
            }
        }
    }

}
