/*
 * Keeps a checked flag, flips it on click through toggle and draws a pill-shaped track with a
 * round knob from it. Every change goes through setChecked, which ignores repeated values, so each
 * real change gives one callback. Size defaults to 48 by 28 dp plus padding.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.belrelix.fivestarcoin.R;

/**
 * On/off toggle drawn as a rounded track with a round knob. A tap flips it while it is enabled;
 * the listener hears every change of the checked state, whether from a tap or from setChecked.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Clicks route through toggle; a disabled view gets no click callbacks, which keeps taps
        // from flipping it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and calls no listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws because the enabled state sets the track's alpha.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density + 0.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density + 0.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (track.isEmpty()) {
            return;
        }
        // Half the track height makes the ends fully round.
        float radius = track.height() / 2f;
        paint.setColor(ContextCompat.getColor(getContext(), checked ? R.color.colorPrimary : R.color.textColorFade));
        // A disabled switch draws its track at half opacity.
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is inset by an eighth of the radius, at least 1px: e.g. 28dp at density 3 is
        // 84px, radius 42, inset 5.25, knob radius 36.75.
        float inset = Math.max(1f, radius / 8f);
        float knobRadius = radius - inset;
        // The centre sits one radius in from the right end when checked and from the left end
        // otherwise, so the knob stays inside the track.
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // Alpha goes back to full because the track may have left it at 128.
        paint.setAlpha(255);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }
}
