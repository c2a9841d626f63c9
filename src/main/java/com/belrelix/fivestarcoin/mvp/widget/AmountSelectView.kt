/*
 * Implements a plus/minus counter. Tapping the left text lowers the amount by step and tapping the
 * right text raises it, and both go through setAmount. setAmount shows the number, clamps it to
 * the min and max bounds, greys out and disables the button at a reached bound, and reports the
 * change. The setters only store the bounds and step, which take effect on the next setAmount
 * call.
 */
package com.belrelix.fivestarcoin.mvp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R

class AmountSelectView : LinearLayout {
    private var tvLeft: TextView? = null
    private var tvCenter: TextView? = null
    private var tvRight: TextView? = null

    /**
     * All four default to 1, so until the setters run, every setAmount clamps to 1.
     */
    private var currentAmount = 1
    private var maxAmount = 1
    private var minAmount = 1
    private var step = 1

    private var amountChangeListener: OnAmountChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflates the layout into this view itself, so tvLeft, tvCenter and tvRight are found
        // among its own children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_amount_select, this)

        tvLeft = view.findViewById(R.id.tvLeft)
        tvCenter = view.findViewById(R.id.tvCenter)
        tvRight = view.findViewById(R.id.tvRight)

        tvLeft?.let { textView ->
            textView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    decreaseAmount()
                }
            })
        }

        tvRight?.let { textView ->
            textView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    increaseAmount()
                }
            })
        }
    }

    fun setMaxAmount(value: Int) {
        maxAmount = value
    }

    fun setMinAmount(value: Int) {
        minAmount = value
    }

    fun setStep(value: Int) {
        step = value
    }

    fun setOnAmountChangeListener(listener: OnAmountChangeListener?) {
        amountChangeListener = listener
    }

    private fun increaseAmount() {
        setAmount(currentAmount + step)
    }

    private fun decreaseAmount() {
        setAmount(currentAmount - step)
    }

    /**
     * Both buttons are first reset to enabled and black, then the bound checks below disable only
     * the ones at a limit. Example with min 1, max 5, step 2 and current 4: a right tap calls
     * setAmount(6), which clamps to 5, greys and disables the right button and reports (5, 4).
     */
    fun setAmount(value: Int, triggerListener: Boolean = true) {
        // The previous value, handed to the listener as lastAmount.
        val lastAmount = currentAmount

        currentAmount = value

        tvCenter?.let {
            it.text = "$value"
        }

        tvRight?.let {
            it.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack))
        }

        tvLeft?.let {
            it.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack))
        }

        tvRight?.let {
            it.setEnabled(true)
        }

        tvLeft?.let {
            it.setEnabled(true)
        }

        // Both checks test the requested value, not the stored one. The center text first shows
        // the raw value and is overwritten here with the bound.
        if (value <= minAmount) {
            currentAmount = minAmount
            tvCenter?.let {
                it.text = "$currentAmount"
            }
            tvLeft?.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.textColorGrey))
            }
            tvLeft?.let {
                it.setEnabled(false)
            }
        }

        if (value >= maxAmount) {
            currentAmount = maxAmount
            tvCenter?.let {
                it.text = "$currentAmount"
            }
            tvRight?.let {
                it.setTextColor(ContextCompat.getColor(context, R.color.textColorGrey))
            }
            tvRight?.let {
                it.setEnabled(false)
            }
        }

        // With false, only the display changes. With true, the listener fires even when the
        // clamped amount equals the previous one.
        if (triggerListener) {
            amountChangeListener?.let {
                it.onAmountChange(currentAmount, lastAmount)
            }
        }
    }

    fun interface OnAmountChangeListener {
        fun onAmountChange(amount: Int, lastAmount: Int)
    }
}
