/*
 * A form for adding a bank card with its remittance contact details, which also shows an existing
 * card's details when one is passed in. If the intent carries a "bean" record, the fields are
 * pre-filled from it and the top-right action is shown. Otherwise it sets China defaults and asks
 * the presenter for the bank list, which returns through getBankSuccess to fill spBank. Saving
 * checks the required fields in order and then hands one OfflineHumanListResult to presenter.save.
 * Country choice goes through AreaSelectActivity, and its result updates the country name and dial
 * code.
 */
package com.belrelix.fivestarcoin.mvp.view.account.mybank

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.FinalParams
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.AddMyBankCardContract
import com.belrelix.fivestarcoin.mvp.entity.BankListResult
import com.belrelix.fivestarcoin.mvp.entity.Country
import com.belrelix.fivestarcoin.mvp.entity.OfflineHumanListResult
import com.belrelix.fivestarcoin.mvp.presenter.AddMyBankCardPresenter
import com.belrelix.fivestarcoin.mvp.view.other.AreaSelectActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import kotlinx.android.synthetic.main.activity_add_my_bank_card.*

class AddMyBankCardActivity : BaseMvpActivity<AddMyBankCardPresenter>(), AddMyBankCardContract.View, View.OnClickListener {
    // The bank list from the presenter, assigned only in getBankSuccess. When a "bean" record is
    // passed in, getSpinnerBank is never called, so this stays uninitialized for the whole
    // session.
    lateinit var data: List<BankListResult>

    // The card passed in through the "bean" extra. Non-null means the screen shows an existing
    // card rather than adding a new one.
    private var currentMessage: OfflineHumanListResult? = null

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int = R.layout.activity_add_my_bank_card


    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorGrayBG), true)
        tvTitle.text = "添加银行卡"
        rlBack.setOnClickListener { onBackPressed() }
        spBank.setOnClickListener {
            // Reading a lateinit property before it is set throws, so isInitialized must be
            // checked first. This one check covers both "not loaded yet" and "server returned no
            // banks".
            if (!::data.isInitialized || data.isNullOrEmpty())
                toast("暂无开户行")
        }

        currentMessage = intent.getParcelableExtra("bean")
        if (currentMessage != null) {
            tvRight.text = "删除"
            tvRight.setOnClickListener(this)
            // Only the stored bank name is offered, because no bank list is fetched for an
            // existing card.
            spBank.setItems(currentMessage!!.bankName)
            bankNo.setText(currentMessage?.bankNo)
            identifierNumber.setText(currentMessage?.identifierNumber)
            remitContactName.setText(currentMessage?.remitContactName)
            remitContactPhone.setText(currentMessage?.remitContactPhone)
            edAreaNum.setText(currentMessage?.remitContactPhoneCode)
            remitContactAddress.setText(currentMessage?.remitContactAddress)
            payAccountName.setText(currentMessage?.payAccountName)
        } else {
            // The new-card defaults are the China country name and dial code 86. setSelection(2)
            // then puts the cursor after the "86".
            tvCountry.text = getString(R.string.country_name_cn)
            edAreaNum.setText("86")
            edAreaNum.setSelection(edAreaNum.text.length)
            presenter.getSpinnerBank()
        }
        tvSave.setOnClickListener(this)
        tvCountry.setOnClickListener(this)
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> {
                var bean = OfflineHumanListResult()

                // The required fields are checked in this order, and the first empty one raises a
                // toast and aborts. The identifier number and dial code are copied without any
                // check, so they may be empty.
                if (spBank.text.isNotEmpty()) {
                    bean.bankName = spBank.getSelectedItem<String>()
                } else {
                    toast("请选择开户银行")
                    return
                }

                if (bankNo.text.isNotEmpty()) {
                    bean.bankNo = bankNo.text.toString().trim()
                } else {
                    toast(getString(R.string.input_card_num2))
                    return
                }

                bean.identifierNumber = identifierNumber.text.toString().trim()

                if (remitContactName.text.isNotEmpty()) {
                    bean.remitContactName = remitContactName.text.toString().trim()
                } else {
                    toast("请输入联系人姓名")
                    return
                }
                if (remitContactPhone.text.isNotEmpty()) {
                    bean.remitContactPhone = remitContactPhone.text.toString().trim()
                } else {
                    toast("请输入联系人电话")
                    return
                }
                bean.remitContactPhoneCode = edAreaNum.text.toString().trim()


                if (remitContactAddress.text.isNotEmpty()) {
                    bean.remitContactAddress = remitContactAddress.text.toString().trim()
                } else {
                    toast("请填写地址")
                    return
                }

                if (payAccountName.text.isNotEmpty()) {
                    bean.payAccountName = payAccountName.text.toString().trim()
                } else {
                    toast("请填写银行账户名称")
                    return
                }

                // The outcome arrives through saveSuccess or saveFailed.
                presenter.save(bean)

            }

            R.id.tvRight -> {//删除点击事件

            }

            R.id.tvCountry -> {
                closeKeyBord()
                // The request code is matched in onActivityResult to pick up the chosen area.
                var intent = Intent(this@AddMyBankCardActivity, AreaSelectActivity::class.java)

                //选择列表中包含地区
                intent.putExtra("is_include_area", true)
                startActivityForResult(intent, FinalParams.ACTIVITY_REQUEST_CODE)
            }


        }
    }

    // Bank names are copied in the same order as result, so spinner position i matches data[i].
    // data is set even for an empty result, which lets the guard on spBank's click see it as
    // initialized.
    override fun getBankSuccess(result: MutableList<BankListResult>) {
        var list = mutableListOf<String>()
        data = result
        if (result.isNullOrEmpty()) {
            toast("暂无开户行")
        } else {
            result?.forEach {
                list.add(it.bankName)
            }
            spBank.setItems(list)
        }
    }

    override fun getBankFailed(message: String) {
        toast(message)
    }

    override fun saveSuccess(result: String) {


    }

    override fun saveFailed(message: String) {
        toast(message)
    }

    //处理在地区选择页面选择后返回的区域数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result from another request is ignored, and the current country
        // and dial code are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == FinalParams.ACTIVITY_REQUEST_CODE) {

                val area: Country? = data?.getParcelableExtra("area")
                if (null != area) {
                    tvCountry.text = area.name
                    // The picked area's tel replaces any dial code the user typed, for example
                    // "86" becomes the new area's code.
                    edAreaNum.setText(area.tel)
                }
            }
        }
    }
}
