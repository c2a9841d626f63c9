/*
 * Applies the user's stored language choice in three ways: to the app's own resources, to the
 * whole device through reflection, and as short codes such as "cn" or "de". The nine resource
 * strings below are the reference values, and every matching method compares against them ignoring
 * case. attachBaseContext chooses between updateResources and changeAppLanguage, and both read
 * UserManager.getUserLanguage(). Only the ZH and EN strings map to their own Locale; every other
 * choice resolves to simplified Chinese.
 */
package com.belrelix.fivestarcoin.utils

import android.app.backup.BackupManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.UserManager
import java.util.Locale

object LanguageUtil {
    /**
     * These are read from string resources when LanguageUtil is first accessed, so
     * MyApplication.instance() must already return the application by then.
     */
    var ZH = MyApplication.instance().resources.getString(R.string.zh)
    var EN = MyApplication.instance().resources.getString(R.string.en)
    var de = MyApplication.instance().resources.getString(R.string.de)
    var es = MyApplication.instance().resources.getString(R.string.es)
    var fr = MyApplication.instance().resources.getString(R.string.fr)
    var ja = MyApplication.instance().resources.getString(R.string.ja)
    var ko = MyApplication.instance().resources.getString(R.string.ko)
    var ru = MyApplication.instance().resources.getString(R.string.ru)
    var ar = MyApplication.instance().resources.getString(R.string.ar)

    /**
     * Gets the ActivityManagerNative default instance through hidden framework classes, reads its
     * current Configuration, sets the locale and the userSetLocale flag, and pushes the result
     * back with updateConfiguration. It then reports a data change for the settings provider to
     * the backup manager. Any exception is caught and only printed, so the caller cannot tell
     * whether the change took effect.
     */
    fun setLanguage(locale: Locale?) {
        try {
            val iActMag = Class.forName("android.app.IActivityManager")
            val actMagNative = Class.forName("android.app.ActivityManagerNative")
            val getDefault = actMagNative.getDeclaredMethod("getDefault", *arrayOfNulls(0))
            val amn = getDefault.invoke(actMagNative, *arrayOfNulls(0))
            val getConfiguration = iActMag.getDeclaredMethod("getConfiguration", *arrayOfNulls(0))
            val config = getConfiguration.invoke(amn, *arrayOfNulls(0)) as Configuration
            config.locale = locale
            val clzConfig = Class.forName("android.content.res.Configuration")
            val userSetLocale = clzConfig.getField("userSetLocale")
            userSetLocale[config] = true
            val updateConfiguration = iActMag.getDeclaredMethod("updateConfiguration", Configuration::class.java)
            updateConfiguration.invoke(amn, config)
            BackupManager.dataChanged("com.android.providers.settings")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same reflective sequence as setLanguage. The Locale is built before the try
     * block, so an exception from its constructor reaches the caller.
     */
    fun changeSystemLanguage(language: String?, country: String?) {
        val locale = Locale(language, country)
        try {
            val iActMag = Class.forName("android.app.IActivityManager")
            val actMagNative = Class.forName("android.app.ActivityManagerNative")
            val getDefault = actMagNative.getDeclaredMethod("getDefault", *arrayOfNulls(0))
            val amn = getDefault.invoke(actMagNative, *arrayOfNulls(0))
            val getConfiguration = iActMag.getDeclaredMethod("getConfiguration", *arrayOfNulls(0))
            val config = getConfiguration.invoke(amn, *arrayOfNulls(0)) as Configuration
            config.locale = locale
            val clzConfig = Class.forName("android.content.res.Configuration")
            val userSetLocale = clzConfig.getField("userSetLocale")
            userSetLocale[config] = true
            val updateConfiguration = iActMag.getDeclaredMethod("updateConfiguration", Configuration::class.java)
            updateConfiguration.invoke(amn, config)
            BackupManager.dataChanged("com.android.providers.settings")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Edits the Configuration held by context.resources and returns a new context from
     * createConfigurationContext, so callers must use the returned context. LocaleList needs API
     * 24, and attachBaseContext checks for that before calling here.
     */
    fun updateResources(context: Context, language: String?): Context {
        val resources = context.resources
        val locale = getLocaleByLanguage(language)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }


    /**
     * Changes the given context's Resources in place. A null or empty language returns without
     * changing anything.
     */
    fun changeAppLanguage(context: Context, newLanguage: String?) {
        if (TextUtils.isEmpty(newLanguage)) {
            return
        }
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(getLocaleByLanguage(newLanguage))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * With no stored choice, this falls back to the device's primary locale and recognizes only
     * Chinese and English. For example, a French device with nothing stored reaches the final
     * "cn".
     */
    fun getCurrentLan(context: Context): String {
        val language = UserManager.getUserLanguage()
        if (language == null) {
            // 根据系统的语言环境来设置当前的语言环境
            var locale: Locale
            locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                context.resources.configuration.locale
            }
            // Only the language part is compared, so zh-TW also yields "cn".
            if (locale.language == Locale.SIMPLIFIED_CHINESE.language) {
                return "cn"
            } else if (locale.language == Locale.ENGLISH.language) {
                return "en"
            }
        } else {
            if (language.equals(ZH, ignoreCase = true)) {
                return "cn"
            } else if (language.equals(EN, ignoreCase = true)) {
                return "en"
            } else if (language.equals(de, ignoreCase = true)) {
                return "de"
            } else if (language.equals(es, ignoreCase = true)) {
                return "es"
            } else if (language.equals(fr, ignoreCase = true)) {
                return "fr"
            } else if (language.equals(ja, ignoreCase = true)) {
                return "ja"
            } else if (language.equals(ko, ignoreCase = true)) {
                return "ko"
            } else if (language.equals(ru, ignoreCase = true)) {
                return "ru"
            } else if (language.equals(ar, ignoreCase = true)) {
                return "ar"
            }
        }
        return "cn"
    }

    /**
     * A null value or any unmatched string, such as the de value, gives Locale.SIMPLIFIED_CHINESE.
     */
    fun getLocaleByLanguage(language: String?): Locale {
        if (language == null) {
            return Locale.SIMPLIFIED_CHINESE
        } else if (language.equals(ZH, ignoreCase = true)) {
            return Locale.SIMPLIFIED_CHINESE
        } else if (language.equals(EN, ignoreCase = true)) {
            return Locale.ENGLISH
        }
        return Locale.SIMPLIFIED_CHINESE
    }

    /**
     * This matches the stored-language branch of getCurrentLan, except that an unmatched string
     * gives uppercase "CN".
     */
    fun getXfParamByLanguage(language: String?): String {
        if (language == null) {
            return "cn"
        } else if (language.equals(ZH, ignoreCase = true)) {
            return "cn"
        } else if (language.equals(EN, ignoreCase = true)) {
            return "en"
        } else if (language.equals(de, ignoreCase = true)) {
            return "de"
        } else if (language.equals(es, ignoreCase = true)) {
            return "es"
        } else if (language.equals(fr, ignoreCase = true)) {
            return "fr"
        } else if (language.equals(ja, ignoreCase = true)) {
            return "ja"
        } else if (language.equals(ko, ignoreCase = true)) {
            return "ko"
        } else if (language.equals(ru, ignoreCase = true)) {
            return "ru"
        } else if (language.equals(ar, ignoreCase = true)) {
            return "ar"
        }
        return "CN"
    }

    /**
     * The language argument only selects the branch, and both branches read the stored user
     * language. If it is empty or the device is below N, the given context is changed in place and
     * returned; otherwise a new configuration context is returned.
     */
    fun attachBaseContext(context: Context, language: String?): Context {
        return if (StringUtils.isEmpty(language) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LanguageUtil.changeAppLanguage(context, UserManager.getUserLanguage())
            context
        } else {
            updateResources(context, UserManager.getUserLanguage())
        }
    }

}
