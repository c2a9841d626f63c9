/*
 * Maps locales onto a four-value enum and stores the user's choice as an int through SPUtils under
 * the key "setting". It also applies a locale to a context's resources. getNativeLocale turns the
 * stored int back into a Locale, falling back to the system locale, and setLanguage writes that
 * locale into the resources configuration. attachBaseContext and initWebViewActivity call these
 * two in that order. getAppLocale and initWebViewActivity depend on MyApplication having run
 * onCreate.
 */
package com.belrelix.fivestarcoin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.webkit.WebView

import com.blankj.utilcode.util.SPUtils

import java.util.Locale

object LanguageManager {

    /**
     * The int values are what get persisted, so renumbering them changes how already saved
     * settings are read back.
     */
    enum class LocaleEnum(val value: Int) {
        DEFAULT(0), CHINESE(1), TRADITIONAL_CHINESE(2), ENGLISH(3)
    }

    /**
     * 通过本地化对象得到本地化枚举
     *
     * @param locale
     * @return
     */
    @JvmStatic
    fun getLocaleEnum(locale: Locale): LocaleEnum = when {
        // Chinese with country CN, or with no country, gives CHINESE. Any other country, for
        // example zh-TW or zh-SG, gives TRADITIONAL_CHINESE. English matches on language only, so
        // en-GB also gives ENGLISH.
        locale.language == Locale.SIMPLIFIED_CHINESE.language -> when {
            locale.country == Locale.SIMPLIFIED_CHINESE.country -> LocaleEnum.CHINESE
            else -> when {
                locale.country.isNotEmpty() -> LocaleEnum.TRADITIONAL_CHINESE // 是中文，但地区不是CN 为繁体.
                else -> LocaleEnum.CHINESE // 单独中文
            }

        }

        locale.language == Locale.US.language -> LocaleEnum.ENGLISH
        else -> LocaleEnum.DEFAULT //不属于上面则为默认
    }

    /**
     * 获取当前应用语言
     */
    @JvmStatic
    fun getAppLocale(): Locale {
        val appLocale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0有多语言设置获取顶部的语言
            // Takes the first entry of the application's locale list. MyApplication.instance()
            // throws if it is called before the application's onCreate has set the instance.
            val locale = MyApplication.instance().resources.configuration.locales
            appLocale = locale[0]
        } else {
            appLocale = MyApplication.instance().resources.configuration.locale
        }
        return appLocale
    }

    /**
     * 获取当前系统语言
     */

    @JvmStatic
    fun getSystemLocale(): Locale {
        var locale: Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the system-wide configuration, so the app's own locale override does not
            // affect the result.
            val localeList = Resources.getSystem().configuration.locales
            locale = localeList.get(0)
        } else {
            locale = Resources.getSystem().configuration.locale
        }
        return locale
    }

    /**
     * 获取已设置的语言
     *
     * @return
     */
    @JvmStatic
    fun getNativeLocale(): Locale {
        val value = SPUtils.getInstance()
                .getInt("setting", LanguageManager.LocaleEnum.DEFAULT.value)
        // DEFAULT (0), a missing key and any unknown number all fall through to the system locale.
        val locale: Locale = when (value) {
            LanguageManager.LocaleEnum.CHINESE.value -> Locale.SIMPLIFIED_CHINESE //简体中文
            LanguageManager.LocaleEnum.TRADITIONAL_CHINESE.value -> Locale.TRADITIONAL_CHINESE //繁体中文
            LanguageManager.LocaleEnum.ENGLISH.value -> Locale.US//英文
            else -> //默认的时候
                getSystemLocale()
        }
        return locale
    }

    @JvmStatic
    fun saveNativeLocale(localeEnum: LocaleEnum) {
        // Writes the same "setting" key that getNativeLocale reads.
        SPUtils.getInstance().put("setting", localeEnum.value)
    }

    /**
     * 设置语言
     *
     * @param context
     * @param locale
     */
    @JvmStatic
    fun setLanguage(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale)
        }
        // updateConfiguration changes the passed context's resources in place. The context
        // returned by createConfigurationContext below is not kept, so this call is the one whose
        // effect callers see.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.createConfigurationContext(configuration)
        }
    }

    @JvmStatic
    fun initWebViewActivity(activity: Activity) {
        //加载一个webView就会系统默认更改系统语言，参照MyApplication中的设置方式。
        WebView(activity).destroy()
        // The locale is reapplied after the WebView is created and destroyed, on both the activity
        // and the application, so both carry the saved locale again.
        setLanguage(activity as Context, getNativeLocale())
        setLanguage(MyApplication.instance(), getNativeLocale())
    }

    @JvmStatic
    fun attachBaseContext(context: Context?): ContextWrapper {
        // A null context skips setLanguage but is still wrapped, so the returned wrapper has a
        // null base.
        context?.let {
            setLanguage(it, getNativeLocale())
        }
        return ContextWrapper(context)
    }

}
