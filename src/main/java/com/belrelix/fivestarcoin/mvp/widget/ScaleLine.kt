/*
 * Draws a horizontal bar split into coloured rounded segments from the ratios in rateArray. Every
 * constructor runs init to build the three fill paints, and setData swaps in new ratios and asks
 * for a redraw. onDraw paints a yellow background over the whole view, then green and blue
 * segments over its left part, so any width they leave uncovered stays yellow.
 */
package com.belrelix.fivestarcoin.mvp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 自定义View
 *
 */
class ScaleLine : View {
    /**
     * These are nullable but set in init, which all three constructors call, so the non-null
     * assertions in onDraw hold.
     */
    private var yellowPaint: Paint? = null
    private var bluePaint: Paint? = null
    private var greenPaint: Paint? = null
    private var rectF = RectF()
    /**
     * onDraw reads only indices 0 and 1; the third value never affects the drawing, and yellow
     * simply fills whatever space the first two leave.
     */
    private var rateArray = intArrayOf(5, 90, 10)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    //初始化相应数据
    private fun init() {
        //使用软件图层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        //把黄色画笔加进去
        yellowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        yellowPaint?.color = Color.parseColor("#FFBD25")
        yellowPaint?.style = Paint.Style.FILL
        //蓝色
        bluePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bluePaint?.color = Color.parseColor("#3755E1")
        bluePaint?.style = Paint.Style.FILL
        //绿色
        greenPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        greenPaint?.color = Color.parseColor("#33BC8E")
        greenPaint?.style = Paint.Style.FILL
        invalidate()
    }

    //设置值，外面可以设置三个百分比
    fun setData(array: IntArray?) {
        // A null or empty array is ignored, and the previous ratios stay in place.
        if (null != array && array.size > 0) {
            rateArray = array
            invalidate()
        }
    }

    //绘制图形
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //黄色铺满整个区域，圆角进行绘制
        rectF.left = paddingLeft.toFloat()
        rectF.right = (width).toFloat()
        rectF.top = paddingTop.toFloat()
        rectF.bottom = (height).toFloat()
        canvas?.drawRoundRect(rectF, 4f, 4f, yellowPaint!!)
        //绿色要从左侧开始绘制，width
        val first = width * rateArray[0] / 105.0f
        //变换left和right
        rectF.left = paddingLeft.toFloat()
        // Ratios are scaled against 105, not 100. With a width of 210 and the default array, green
        // runs to 210*5/105 = 10 and blue from 10 to 210*90/105 + 10 = 190, so yellow shows from
        // 190 to 210.
        rectF.right = first
        rectF.top = paddingTop.toFloat()
        rectF.bottom = (height).toFloat()
        canvas?.drawRoundRect(rectF, 4f, 4f, greenPaint!!)
        //中间蓝色
        rectF.left = first
        rectF.right = width * rateArray[1] / 105.0f + first
        rectF.top = paddingTop.toFloat()
        rectF.bottom = (height).toFloat()
        canvas?.drawRoundRect(rectF, 4f, 4f, bluePaint!!)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }
}
