/*
 * Builds the settings screen and handles what its rows do: most rows open another screen or a web
 * page, one shows and clears the app cache, and one logs the user out. initViewAndEvent fills the
 * labels and registers this activity as the click listener for every clickable row, so onClick
 * picks the action by view id. Logout takes three steps: a confirmation dialog, then a request
 * through the presenter, then a callback to getExitLoginSuccess or getExitLoginFailed with the
 * result.
 */
package com.belrelix.fivestarcoin.mvp.view.setting

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseMvpActivity
import com.belrelix.fivestarcoin.mvp.contract.SettingContract
import com.belrelix.fivestarcoin.mvp.presenter.SettingPresenter
import com.belrelix.fivestarcoin.mvp.view.account.AccountSafetyActivity
import com.belrelix.fivestarcoin.mvp.view.account.son.SonAccountListActivity
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.view.other.CommonWebViewActivity
import com.belrelix.fivestarcoin.mvp.widget.SweetAlertDialog
import com.belrelix.fivestarcoin.utils.DataCleanManager
import com.belrelix.fivestarcoin.utils.EasyStatusBar

class SettingActivity : BaseMvpActivity<SettingPresenter>(), SettingContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Clears the local user state first, then starts MainActivity with NEW_TASK and CLEAR_TASK,
     * which removes the whole back stack, this screen included, so Back cannot return to screens
     * from the logged-in session.
     */
    override fun getExitLoginSuccess() {
        UserManager.logout(true)
        startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * The message is shown as given.
     */
    override fun getExitLoginFailed(message: String) {
        toast(message)
    }

    override fun layoutResID(): Int {
        return R.layout.activity_setting
    }

    /**
     * Hands this activity to the injection component so its injected members are filled in before
     * they are used.
     */
    override fun initInject() {
        activityComponent.inject(this)
    }

    /**
     * Every clickable row below shares this activity as its listener, so a row added here also
     * needs a matching branch in onClick.
     */
    override fun initViewAndEvent() {
        EasyStatusBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true)
        //返回
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        //标题
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.setting)
        //版本号
        findViewById<TextView>(R.id.tvVersion).text = getString(R.string.app_version) + "1.0.106"
        //缓存(清除前)
        findViewById<TextView>(R.id.tvCache).text = DataCleanManager.getTotalCacheSize(this)
        //--------------------点击事件-----------------------
        //账号安全
        findViewById<RelativeLayout>(R.id.rlAccountSafety).setOnClickListener(this)
        //隐私
        findViewById<RelativeLayout>(R.id.rlPrivacy).setOnClickListener(this)
        //关于我们
        findViewById<RelativeLayout>(R.id.rlAboutUs).setOnClickListener(this)
        //服务协议
        findViewById<RelativeLayout>(R.id.rlAgreement).setOnClickListener(this)
        //隐私政策
        findViewById<RelativeLayout>(R.id.rlPolicy).setOnClickListener(this)
        //帮助中心
        findViewById<RelativeLayout>(R.id.rlHelp).setOnClickListener(this)
        //清除缓存
        findViewById<RelativeLayout>(R.id.rlCache).setOnClickListener(this)
        //退出登陆
        findViewById<TextView>(R.id.tvExit).setOnClickListener(this)
        //子账号管理
        findViewById<RelativeLayout>(R.id.rlAccountSon).setOnClickListener(this)
        //遗产继承
        findViewById<RelativeLayout>(R.id.rlInherit).setOnClickListener(this)
        //版本号
        findViewById<TextView>(R.id.tvVersion).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens; ids that are
        // not listed are ignored the same way.
        when (v?.id) {
            //子账号管理
            R.id.rlAccountSon -> startActivity(Intent(this@SettingActivity, SonAccountListActivity::class.java))
            //遗产继承
            R.id.rlInherit -> startActivity(Intent(this@SettingActivity, InheritListActivity::class.java))
            //账号安全
            R.id.rlAccountSafety -> startActivity(Intent(this@SettingActivity, AccountSafetyActivity::class.java))
            //隐私
            R.id.rlPrivacy -> startActivity(Intent(this@SettingActivity, PrivacyActivity::class.java))
            //关于我们
            R.id.rlAboutUs -> {
                val intent = Intent(this@SettingActivity, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.company.example/business.html")
                // The language code "zh" is sent as "cn", and any other code is appended
                // unchanged, so a user language of "en" gives language=en.
                if (UserManager.getUserLanguage()=="zh"){
                    intent.putExtra("web_url", "https://www.company.example/business.html?language=cn")
                }else{
                    intent.putExtra("web_url", "https://www.company.example/business.html?language="+UserManager.getUserLanguage())
                }
                // Every web page here is opened with the same two extras: "web_url" for the
                // address and "web_title" for the screen title.
                intent.putExtra("web_title", getString(R.string.about_us))
                startActivity(intent)
            }
            //服务协议
            R.id.rlAgreement -> {
                val intent = Intent(this@SettingActivity, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.company.example/service-agreement.html")
                intent.putExtra("web_title", getString(R.string.service_agreement))
                startActivity(intent)
            }
            //隐私政策
            R.id.rlPolicy -> {
                val intent = Intent(this@SettingActivity, CommonWebViewActivity::class.java)
                intent.putExtra("web_url", "https://www.company.example/privacy-policy.html")
                intent.putExtra("web_title", getString(R.string.privacy_policy))
                startActivity(intent)
            }
            //帮助中心
            R.id.rlHelp -> {
                val intent = Intent(this@SettingActivity, HelpActivity::class.java)
                intent.putExtra("is_solid_token", false)
                startActivity(intent)
            }
            //清除缓存
            R.id.rlCache -> {
                // The clear runs on the calling thread, between showing and hiding the loading
                // dialog. Its boolean picks the toast: true shows the success message, and false
                // shows the nothing-to-clear message.
                showLoadingDialog()
                val isSuccess = DataCleanManager.clearAllCache(this)
                if (isSuccess) {
                    toast(getString(R.string.clean_success))
                } else {
                    toast(getString(R.string.no_need_to_clear))
                }
                findViewById<TextView>(R.id.tvCache).text = DataCleanManager.getTotalCacheSize(this)
                hideLoadingDialog()
            }
            //退出登录
            R.id.tvExit -> {
                // Logout is not sent straight away; the user must confirm in the dialog first.
                showExitDialog()
            }
            //显示当前接口地址
            R.id.tvVersion -> {
                // Shows a fixed server address string as a toast; the text is not read from the
                // running configuration.
                toast("https://apitest.company.example/")
            }
        }
    }

    /**
     * 退出登录弹窗
     */
    private fun showExitDialog() {
        // Cancel, or dismissing the dialog because it is cancelable, only closes the dialog. Only
        // the positive button sends the logout request.
        SweetAlertDialog.Builder(this@SettingActivity)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.exit_confirm))
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.exit_login)) { dialog, which ->
                    dialog.dismiss()
                    // The dialog is dismissed before the request goes out, and the reply comes
                    // back through getExitLoginSuccess or getExitLoginFailed.
                    presenter.getExitLogin()
                }.show()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }
}
