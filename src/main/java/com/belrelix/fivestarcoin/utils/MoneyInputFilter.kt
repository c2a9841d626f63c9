/*
 * Builds the text an edit would produce and either accepts it by returning source or rejects it by
 * returning the replaced slice of dest, which leaves the field unchanged.
 */
package com.belrelix.fivestarcoin.utils

import android.text.InputFilter
import android.text.Spanned
import java.math.BigDecimal

class MoneyInputFilter : InputFilter {


    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val s1 = dest.subSequence(0, dstart).toString()
        val s2 = dest.subSequence(dend, dest.length)
        val sumText = s1 + source + s2
        val ss = dest.subSequence(dstart, dend)
        val str: CharSequence = sumText
        val indexOf = str.indexOf(".")
        if (indexOf == 0) return ss
        // This rejects a leading zero such as "05" but keeps "0" and "0.5".
        if (sumText.startsWith("0") && !sumText.startsWith("0.") && "0" != sumText) {
            return ss
        }
        val point = sumText.indexOf(".")
        if (point < 0) {
            return source
        }
        // At most POINT_LENGTH fractional digits are allowed: "1.23" passes because 5 > 4, and
        // "1.234" fails because 5 <= 5.
        if (point + POINT_LENGTH + 2 <= sumText.length) {
            return ss
        }

        return source
    }

    companion object {
        var POINT_LENGTH = 2
            private set
    }

    /**
     * 123456 gives "12.346万" and 150000 gives "15.0万"; zero or below gives "".
     */
    fun toNumber(number: Double): String {
        return if (number <= 0)
            ""
        else {
            if (number < 10000)
                "${number}"
            else
                "${BigDecimal(number / 10000).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()}万"
        }
    }
}
