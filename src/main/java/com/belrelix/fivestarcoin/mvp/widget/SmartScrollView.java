/*
 * Sorts each vertical scroll change into top, bottom or in between and calls the one matching
 * method on the listener.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener on every scroll step whether the content now sits at the
 * top, at the bottom, or in between.
 */
public class SmartScrollView extends ScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrolling();
    }

    private ISmartScrollChangedListener scrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        // Replaces any earlier listener; null stops the callbacks.
        scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener == null) {
            return;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // Content height is the first child's height, or 0 with no child.
        int contentHeight = child == null ? 0 : child.getHeight();
        // Top is checked first, so content shorter than the view reports top, not bottom.
        if (t <= 0) {
            scrollChangedListener.onScrolledToTop();
        } else if (t + getHeight() - getPaddingTop() - getPaddingBottom() >= contentHeight) {
            scrollChangedListener.onScrolledToBottom();
        } else {
            scrollChangedListener.onScrolling();
        }
    }
}
