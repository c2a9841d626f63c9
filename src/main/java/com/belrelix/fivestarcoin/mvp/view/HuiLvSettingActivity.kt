/*
 * Lets the user set a new exchange rate for their area. On open it asks HuiLvPresenter for the
 * current rate and shows it, along with the currency and country. Then it collects an amount and a
 * time from a picker. Submit sends both to presenter.updateAreaRate. Every request opens the
 * loading dialog first, and the matching success or failure callback closes it.
 */
package com.belrelix.fivestarcoin.mvp.view

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.HuiLvContract
import com.belrelix.fivestarcoin.mvp.entity.AreaRate
import com.belrelix.fivestarcoin.mvp.presenter.HuiLvPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.xuexiang.xutil.data.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HuiLvSettingActivity : BaseMvpActivity<HuiLvPresenter>(), HuiLvContract.View {

    /**
     * Holds the chosen time as epoch milliseconds in text form. It stays empty until a time is
     * picked in showTimePicker and is sent exactly as stored.
     */
    private var dateTime = ""

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener({ view -> onBackPressed() })
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.set_rate2)
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener(View.OnClickListener {
            // Only the amount is checked here. A blank amount stops the submit with a toast, and
            // the loading dialog is not opened, so no hideLoadingDialog call is left waiting.
            if (!doValidate(true)) return@OnClickListener
            showLoadingDialog()
            presenter.updateAreaRate(findViewById<EditText>(R.id.edPayAmount).text.toString().trim(), dateTime)
        })

        findViewById<TextView>(R.id.tvSelectTime).setOnClickListener(View.OnClickListener {
            showTimePicker()
        })

        // MoneyInputFilter limits what may be typed. The watcher below reruns doValidate without a
        // toast after every edit, so the submit button's selected look follows whether the field
        // is blank.
        findViewById<EditText>(R.id.edPayAmount).filters = arrayOf<InputFilter>(MoneyInputFilter())
        findViewById<EditText>(R.id.edPayAmount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // This dialog is closed by getAreaRateSuccess or getAreaRateFailed.
        showLoadingDialog()
        presenter.getAreaRate()
    }

    private fun showTimePicker() {
        val cal = Calendar.getInstance()
        // The current time is formatted with a seconds pattern and parsed back with
        // DateUtils.yyyyMMddHHmmss, so the picker opens at the present moment.
        val nowTime = DateUtils.date2String(Date(), SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        cal.time = DateUtils.string2Date(nowTime, DateUtils.yyyyMMddHHmmss.get())
        TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // The request gets full epoch milliseconds, while tvTime shows the same date
                // formatted only down to the minute.
                dateTime = date?.time.toString()
                findViewById<TextView>(R.id.tvTime).text = DateUtils.date2String(date, DateUtils.yyyyMMddHHmm.get())
                doValidate(false)
            }
        }).setType(booleanArrayOf(true, true, true, true, true, false))
                .setTitleText(getString(R.string.select_time))
                .setDate(cal)
                .build().show()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_huilv_setting
    }

    /**
     * Returns whether the trimmed amount is non-empty and mirrors the result on
     * tvSubmit.isSelected. For example, "  " trims to "" and gives false with the button
     * unselected, while "5" gives true.
     */
    private fun doValidate(showToast: Boolean): Boolean {
        if (findViewById<EditText>(R.id.edPayAmount).text.toString().trim().isEmpty()) {
            if (showToast) {
                toast(getString(R.string.gjb_cant_empty))
            }
            findViewById<TextView>(R.id.tvSubmit).isSelected = false
            return false
        }
        findViewById<TextView>(R.id.tvSubmit).isSelected = true
        return true
    }

    /**
     * A successful update shows the server message and closes the screen.
     */
    override fun updateAreaRateSuccess(objMessage: String) {
        hideLoadingDialog()
        toast(objMessage)
        finish()
    }

    override fun getAreaRateSuccess(result: AreaRate) {
        hideLoadingDialog()
        // Builds one line from the now_rate label, exchangeRate, moneyTypeName and the
        // exchange_1_xingdou label, followed by createTime and the new_rate label inside brackets.
        findViewById<TextView>(R.id.tvHuilv).text = StringBuilder()
                .append(getString(R.string.now_rate))
                .append(result?.exchangeRate)
                .append(result?.moneyTypeName)
                .append(getString(R.string.exchange_1_xingdou))
                .append("（")
                .append(result?.createTime)
                .append(getString(R.string.new_rate))
                .append(")").toString()

        findViewById<TextView>(R.id.tvType).text = result?.moneyTypeName
        findViewById<TextView>(R.id.tvName).text = result?.countryName
        GlideCenter.get().showImage(findViewById<ImageView>(R.id.ivImg), result?.countryImage)
    }

    override fun updateAreaRateFailed(objMessage: String) {
        hideLoadingDialog()
        toast(objMessage)
    }

    override fun getAreaRateFailed(objMessage: String) {
        hideLoadingDialog()
        toast(objMessage)
    }

}
