/*
 * Draws the letters of LETTERS in equal-height rows and turns touches into letter choices.
 * onTouchEvent maps the touch's y position to a row and stores it in choose. It calls the listener
 * only when the row changes. onDraw reads choose to highlight that row. Lifting or cancelling
 * resets choose to -1, which matches no row.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belrelix.fivestarcoin.R;

/**
 * Vertical A to Z index bar (plus "#"). Touching or sliding over it reports each newly touched
 * letter to the listener; the touched letter is drawn highlighted until the finger lifts.
 */
public class SideBar extends View {

    /**
     * Order on screen; index i is row i for both drawing and touch mapping.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Touched row, or -1 while no finger is down.
     */
    private int choose = -1;
    /**
     * Boxed so that null can mean no custom colour has been set.
     */
    private Integer textColor;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp in px, scaled by the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters' colour, e.g. "#447ED4", instead of the default grey. */
    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20dp of width and enough height for every letter at the paint's line spacing;
        // resolveSize lets the parent's spec override both.
        int minWidth = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        int width = resolveSize(minWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (LETTERS.length * paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        // Rows split the padded height evenly, whatever height the view was given.
        float cellHeight = (getHeight() - top - getPaddingBottom()) / (float) LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int normal = textColor != null ? textColor : ContextCompat.getColor(getContext(), R.color.textColorGrey);
        int selected = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? selected : normal);
            paint.setFakeBoldText(i == choose);
            float centerY = top + cellHeight * i + cellHeight / 2f;
            // Subtracting the mean of ascent and descent puts the glyph's vertical centre on
            // centerY.
            canvas.drawText(LETTERS[i], x, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Every event returns true, so this view keeps getting the gesture's later events.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        if (usable <= 0) {
            return true;
        }
        // E.g. usable height 540 and a touch 100 below the top padding give 100 / 540 * 27 = 5,
        // the letter F; touches above or below the bar clamp to A or #.
        int index = (int) ((event.getY() - getPaddingTop()) / usable * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Fires only on a row change, so sliding within one letter calls the listener once.
        if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        return true;
    }
}
