/*
 * Forces the measured height to equal the measured width and clips the image drawing to a
 * rectangle with rounded corners over the padded area.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square ImageView with rounded corners: its height follows its width, and the picture is clipped
 * to a rounded square (goods and comment pictures).
 */
public class SqRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public SqRoundImageView(Context context) {
        this(context, null);
    }

    public SqRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SqRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner radius of 4dp in px, e.g. 12px at density 3.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first and only its width is kept, so a view 300 wide is 300 tall
        // whatever height the parent asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // An empty padded area draws unclipped.
        if (rect.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip from reaching later drawing on the canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
