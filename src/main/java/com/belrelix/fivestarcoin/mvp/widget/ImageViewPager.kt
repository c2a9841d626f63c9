/*
 * A ViewPager that, on every move event, tells its parent whether it may intercept touches,
 * depending on whether the finger moved more horizontally or more vertically since the last move.
 */
package com.belrelix.fivestarcoin.mvp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ImageViewPager : ViewPager {
    var lastX = -1
    var lastY = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val curX = ev.rawX.toInt()
        val curY = ev.rawY.toInt()
        if (ev.action == MotionEvent.ACTION_MOVE) {
            val deltaX = 0
            val deltaY = 0
            // Compares raw screen coordinates. A horizontal step at least as large as the vertical
            // one blocks parent interception, so the pager keeps horizontal swipes and vertical
            // drags can go to the parent.
            if (Math.abs(deltaX + (curX - lastX)) >= Math.abs(deltaY + (curY - lastY))) {
                parent.requestDisallowInterceptTouchEvent(true)
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            lastX = curX
            lastY = curY
        }
        return super.dispatchTouchEvent(ev)
    }

}
