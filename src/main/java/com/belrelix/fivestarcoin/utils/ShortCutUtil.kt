/*
 * Sets the launcher icon badge count, picking a method by the Build.MANUFACTURER value. Huawei
 * devices get a call to the launcher's badge content provider. Xiaomi devices get the count
 * written by reflection onto a built Notification. All other manufacturers go through the
 * ShortcutBadger library, and every branch uses the MyApplication instance as its Context.
 */
package com.belrelix.fivestarcoin.utils

import android.app.Notification
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import java.lang.reflect.Method
import me.leolin.shortcutbadger.ShortcutBadger

object ShortCutUtil {
    const val MANUFACTURER_HONOR: String = "HONOR"
    const val MANUFACTURER_HUAWEI: String = "HUAWEI"
    const val MANUFACTURER_XIAOMI: String = "xiaomi"
    const val MANUFACTURER_OPPO: String = "OPPO"
    const val MANUFACTURER_VIVO: String = "vivo"
    private const val MANUFACTURER_SAMSUNG: String = "samsung"
    private const val MANUFACTURER_MEIZU: String = "Meizu"
    private const val MANUFACTURER_LG: String = "LG"
    private const val MANUFACTURER_SONY: String = "Sony"
    private const val MANUFACTURER_LENOVO: String = "LENOVO"
    private const val MANUFACTURER_ZTE: String = "ZTE"
    private const val MANUFACTURER_YULONG: String = "YuLong"
    private const val MANUFACTURER_LETV: String = "Letv"
    const val MANUFACTURER_NOVA: String = "nova"
    /**
     * 判断手机品牌
     */
    val deviceBrand: String
        get() =  Build.BRAND

    /**
     * num is passed unchanged to whichever branch runs; the Huawei and Xiaomi branches catch and
     * print any exception.
     */
    fun setShortCutNum(num:Int) {
        // Matching is exact and case-sensitive, so a value such as "Xiaomi" falls to the default
        // branch.
        when(Build.MANUFACTURER){
            MANUFACTURER_HUAWEI ->{
                try {
                    val b = Bundle()
                    // The launcher provider reads the package, the entry class and the badge
                    // number from this Bundle under these keys.
                    b.putString("package", "com.belrelix.fivestarcoin") //包名
                    b.putString("class", "com.belrelix.fivestarcoin.mvp.view.main") //APP入口Activity路径
                    b.putInt("badgenumber", num)

                    MyApplication.instance().contentResolver.call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, b
                    )
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            MANUFACTURER_XIAOMI ->{
            val builder = Notification.Builder(MyApplication.instance())
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.drawable.ic_launcher_background)

            val notification: Notification = builder.build()

                // MIUI badge count is set via reflection on the hidden extraNotification field
                try {
                    // Where Notification has no such field, getDeclaredField throws
                    // NoSuchFieldException and the catch below prints it.
                    val miuiNotification = notification.javaClass.getDeclaredField("extraNotification")
                    val obj = miuiNotification[notification]
                    // The method is looked up with a primitive int parameter, matching
                    // Int::class.java, and then invoked with num.
                    val method: Method = obj.javaClass.getDeclaredMethod("setMessageCount", Int::class.java)
                    method.invoke(obj, num)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Every manufacturer not matched above, including the other constants declared in
                // this object, is handled here.
                ShortcutBadger.applyCount(
                    MyApplication.instance(),num
                )
            }
        }
    }
}
