/*
 * Formats strings for display: comma-grouped amounts, prices, relative times, masked text, bank
 * card numbers in groups of four, and counts shortened to ten-thousand or million units. The
 * object holds no state. Each method builds its result from its argument alone, apart from the
 * language check and the unit text. The suffix methods decide the language from
 * `Locale.getDefault().country` or from `MyApplication.localeString`, depending on the method.
 * They read the unit strings from `MyApplication.instance()`, from
 * `ActivityManager.getLastActivity()` or from a passed activity. `copyClipboard` is the only
 * method with a side effect.
 */
package com.belrelix.fivestarcoin.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.belrelix.fivestarcoin.ActivityManager
import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.mvp.view.shop.GoodsAttrActivity
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object StringUtil {

    /**
     * 增加金额格式中的逗号
     * 如果够位数，就按千分位整数，金额格式，不够位就保持几位格式
     */
    @Throws(NullPointerException::class)
    fun addComma(str: String?): String {
        // A null `str` gives a null index, which leads to the thrown NullPointerException. An
        // index of 0, as in ".5", falls to the integer pattern.
        val dotIndex = str?.indexOf(".")
        var decimalFormat: DecimalFormat?
        if (dotIndex == null) {
            throw NullPointerException()
        } else if (dotIndex > 0) {
            decimalFormat = when {
                // The digits after the dot choose the pattern. "1234.5" has one such digit, so it
                // uses "###,##0.0" and becomes "1,234.5". Three or more digits are rounded to two,
                // so "1234.567" becomes "1,234.57". Without a dot, "1234" becomes "1,234".
                StringBuilder(str).length - str.indexOf(".") - 1 == 0 -> DecimalFormat("###,##0.")
                StringBuilder(str).length - str.indexOf(".") - 1 == 1 -> DecimalFormat("###,##0.0")
                else -> DecimalFormat("###,##0.00")
            }
        } else {
            decimalFormat = DecimalFormat("###,##0")
        }
        var amountf = 0.0
        // Text that does not parse as a number is formatted as 0, keeping the pattern chosen
        // above.
        try {
            amountf = str.toDouble()
        } catch (e: Exception) {
        }

        return decimalFormat.format(amountf)
    }

    fun dateVSnow(milliseconds: Long): String {
        // The argument is multiplied by 1000, so it is read as seconds since the epoch. A time in
        // the future counts as just now.
        val delta = System.currentTimeMillis() - milliseconds * 1000

        if (delta < 0) {
            return MyApplication.instance().getString(R.string.just_now)
        }
        val seconds = delta / 1000
        val min = seconds / 60
        val hour = min / 60
        val day = hour / 24
        // Months are counted as 30 days and years as 12 such months. A delta of 90000 s gives 25
        // h, then day = 1, which returns "1" followed by the days-ago text.
        val month = day / 30
        val year = month / 12

        if (year > 0) {
            return "$year${MyApplication.instance().getString(R.string.years_ago)}"
        }

        if (month > 0) {
            return "$month${MyApplication.instance().getString(R.string.months_ago)}"
        }

        if (day > 0) {
            return "$day${MyApplication.instance().getString(R.string.days_ago)}"
        }

        if (hour > 0) {
            return "$hour${MyApplication.instance().getString(R.string.hours_ago)}"
        }

        if (min > 0) {
            return "$min${MyApplication.instance().getString(R.string.minutes_ago)}"
        }

        if (seconds > 0) {
            return "${MyApplication.instance().getString(R.string.just_now)}"
        }

        // A delta under one second returns an empty string.
        return ""
    }

    fun replaceWithStar(content: String?, frontNum: Int, endNum: Int): String {
        if (content == null || content.isBlank()) {
            return ""
        }
        // Each count may be zero, but the whole string comes back unchanged when either count is
        // negative, when either reaches the length, or when the two together leave nothing to
        // hide.
        if (frontNum >= content.length || frontNum < 0) {
            return content
        }
        if (endNum >= content.length || endNum < 0) {
            return content
        }
        if (frontNum + endNum >= content.length) {
            return content
        }
        var starStr = ""

        // One star is added per hidden character. "13812345678" with 3 and 4 keeps "138" and
        // "5678" and inserts 4 stars: "138****5678".
        for (i in 0 until content.length - frontNum - endNum) {
            starStr = "$starStr*"
        }

        return content.substring(0, frontNum) + starStr + content.substring(
            content.length - endNum,
            content.length
        )

    }

    /**
     * 格式化银行卡显示样式
     */
    fun formatCreditCard(content: String?): String {
        if (content == null || content.isBlank()) {
            return ""
        }
        val contentLength = content.length
        val strBuilder = StringBuilder()
        for (i in 0 until contentLength) {
            strBuilder.append(content[i])
            // A space goes after the 4th, 8th, 12th and 16th characters, unless that character is
            // the last one. "1234567890123456" becomes "1234 5678 9012 3456", with no trailing
            // space. Characters beyond the 20th are not split.
            if (i == 3 || i == 7 || i == 11 || i == 15) {
                if (i != contentLength - 1)
                    strBuilder.append(" ")
            }
        }
        return strBuilder.toString()
    }

    fun handlePrice(value: Double): String {
        // The format follows the default locale, has no grouping, and allows at most two fraction
        // digits.
        return NumberFormat.getInstance().also {
            it.isGroupingUsed = false
            it.maximumFractionDigits = 2
        }.run {
            // Whole values are formatted as Int, so 12.0 gives "12", while 3.456 rounds to "3.46".
            if (value % 1 == 0.0) {
                format(value.toInt())
            } else {
                format(value)
            }
        }
    }

    fun transformSuffix(value: Double): String {
        val decimalFormat = DecimalFormat("0.0")
        return when {
            Locale.getDefault().country == "CN" -> {
                // In CN the value is shown in ten-thousands with one decimal. 125000 gives "12.5".
                // 120000 gives "12.0", and dropping the last two characters turns that into "12".
                // Values up to 9999 keep the Double form, such as "500.0".
                if (value > 9999) {
                    var result = decimalFormat.format(value / 10000)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    return result + ActivityManager.getLastActivity()
                        ?.getString(R.string.ten_thousand)
                } else value.toString()
            }
            else -> {
                // Elsewhere only values above 999999 are shortened. 2500000 gives "2.5" followed
                // by the million text.
                if (value > 999999) {
                    val format = value / 1000000
                    var result = decimalFormat.format(format)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    result = String.format(result, format)
                    result + MyApplication.instance().getString(R.string.million)
                } else value.toString()
            }
        }
    }

    fun transformSuffix2(value: Double): String {
        val decimalFormat = DecimalFormat("0.0")
        return when {
            // Unlike the overload above, this one tests `MyApplication.localeString` rather than
            // the locale country. The million check runs first, so 1500000 gives "1.5" plus the
            // million text and not a ten-thousand count.
            MyApplication.localeString == "zh" -> {
                if (value > 999999) {
                    val format = value / 1000000
                    var result = decimalFormat.format(format)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    result = String.format(result, format)
                    result + MyApplication.instance().getString(R.string.million)
                } else if (value > 9999) {
                    // Here a trailing ".0" is kept, so 20000 gives "2.0" plus the ten-thousand
                    // text.
                    var result = decimalFormat.format(value / 10000)
                    result + ActivityManager.getLastActivity()
                        ?.getString(R.string.ten_thousand)

                } else value.toString() + "0"
            }
            else -> {
                if (value > 999999) {
                    val format = value / 1000000
                    var result = decimalFormat.format(format)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    result = String.format(result, format)
                    result + MyApplication.instance().getString(R.string.million)
                } else value.toString()
            }
        }
    }

    fun transformSuffix8(value: Double): String {
        val decimalFormat = DecimalFormat("0.0")
        return when {
            Locale.getDefault().country == "CN" -> {
                // In this CN branch the ".0" is not removed, so 30000 gives "3.0" plus the unit.
                if (value > 9999) {
                    var result = decimalFormat.format(value / 10000)
                    return result + ActivityManager.getLastActivity()
                        ?.getString(R.string.ten_thousand)
                } else value.toString() + "0"
            }
            else -> {
                if (value > 999999) {
                    val format = value / 1000000
                    var result = decimalFormat.format(format)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    result = String.format(result, format)
                    result + MyApplication.instance().getString(R.string.million)
                } else value.toString()
            }
        }
    }

    fun transformSuffix3(value: Double): String {
        val decimalFormat = DecimalFormat("0.0")
        return when {
            Locale.getDefault().country == "CN" -> {
                // In CN every value is shown in ten-thousands. 5000 gives "0.5" plus the unit.
                if (value > 9999) {
                    var result = decimalFormat.format(value / 10000)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    return result + ActivityManager.getLastActivity()
                        ?.getString(R.string.ten_thousand)
                } else {
                    var result = decimalFormat.format(value / 10000)
                    return result + ActivityManager.getLastActivity()
                        ?.getString(R.string.ten_thousand)
                }
            }
            else -> {
                if (value > 999999) {
                    val format = value / 1000000
                    var result = decimalFormat.format(format)
                    if (result.last().toString() == "0") {
                        result = result.dropLast(2)
                    }
                    result = String.format(result, format)
                    result + MyApplication.instance().getString(R.string.million)
                } else value.toString()
            }
        }
    }


    /**
     * The Int overload divides by 10000.0 so the fraction survives: 15000 gives "1.5". It takes
     * the unit from the application, not from the last activity.
     */
    fun transformSuffix(value: Int): String {
        val decimalFormat = DecimalFormat("0.0")
        return if (Locale.getDefault().country == "CN") {
            if (value > 9999) {
                var result = decimalFormat.format(value / 10000.0)
                if (result.last().toString() == "0") {
                    result = result.dropLast(2)
                }
                result + MyApplication.instance().getString(R.string.ten_thousand)
            } else {
                value.toString()
            }
        } else {
            if (value > 999999) {
                val format = value / 1000000.0
                var result = decimalFormat.format(format)
                if (result.last().toString() == "0") {
                    result = result.dropLast(2)
                }
                result = String.format(result, format)
                result + MyApplication.instance().getString(R.string.million)
            } else {
                value.toString()
            }
        }
    }

    fun transformSuffixWithActivity(value: Int, activity: GoodsAttrActivity): String {
        val decimalFormat = DecimalFormat("0.0")
        // In zh the unit text comes from the given activity, and values up to 9999 return bare
        // digits. Other languages get the million suffix only above 999999.
        if (MyApplication.localeString == "zh") {
            if (value > 9999) {
                // 123456 / 10000.0 is 12.3456, which one decimal turns into "12.3".
                var result = decimalFormat.format(value / 10000.0)
                if (result.last().toString() == "0") {
                    result = result.dropLast(2)
                }
                return result + activity.getString(R.string.ten_thousand)
            }
            return value.toString()
        }
        if (value > 999999) {
            val format = value / 1000000.0
            var result = decimalFormat.format(format)
            if (result.last().toString() == "0") {
                result = result.dropLast(2)
            }
            result = String.format(result, format)
            return result + MyApplication.instance().getString(R.string.million)
        }
        return value.toString()
    }

    /**
     * The values are shortened as in the Int `transformSuffix`, but no unit text is added.
     */
    fun transformSuffix6(value: Int): String {
        val decimalFormat = DecimalFormat("0.0")
        return if (Locale.getDefault().country == "CN") {
            if (value > 9999) {
                var result = decimalFormat.format(value / 10000.0)
                if (result.last().toString() == "0") {
                    result = result.dropLast(2)
                }
                result
            } else {
                value.toString()
            }
        } else {
            if (value > 999999) {
                val format = value / 1000000.0
                var result = decimalFormat.format(format)
                if (result.last().toString() == "0") {
                    result = result.dropLast(2)
                }
                result = String.format(result, format)
                result
            } else {
                value.toString()
            }
        }
    }

    fun transformSuffix2(value: Int): String {
        // The two-decimal pattern keeps both digits in CN: 12345 gives "1.23" plus the unit.
        val decimalFormat = DecimalFormat("0.00")
        return if (Locale.getDefault().country == "CN") {
            if (value > 9999) {
                decimalFormat.format(value / 10000.0) + MyApplication.instance()
                    .getString(R.string.ten_thousand)
            } else {
                value.toString()
            }
        } else {
            if (value > 999999) {
                val format = value / 1000000.0
                var result = decimalFormat.format(format)
                if (result.last().toString() == "0") {
                    // Trailing zeros go first, then a bare separator. "2.00" becomes "2.", then
                    // "2". "2.50" becomes "2.5" and keeps its separator.
                    result = result.trimEnd('0').trimEnd(decimalFormat.decimalFormatSymbols.decimalSeparator)
                }
                result = String.format(result, format)
                result + MyApplication.instance().getString(R.string.million)
            } else {
                value.toString()
            }
        }
    }

    fun copyClipboard(context: Context, content: String?) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is labelled "text" and replaces the current primary clip.
        val clipData = ClipData.newPlainText("text", content)
        clipboard.setPrimaryClip(clipData)
    }
}
