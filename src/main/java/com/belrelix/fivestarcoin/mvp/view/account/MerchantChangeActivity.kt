/*
 * Edits one merchant field, chosen by an integer mode from the launching intent: 1 shop name, 2
 * phone number, 3 merchant password. initViewAndEvent sets the title, hint and filters for that
 * mode and pre-fills the stored value. A text watcher then re-runs doValidate silently on each
 * edit, so tvSave's selected state follows validity. Tapping save validates again with toasts and,
 * on success, returns the trimmed text as the result extra "txt", with the mode number as the
 * result code. The presenter callbacks only close the loading dialog and then either finish or
 * toast.
 */
package com.belrelix.fivestarcoin.mvp.view.account

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.UserInfoModifyContract
import com.belrelix.fivestarcoin.mvp.presenter.UserInfoModifyPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.EmojiFilter
import com.belrelix.fivestarcoin.utils.NickNameFilter

import kotlinx.android.synthetic.main.activity_user_info_modify.*

class MerchantChangeActivity : BaseMvpActivity<UserInfoModifyPresenter>(), UserInfoModifyContract.View, View.OnClickListener {
    //1 店铺名称(4-8位) 2 手机号码 3 商户密码(6-12位)
    private var type = 0

    override fun layoutResID(): Int {
        return R.layout.activity_user_info_modify
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        val user = UserManager.getMerchantInfo()
        // The mode comes from the extra named "merchant_name". If it is absent, type stays 0, no
        // case below matches and doValidate always returns false, so save never completes.
        this.type = intent.getIntExtra("merchant_name", 0)
        when (this.type) {
            1 -> {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.shop_name2)
                findViewById<EditText>(R.id.edNameAndEmail).hint = "请输入店铺名称"
                findViewById<EditText>(R.id.edNameAndEmail)?.filters = arrayOf(EmojiFilter(), NickNameFilter())
                if (user.shopName.isNullOrEmpty().not()) {
                    // The stored value is set before the watcher is attached below, so it is not
                    // validated and tvSave stays unselected until the user edits the text.
                    findViewById<EditText>(R.id.edNameAndEmail).setText(user.shopName)
                }
            }
            2 -> {
                findViewById<TextView>(R.id.tvTitle).text = "手机号码"
                findViewById<EditText>(R.id.edNameAndEmail).hint = "请输入手机号码"
                if (user.shopTel.isNullOrEmpty().not()) {
                    findViewById<EditText>(R.id.edNameAndEmail).setText(user.shopTel)
                }
            }
            3 -> {
                findViewById<TextView>(R.id.tvTitle).text = "修改商户密码"
                findViewById<EditText>(R.id.edNameAndEmail).hint = "请输入商户密码"
            }
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener(this)
        findViewById<EditText>(R.id.edNameAndEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Passing showToast false keeps typing quiet; only the save tap reports errors.
                doValidate(type = type, showToast = false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> {
                if (doValidate(this.type, true)) {
                    when (this.type) {
                        //修改店铺名称
                        1 -> {
                            // putExtra returns the same launching intent, so the result carries
                            // its original extras, including "merchant_name", plus the trimmed
                            // text under "txt".
                            val data = intent.putExtra("txt", edNameAndEmail.text.toString().trim())
                            // The result code is the mode number rather than RESULT_OK, so the
                            // caller tells the three edits apart by resultCode.
                            setResult(1, data)
                            finish()
                        }
                        //设置手机号
                        2 -> {
                            val data = intent.putExtra("txt", edNameAndEmail.text.toString().trim())
                            setResult(2, data)
                            finish()
                        }
                        //修改商户密码
                        3 -> {
                            val data = intent.putExtra("txt", edNameAndEmail.text.toString().trim())
                            setResult(3, data)
                            finish()
                        }
                    }
                }
            }
        }
    }

    // Checks the trimmed input against the rule for the given mode and sets tvSave.isSelected to
    // the outcome. When showToast is true, it also shows a message on failure.
    private fun doValidate(type: Int, showToast: Boolean): Boolean {
        var uId = edNameAndEmail.text.toString().trim()

        when (type) {
            //修改店铺名称
            1 -> {
                // Shop name must be 4 to 8 characters after trimming: "abc" (3) and "abcdefghi"
                // (9) fail, "abcd" passes.
                return if (uId.length !in 4..8) {
                    tvSave.isSelected = false
                    if (showToast) {
                        toast(getString(R.string.nickname_size))
                    }
                    false
                } else {
                    tvSave.isSelected = true
                    true
                }
            }

            //设置手机号
            2 -> {
                // Phone mode checks only that something was entered; no format or length is
                // enforced.
                return if (uId.isEmpty()) {
                    if (showToast) toast("请输入手机号码")
                    tvSave.isSelected = false
                    false
                }
                else {
                    tvSave.isSelected = true
                    true
                }
            }

            //修改商户密码
            3 -> {
                // Password must be 6 to 12 characters after trimming, so surrounding spaces are
                // not counted: "  12345  " trims to 5 and fails.
                return if (TextUtils.isEmpty(uId)||uId.length !in 6..12) {
                    if (showToast) toast("请输入6-12位密码")
                    tvSave.isSelected = false
                    false
                }
                else {
                    tvSave.isSelected = true
                    true
                }
            }
        }
        // Reached only for an unknown mode; tvSave's state is left unchanged.
        return false
    }

    // Closes the loading dialog and the screen; no result is set here.
    override fun modifySuccess() {
        hideLoadingDialog()
        finish()
    }

    override fun modifyFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    override fun getValidCodeSuccess() {

    }

    override fun getValidCodeFailed(message: String) {
    }
}
