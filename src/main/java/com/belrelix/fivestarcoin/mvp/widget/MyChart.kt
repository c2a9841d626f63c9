/*
 * Draws a filled pie chart. setData stores ChartData items, initData turns each value into its
 * share of the total and a sweep angle, and onDraw paints the slices one after another as wedges
 * of a circle centered in the view. The radius is half the smaller side recorded by onSizeChanged.
 */
package com.belrelix.fivestarcoin.mvp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.belrelix.fivestarcoin.R
import com.belrelix.fivestarcoin.utils.DisplayUtil

class MyChart : View {
    private var w = 0
    private var h = 0

    private var paint: Paint? = null
    private var linePaint: Paint? = null
    private var dotPaint: Paint? = null
    private var textPaint: Paint? = null
    private var rectF: RectF? = null

    /**
     * After setData this is the caller's own list, not a copy, and initData writes percentage and
     * angle into its items.
     */
    private var chatData = ArrayList<ChartData>()

    //圆心偏移值（饼状图起始位置）
    private var arcOffset = 90f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.color = Color.WHITE
        paint?.style = Paint.Style.FILL

        rectF = RectF()

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint?.color = ContextCompat.getColor(context, R.color.textColorGrey)
        linePaint?.style = Paint.Style.STROKE
        linePaint?.strokeWidth = 5f

        dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        dotPaint?.style = Paint.Style.FILL
        dotPaint?.color = ContextCompat.getColor(context, R.color.textColorGrey)

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint?.color = Color.BLACK
        textPaint?.strokeWidth = 5f
        textPaint?.textSize = DisplayUtil.sp2px(context, 10).toFloat()
        textPaint?.textAlign = Paint.Align.CENTER
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // After this translation, the circle's bounding box is simply -r to r on both axes.
        canvas.translate((w / 2).toFloat(), (h / 2).toFloat()) // 坐标系移到画布中央

        // Canvas angles run clockwise from three o'clock, so starting at 90 puts the first slice
        // at the bottom, and each slice begins where the previous one ended. With values 1 and 3
        // the angles are 90 and 270, so the first wedge spans 90 to 180 and the second 180 to 450.
        var start = arcOffset
        val r = (Math.min(w, h) / 2).toFloat()
        rectF!!.set(-r, -r, r, r)
        for (i in 0 until chatData.size) {
            val data = chatData[i]

            paint!!.color = data.color

            // 绘制圆弧
            canvas.drawArc(rectF!!, start, data.angle, true, paint!!)

            start += data.angle
        }
    }

    /**
     * Only value and color come from the constructor; angle and percentage stay 0 until setData
     * runs initData.
     */
    class ChartData(value: Int, color: Int) {
        var angle = 0f
        var value = 0
        var percentage = 0f
        var color = Color.RED

        init {
            this.value = value
            this.color = color
        }
    }

    /**
     * 设置数据
     *
     * @param data
     */
    fun setData(data: ArrayList<ChartData>) {
        // An empty list is ignored, and the previous data and drawing stay as they were.
        if (!data.isEmpty()) {
            chatData = data
            initData()
            invalidate()
        }
    }

    private fun initData() {
        if (chatData.size == 0) return

        var sum = 0f
        for (i in 0 until chatData.size) {
            sum += chatData[i].value
        }

        for (it in chatData) {
            // sum is a Float, so this is float division: values 1 and 3 give 0.25 and 0.75.
            val percentage = it.value / sum
            it.percentage = percentage
            it.angle = 360 * percentage
        }
    }
}
