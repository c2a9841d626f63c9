package com.belrelix.fivestarcoin.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belrelix.fivestarcoin.R;

/**
 * Status bar look of a screen: a solid colour above the content, or a transparent bar with the
 * content drawn behind it. lightMode true gives dark status bar icons (for light backgrounds),
 * false gives white icons.
 */
public class EasyStatusBar {

    /** Solid status bar of the given colour; the content starts below it. */
    public static void setStatusBarColor(Activity activity, int color, boolean lightMode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(withLightMode(flags, lightMode));
    }

    /** Transparent status bar with the whole screen's content drawn behind it. */
    public static void mainFragmentTransparent(Activity activity, boolean lightMode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(withLightMode(flags, lightMode));
    }

    /**
     * Transparent status bar as in mainFragmentTransparent. views[0] is the screen's root, which
     * stays behind the status bar; every further view (null ones are skipped) is moved down by
     * the status bar's height so it sits below the bar.
     */
    public static void makeStatusBarTransparent(Activity activity, boolean lightMode, View... views) {
        mainFragmentTransparent(activity, lightMode);
        if (activity == null || views == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        for (int i = 1; i < views.length; i++) {
            View view = views[i];
            // The tag marks a view already moved, so calling this again does not move it twice.
            if (view == null || view.getTag(R.id.status_bar_offset_applied) != null) {
                continue;
            }
            view.setTag(R.id.status_bar_offset_applied, Boolean.TRUE);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin += statusBarHeight;
                view.setLayoutParams(params);
            } else {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    private static int withLightMode(int flags, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightMode) {
                return flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            return flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flags;
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
