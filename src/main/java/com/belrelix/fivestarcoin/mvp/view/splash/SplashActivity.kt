/*
 * Runs the launch screen. onCreateActivity sets up the status bar and crash collection, fills in
 * stored user defaults, applies the saved language and then routes on the "app" intent extra. A
 * logged-in user who arrives with "wx" or "ali" goes straight to MerchantSettingActivity with a
 * token. Otherwise the splash starts, behind a privacy dialog on first open. When the base class
 * reports the splash finished, onSplashFinished applies the language again and opens MainActivity,
 * while Back and Home presses are swallowed.
 */
package com.belrelix.fivestarcoin.mvp.view.splash

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.belrelix.fivestarcoin.CrashCollectHandler
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import com.belrelix.fivestarcoin.base.BaseSplashActivity
import com.belrelix.fivestarcoin.mvp.view.main.MainActivity
import com.belrelix.fivestarcoin.mvp.view.shop.MerchantSettingActivity
import com.belrelix.fivestarcoin.utils.EasyStatusBar
import com.belrelix.fivestarcoin.utils.LanguageUtil
import com.belrelix.fivestarcoin.utils.PrivacyUtils
import com.luck.picture.lib.tools.ToastUtils

import java.util.Locale

class SplashActivity : BaseSplashActivity() {

    override fun onCreateActivity() {
        EasyStatusBar.makeStatusBarTransparent(this as AppCompatActivity?, false, mWelcomeLayout as View) // 设置状态栏透明，并部分沉浸
        CrashCollectHandler.getInstance().init(this@SplashActivity)
        // Clears the stored area id on every launch, before any of the routing below.
        UserManager.userAreaId = ""

        // Defaults are written back to UserManager, so from here on the language and the shop
        // nation are never empty.
        if (UserManager.userLanguage.isNullOrEmpty()) {
            UserManager.userLanguage = "zh"
        }

        if (UserManager.userShopNation.isNullOrEmpty()) {
            UserManager.userShopNation = "cn"
        }

        //splash的布局，可放广告图
        initSplashView(R.mipmap.img_splash)
        //使用更换语言的Api切换语言
        if (!UserManager.userLanguage.isNullOrEmpty()) {
            // Builds a new Configuration that holds only the saved locale and pushes it into this
            // activity's resources. Before Android 7.0 (N), LanguageUtil is also called on the
            // application instance.
            val locale = Locale(UserManager.userLanguage)
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.locale = locale
            val baseContext: Context = baseContext
            val resources = baseContext.resources
            resources.updateConfiguration(configuration, resources.displayMetrics)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LanguageUtil.changeAppLanguage(MyApplication.instance(),
                        UserManager.userLanguage)
            }
        }
        // Runs when the "app" extra is present and not empty; a missing or empty extra falls to
        // the run block below. For a logged-in user, any value other than "wx" or "ali" starts
        // nothing and does not finish.
        intent.getStringExtra("app")?.takeIf { it.isNotEmpty() }?.let {
            if (UserManager.userIsLogin()) {
                if (intent.getStringExtra("app") == "wx") {
                    val intent = Intent(this@SplashActivity, MerchantSettingActivity::class.java)
                    // The wx route is marked with 1 and the ali route with 2, and the incoming
                    // "token" extra is passed on unchanged.
                    intent.putExtra("app", 1)
                    intent.putExtra("token", getIntent().getStringExtra("token"))
                    startActivity(intent)
                    finish()
                } else if (intent.getStringExtra("app") == "ali") {
                    val intent = Intent(this@SplashActivity, MerchantSettingActivity::class.java)
                    intent.putExtra("app", 2)
                    intent.putExtra("token", getIntent().getStringExtra("token"))
                    startActivity(intent)
                    finish()
                }
            } else {
                ToastUtils.s(this, "还未登录")
                startSplash(true)
            }
        } ?: kotlin.run {
            if (UserManager.isFirstOpen()) {
                // The splash waits for the dialog callback, which dismisses the dialog, records
                // that the first open has happened and only then starts the splash.
                PrivacyUtils.showPrivacyDialog(this@SplashActivity) { dialog, which ->
                    dialog.dismiss()
                    UserManager.setIsFirstOpen(false)
                    startSplash(true)
                }
            } else {
                startSplash(true)
            }
        }
    }

    /**
     * 闪屏结束，继续向下执行
     */
    override fun onSplashFinished() {
        //使用更换语言的Api切换语言
        if (!UserManager.userLanguage.isNullOrEmpty()) {
            val locale = Locale(UserManager.userLanguage)
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.locale = locale
            val baseContext: Context = baseContext
            val resources = baseContext.resources
            resources.updateConfiguration(configuration, resources.displayMetrics)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LanguageUtil.changeAppLanguage(MyApplication.instance(),
                        UserManager.userLanguage)
            }
            // NEW_TASK with CLEAR_TASK empties the current task, so MainActivity becomes its root.
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * 禁止用户点击返回键和Home键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false for HOME and BACK without calling super, so the base class never handles
        // them; every other key goes to super.onKeyDown.
        return onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event)
    }

    /**
     * Overrides the base class's splash duration hook with 500.
     */
    override fun getSplashDurationMillis(): Long {
        return 500
    }

    private fun onDisableBackKeyDown(keyCode: Int): Boolean {
        return !(keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
    }
}
