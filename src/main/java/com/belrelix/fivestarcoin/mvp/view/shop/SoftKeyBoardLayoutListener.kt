package com.belrelix.fivestarcoin.mvp.view.shop

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ScrollView
import com.belrelix.fivestarcoin.R

internal class SoftKeyBoardLayoutListener(private val activity: AfterSaleServiceActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        val llRoot = activity.findViewById<View>(R.id.llRoot)
        //r will be populated with the coordinates of your view that area still visible.
        llRoot.getWindowVisibleDisplayFrame(r)
        // This is the root height minus the bottom of the visible frame. For example, 2000 − 1200
        // = 800, which is over 500, so the keyboard counts as open.
        val heightDiff = llRoot.rootView.height - r.bottom
        if (heightDiff > llRoot.rootView.height / 4) { // if more than 1/4 of screen, means keyboard is opened
            // Posting defers the scroll until after the current layout pass. It then brings
            // llDesc's top into view.
            activity.findViewById<ScrollView>(R.id.scrollView).post(object : Runnable {
                override fun run() {
                    activity.findViewById<ScrollView>(R.id.scrollView).scrollTo(0, activity.findViewById<LinearLayout>(R.id.llDesc).top)
                }
            })
        }
    }
}
