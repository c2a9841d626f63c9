package com.belrelix.fivestarcoin.utils;

import android.content.Context;

/**
 * Size conversions for the screen's density.
 */
public class DisplayUtil {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /** sp to px (follows the user's font scale), rounded to the nearest pixel. */
    public static int sp2px(Context context, int spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
