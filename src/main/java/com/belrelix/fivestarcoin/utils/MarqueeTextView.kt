/*
 * Reports itself as always focused, so a marquee-ellipsized text keeps scrolling without holding
 * real focus.
 */
package com.belrelix.fivestarcoin.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun isFocused(): Boolean {
        return true
    }
}
