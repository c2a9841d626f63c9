/*
 * Collects and edits one remitter's bank and contact details for offline payment, acting as the
 * view of OfflineInfoContract. When an OfflineHumanListResult arrives under the "bean" extra, the
 * screen is in edit mode: the form is prefilled, a delete action appears, and saving calls change
 * with the stored id. Without that extra, the presenter first fetches the bank list and saving
 * calls save. Country selection goes through AreaSelectActivity, and its result fills the country
 * name and dialing code in onActivityResult. A successful save, change or delete sets RESULT_OK
 * and finishes, so the launching screen can reload.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.OfflineInfoContract
import com.belrelix.fivestarcoin.mvp.entity.BankListResult
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.mvp.presenter.OfflineInfoPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar

import kotlinx.android.synthetic.main.activity_offline_info.*

class OfflineInfoActivity : BaseMvpActivity<OfflineInfoPresenter>(), OfflineInfoContract.View, View.OnClickListener {
    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        // 修改状态栏颜色
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorGrayBG), true)
        tvTitle.text = "填写汇款人信息"
        rlBack.setOnClickListener { this.onBackPressed() }

        // Read once here; whether it is null decides edit versus create mode for the whole screen,
        // including which presenter call onClick makes and whether delete is offered.
        currentMessage = intent.getParcelableExtra("bean")

        if (currentMessage != null) {
            tvRight.text = "删除"
            tvRight.setOnClickListener(this@OfflineInfoActivity)
            // In edit mode the bank list is never fetched, so the spinner holds only the stored
            // bank name.
            spBank.setItems(currentMessage!!.bankName)
            bankNo.setText(currentMessage!!.bankNo)
            identifierNumber.setText(currentMessage!!.identifierNumber)
            remitContactName.setText(currentMessage!!.remitContactName)
            remitContactPhone.setText(currentMessage!!.remitContactPhone)
            edAreaNum.setText(currentMessage!!.remitContactPhoneCode)
            remitContactAddress.setText(currentMessage!!.remitContactAddress)
            payAccountName.setText(currentMessage!!.payAccountName)
        } else {
            // Create mode prefills the country label and dialing code 86; the selection call below
            // puts the cursor after those digits so typing appends.
            tvCountry.text = getString(R.string.country_name_cn)
            edAreaNum.setText("86")
            // 光标移动到末尾
            edAreaNum.setSelection(edAreaNum.text.length)
            // The list arrives asynchronously in getBankSuccess, which fills the spinner; until
            // then no bank can be chosen.
            presenter.getSpinnerBank()
        }

        tvSave.setOnClickListener(this@OfflineInfoActivity)
        tvCountry.setOnClickListener(this@OfflineInfoActivity)
    }

    private var currentMessage: OfflineHumanListResult? = null

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.tvSave -> {
                    // Fields are checked in form order and the first empty required one shows a
                    // toast and returns, so nothing is sent. identifierNumber and the dialing code
                    // are copied without a check and may be empty.
                    val param = OfflineHumanListResult()
                    if (spBank.text.isNotEmpty()){
                        param.bankName = spBank.getSelectedItem<String>()
                    }else {
                        toast("请选择开户银行")
                        return
                    }

                    if (bankNo.text.isNotEmpty()) {
                        param.bankNo = bankNo.text.toString().trim()
                    } else {
                        toast(getString(R.string.input_card_num2))
                        return
                    }
                    param.identifierNumber = identifierNumber.text.toString().trim()
                    if (remitContactName.text.isNotEmpty()) {
                        param.remitContactName = remitContactName.text.toString().trim()
                    } else {
                        toast("请输入联系人姓名")
                        return
                    }
                    if (remitContactPhone.text.isNotEmpty()) {
                        param.remitContactPhone = remitContactPhone.text.toString().trim()
                    } else {
                        toast("请输入联系人电话")
                        return
                    }
                    param.remitContactPhoneCode = edAreaNum.text.toString().trim()
                    if (remitContactAddress.text.isNotEmpty()) {
                        param.remitContactAddress = remitContactAddress.text.toString().trim()
                    } else {
                        toast("请填写地址")
                        return
                    }
                    if (payAccountName.text.isNotEmpty()) {
                        param.payAccountName = payAccountName.text.toString().trim()
                    } else {
                        toast("请填写银行账户名称")
                        return
                    }

                    // Edit mode carries the stored id into the request and calls change; create
                    // mode calls save with no id set.
                    if (currentMessage != null) {
                        param.id = currentMessage!!.id
                        presenter.change(param)
                    } else {
                        presenter.save(param)
                    }
                }
                R.id.tvCountry -> {
                    closeKeyBord()
                    val intent = Intent(this, AreaSelectActivity::class.java)
                    intent.putExtra("is_include_area", true)//是否包含地区
                    // The same request code is matched in onActivityResult, so only this picker's
                    // result updates the country fields.
                    startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
                }
                R.id.tvRight -> {
                    // This listener is attached only in edit mode, so currentMessage is non-null
                    // whenever this branch runs.
                    presenter .del (currentMessage!!.id)
                }
            }
        }
    }

    // Only bank names are kept; the string selected from them becomes bankName when the form is
    // saved.
    override fun getBankSuccess(result: List<BankListResult>) {
        var banks = arrayListOf<String>()
        for (bank in result) {
            banks.add(bank.bankName)
        }
        spBank.setItems(banks)
    }

    // RESULT_OK tells the launching list screen to reload, so the new or changed record appears
    // there.
    override fun getAddHumanSuccess(result: String) {
        toast(result)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getAddHumanDelSuccess(result: String) {
        toast(result)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getOfflineFailed(message: String) {
        toast(message)
    }

    override fun layoutResID() = R.layout.activity_offline_info
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored, and a missing "area" extra leaves
        // the fields unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == FinalParams.ACTIVITY_REQUEST_CODE) {
            var area = data?.getParcelableExtra<Country>("area")
            if (area != null) {
                tvCountry.text = area.name
                edAreaNum.setText(area.tel)
            }
        }
    }
}
