/*
 * Dialog that uses the app's dialog theme and ignores show and dismiss calls when the Activity
 * behind its Context is missing or finishing. show(View) sets the content, centres the window,
 * fits its height to the content and sets its width to 90% of the screen, then goes through the
 * guarded show.
 */
package com.belrelix.fivestarcoin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.belrelix.fivestarcoin.R;

public class BaseDialog extends Dialog {
    private Context context;

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public void show(View contentView) {
        Window window = getWindow();
        if (window == null) {
            // Without a window, nothing is set or shown and the call returns quietly.
            return;
        }
        window.setContentView(contentView);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics dm = window.getDecorView().getResources().getDisplayMetrics();
        // For a 1080-pixel-wide display this gives 972 pixels; the cast truncates any fraction.
        lp.width = (int) (dm.widthPixels * 0.9); //宽度
        window.setAttributes(lp);
        show();
    }

    @Override
    public void show() {
        // If the Context cannot be resolved to an Activity, the result is null and the dialog is
        // not shown.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Treats the touch as outside when it lies beyond the decor view's edges by more than the
     * window touch slop; with a slop of 16, x = -20 is outside while x = -10 is not.
     */
    public boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        Window win = getWindow();
        if (win == null) {
            return false;
        }
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
