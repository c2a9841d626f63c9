/*
 * Lets a merchant withdraw the balance passed in the "merchant_tx" intent extra to WeChat (type 2)
 * or Alipay (type 3). Each edit to edPrice runs doValidate, which checks the amount against that
 * balance and sets the hint, clear icon and tvTx selection. Pressing tvTx first checks whether the
 * chosen account is bound. If not, an authorisation flow runs and its callback sends the result to
 * presenter.getAuth; otherwise presenter.txData is called directly. The presenter reports back
 * through txSuccess or txFailed, and both hide the loading dialog.
 */
package com.belrelix.fivestarcoin.mvp.view.shop

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.alipay.sdk.app.OpenAuthTask
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.MerchantTxContract
import com.belrelix.fivestarcoin.mvp.presenter.MerchantTxPresenter
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.MoneyInputFilter
import com.belrelix.fivestarcoin.utils.UmShareUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_merchants_tx.*

class MerchantTxActivity : BaseMvpActivity<MerchantTxPresenter>(), MerchantTxContract.View, View.OnClickListener {
    // Closes the screen with result code 1, so the caller can tell that a withdrawal went through.
    override fun txSuccess() {
        hideLoadingDialog()
        toast("提现成功")
        setResult(1)
        finish()
    }

    // Keeps the screen open with the entered amount, so the user can retry after seeing the
    // presenter's message.
    override fun txFailed(message: String) {
        hideLoadingDialog()
        toast(message)
    }

    // Returns true only when the amount is non-empty and not above totalAccount. The watcher
    // passes showToast false so typing never toasts; the submit button passes true.
    private fun doValidate(showToast: Boolean): Boolean {
        if (edPrice.text.trim().isEmpty()) {
            if (showToast) toast("请输入提现金额")
            tvTx.isSelected = false
            iv_clear.visibility = View.GONE
            return false
        } else {
            iv_clear.visibility = View.VISIBLE
        }
        // Compares as doubles. With totalAccount "100", an entry of "150" shows the over-limit
        // hint, hides the balance and "all" link, deselects tvTx and returns false. An entry of
        // "100" passes, because an equal amount is allowed.
        if (edPrice.text.toString().trim().toDouble() > totalAccount.toDouble() && edPrice.text.toString().trim() != "") {
            tvHit.visibility = View.VISIBLE
            tvAll.visibility = View.GONE
            tvShowPrice.visibility = View.GONE
            tvTx.isSelected = false
            return false
        } else {
            tvHit.visibility = View.GONE
            tvAll.visibility = View.VISIBLE
            tvShowPrice.visibility = View.VISIBLE
            tvTx.isSelected = true
            return true
        }
    }

    override fun initInject() {
        activityComponent.inject(this)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_merchants_tx
    }

    // totalAccount is the balance string, used for the limit check and the "all" shortcut. type
    // starts at 2 to match tvWxPay being selected at startup.
    var totalAccount = ""
    var type = 2
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        rlBack.setOnClickListener {
            onBackPressed()
        }
        tvAliPay.setOnClickListener(this)
        tvWxPay.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        tvAll.setOnClickListener(this)
        tvTx.setOnClickListener(this)
        tvTitle.text = "提现"
        tvWxPay.isSelected = true
        edPrice.filters = arrayOf(MoneyInputFilter())
        edPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Revalidates silently after every change, so the hint and tvTx state follow the
                // amount as it is typed.
                doValidate(false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The watcher is already registered here but fires only on edits, so totalAccount is set
        // before the first doValidate reads it.
        totalAccount = intent.getStringExtra("merchant_tx")
        tvShowPrice.text = "可提现金额 ¥$totalAccount"
    }

    //支付宝授权回调
    val openAuthCallback: OpenAuthTask.Callback = object : OpenAuthTask.Callback {
        override fun onResult(status: Int, result: String?, extraData: Bundle?) {
            if (status != OpenAuthTask.OK) return
            showLoadingDialog()
            // The Alipay path sends the auth_code as the first argument with an empty openid. The
            // WeChat path sends the reverse.
            // A cancelled or failed authorisation returns above without sending a request.
            presenter.getAuth(extraData?.get("auth_code")?.toString() ?: "", "", edPrice.text.toString().trim(),
                    type)
        }
    }

    // The two channel buttons act as an exclusive toggle through isSelected, and type records the
    // choice.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvWxPay -> {
                type = 2
                tvAliPay.isSelected = false
                tvWxPay.isSelected = true
            }
            R.id.tvAliPay -> {
                type = 3
                tvAliPay.isSelected = true
                tvWxPay.isSelected = false
            }
            R.id.iv_clear -> {
                // Clearing also fires the watcher, so doValidate takes its empty branch, hides the
                // clear icon and deselects tvTx.
                edPrice.setText("")
                tvHit.visibility = View.GONE
                tvAll.visibility = View.VISIBLE
                tvShowPrice.visibility = View.VISIBLE
            }
            R.id.tvAll -> {
                // Fills in the whole balance; the watcher then revalidates, and the amount passes
                // because it equals the limit.
                edPrice.setText(totalAccount)
            }
            R.id.tvTx -> {
                // Passes showToast true, so an empty amount prompts the user.
                if (!doValidate(true)) return
                //判断提现微信是否绑定
                if (type == 2) {
                    val merchantId = UserManager.getMerchantInfo().openId
                    // An empty or null openId means no WeChat account is bound. The login callback
                    // supplies the openid for getAuth, and the return below keeps txData from
                    // running.
                    if (merchantId.isNullOrEmpty()) {
                        //没绑定
                        UmShareUtil.shareLogin(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                            override fun onComplete(platform: SHARE_MEDIA?, code: Int, data: MutableMap<String, String>?) {
                                Log.d("======", data.toString())
                                showLoadingDialog()
                                // Sends the openid as the second argument with an empty auth code.
                                presenter.getAuth("", "${data!!["openid"]}", edPrice.text.toString(), type)

                            }

                            // Only a toast is shown here, because no loading dialog has been
                            // opened on this path.
                            override fun onError(platform: SHARE_MEDIA?, code: Int, throwable: Throwable?) {
                                toast("错误")
                                Log.d("======", throwable.toString())
                            }

                            override fun onCancel(platform: SHARE_MEDIA?, code: Int) {
                                toast("用户取消")
                            }

                            override fun onStart(platform: SHARE_MEDIA?) {
                            }

                        })
                        return
                    }
                }
                //判断是否提现支付宝是否绑定
                if (type == 3) {
                    val merchantId = UserManager.getMerchantInfo().aliPayBuyerId
                    // An empty aliPayBuyerId starts OpenAuthTask with openAuthCallback. On
                    // success, that callback submits the withdrawal through getAuth instead of
                    // txData.
                    if (merchantId.isNullOrEmpty()) {
                        val params: MutableMap<String, String> = HashMap()
                        params["url"] = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
                        OpenAuthTask(this).execute("__sxmtxd__", OpenAuthTask.BizType.AccountAuth, params, openAuthCallback, false)
                        return
                    }
                }
                // Reached only when the amount is valid and the chosen account is already bound.
                presenter.txData(edPrice.text.toString().trim(), type)
            }
        }
    }
}
