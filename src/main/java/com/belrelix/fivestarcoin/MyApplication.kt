/*
 * Sets up process-wide state at startup. The dependency component is built from the constructor,
 * and multidex is installed when the base context is attached. onCreate then records the instance,
 * starts routing, crash reporting and push configuration, and applies the user's language. The
 * companion object holds the component, a locale string and the instance that LanguageManager
 * reaches through instance(). The user's language is reapplied on every configuration change.
 */
package com.belrelix.fivestarcoin

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.ha.adapter.AliHaAdapter
import com.alibaba.ha.adapter.AliHaConfig
import com.alibaba.ha.adapter.Plugin
import com.belrelix.fivestarcoin.di.AppComponent
import com.belrelix.fivestarcoin.di.DaggerAppComponent
import com.belrelix.fivestarcoin.di.GlideModule
import com.belrelix.fivestarcoin.di.HttpModule
import com.belrelix.fivestarcoin.utils.LanguageUtil

import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

class MyApplication : Application() {

    /**
     * Runs during construction, before attachBaseContext and onCreate, so appComponent exists
     * before any lifecycle callback.
     */
    init {
        initDependency()
    }

    companion object {

        var appComponent: AppComponent? = null

        var localeString: String = ""

        /**
         * Set only in onCreate. instance() asserts non-null with !!, so a call before onCreate
         * throws NullPointerException.
         */
        private var instance: Application? = null

        // Method forms of localeString, as some callers write them.
        @JvmName("localeStringOf")
        fun getLocaleString(): String = localeString

        /**
         * The JvmName renames are needed because the localeString property already compiles to
         * getLocaleString and setLocaleString on the JVM, and the two functions would otherwise
         * clash with them.
         */
        @JvmName("localeStringTo")
        fun setLocaleString(value: String) {
            localeString = value
        }

        fun instance(): Application {
            return instance!!
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed here so classes from secondary dex files can load before onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other step so later steps can call instance().
        instance = this
        ARouter.init(this)
        initHa()
        // 融云使用默认的
        RongPushClient.setPushConfig(PushConfig.Builder().build())
        //更新语言
        val language = UserManager.userLanguage
        //7.0以下手动切换语言
        if (Build.VERSION.SDK_INT < 24) {
            // On API 24 and above nothing is applied here. A null or empty language leaves the
            // current locale as it is.
            if (!language.isNullOrEmpty()) {
                LanguageUtil.changeAppLanguage(this, language)
            }
        }
        //webView 解决多语言问题
        try {
            // Creating the WebView is wrapped so that any exception is only printed and startup
            // continues.
            WebView(this).destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化阿里崩溃分析
     */
    private fun initHa() {
        val aliHaConfig = AliHaConfig()
        aliHaConfig.appKey = "YOUR_APP_KEY"

        //appVersion有值时 表示整个App的版本,传null获取宿主的versionName
        try {
            // If the package lookup fails, the exception is printed and appVersion is left
            // unassigned.
            aliHaConfig.appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        aliHaConfig.appSecret = "YOUR_APP_SECRET"

        //自定义版本，如同渠道，打包类型等等标识
        aliHaConfig.channel = "mqc_test"
        aliHaConfig.userNick = null
        aliHaConfig.application = this
        aliHaConfig.context = applicationContext
        //是否自阿里云环境
        aliHaConfig.isAliyunos = false
        // The crash reporter plugin is added before start is called with the configuration.
        AliHaAdapter
                .getInstance()
                .addPlugin(Plugin.crashreporter)
        AliHaAdapter.getInstance().start(aliHaConfig)
    }

    /**
     * 系统内语言更换的时候同步更改
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val language = UserManager.userLanguage
        // Runs on every API level, unlike the API check in onCreate, using
        // UserManager.userLanguage each time.
        LanguageUtil.attachBaseContext(this, language)
    }

    /**
     * 初始化依赖注入的Component
     */
    private fun initDependency() {
        // The null check keeps a single component per process even if the constructor runs more
        // than once.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .httpModule(HttpModule())
                    .glideModule(GlideModule())
                    .build()
        }
    }
}
