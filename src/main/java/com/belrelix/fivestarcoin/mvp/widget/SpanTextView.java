package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView that can show a small picture in place of the first character of its text (callers
 * start the text with a space for it, e.g. a country flag before the area name).
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the first character of the current text with the drawable resId. sizePercent sets
     * the picture's height as a percentage of the text size; the width keeps the picture's aspect
     * ratio. Nothing changes when the text is empty or the drawable cannot be loaded.
     */
    public void addImageToFirst(int resId, int sizePercent) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable == null) {
            return;
        }
        int height = Math.max(1, (int) (getTextSize() * sizePercent / 100f));
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int width = intrinsicWidth > 0 && intrinsicHeight > 0
                ? Math.max(1, height * intrinsicWidth / intrinsicHeight) : height;
        drawable.setBounds(0, 0, width, height);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
