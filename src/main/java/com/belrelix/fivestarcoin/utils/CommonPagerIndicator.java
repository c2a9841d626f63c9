/*
 * Turns scroll progress into the edges of an indicator drawable. The navigator first hands over
 * one PositionData per title through onPositionDataProvide. Each onPageScrolled then blends the
 * current and next title's edges into drawLeft and drawRight and asks for a redraw. onDraw places
 * the drawable between those edges, near the view's bottom. Until both a position list and a
 * scroll have arrived, nothing is drawn.
 */
package com.belrelix.fivestarcoin.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator for a CommonNavigator that draws a drawable under the selected title and slides
 * it to the next title while the pager scrolls. The left edge follows startInterpolator and the
 * right edge endInterpolator, so the drawable stretches and shrinks on the way.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    /** As wide as the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** As wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** drawableWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private Drawable indicatorDrawable;
    private int drawableHeight;
    private int drawableWidth;
    private float yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    /**
     * One entry per title, in tab order, stored as given; null or empty makes onPageScrolled do
     * nothing.
     */
    private List<PositionData> positionDataList;
    /**
     * Pixel edges from the last onPageScrolled. Both start at 0, so onDraw skips drawing until the
     * first scroll.
     */
    private float drawLeft;
    private float drawRight;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Both indices are clamped into the list. On the last page the next title is the current
        // one, so the indicator stays put; e.g. with 3 titles and position 2, next is index min(3,
        // 2) = 2.
        PositionData current = positionDataList.get(Math.min(Math.max(position, 0), positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(Math.max(position + 1, 0), positionDataList.size() - 1));
        float currentLeft = left(current);
        float currentRight = right(current);
        float nextLeft = left(next);
        float nextRight = right(next);
        // Each edge moves from the current title's value to the next one's by its own
        // interpolator. E.g. current left 0, next left 100, offset 0.5 with a linear interpolator
        // gives 50.
        drawLeft = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        drawRight = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        invalidate();
    }

    private float left(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentLeft;
            case MODE_EXACTLY:
                // Centres a drawableWidth span in the title. E.g. mLeft 100, width 80,
                // drawableWidth 40 gives left 120 (and right 160 below).
                return data.mLeft + (data.width() - drawableWidth) / 2f;
            default:
                return data.mLeft;
        }
    }

    private float right(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentRight;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() + drawableWidth) / 2f;
            default:
                return data.mRight;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Also skips a span of zero or negative width, as before the first scroll.
        if (indicatorDrawable == null || drawRight <= drawLeft) {
            return;
        }
        // A drawableHeight of 0 or less falls back to the drawable's own height.
        int height = drawableHeight > 0 ? drawableHeight : indicatorDrawable.getIntrinsicHeight();
        // The bottom edge sits yOffset pixels above the view's bottom; the cast drops any
        // fraction.
        int bottom = (int) (getHeight() - yOffset);
        indicatorDrawable.setBounds((int) drawLeft, bottom - height, (int) drawRight, bottom);
        indicatorDrawable.draw(canvas);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // Values other than the two named modes fall through to the whole-title edges. The new
        // mode only shows after the next onPageScrolled, since no redraw is asked here.
        this.mode = mode;
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    /**
     * Distance in px between the drawable's bottom and the view's bottom. Typed Number because
     * callers hand it both whole pixel counts and floats.
     */
    public Number getYOffset() {
        return yOffset;
    }

    public void setYOffset(Number yOffset) {
        // A null offset becomes 0.
        this.yOffset = yOffset == null ? 0f : yOffset.floatValue();
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator is replaced by a linear one, so onPageScrolled never gets null.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
