// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow with a layout, placed against an
// anchor view, which can dim the window behind it while it shows.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    // Horizontal places against the anchor (the second gravity of showAtAnchorView).
    private static final int X_CENTER = 0;
    private static final int X_LEFT = 1;
    private static final int X_RIGHT = 2;
    private static final int X_ALIGN_LEFT = 3;
    private static final int X_ALIGN_RIGHT = 4;

    private View contentView;
    private PopupWindow popupWindow;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle = -1;
    private boolean focusAndOutsideEnable = true;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ColorDrawable dim;
    private ViewGroup dimRoot;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /** Focusable, and closed by a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean dimEnable) {
        this.dimEnable = dimEnable;
        return this;
    }

    /** How dark the dim is, from 0 to 1. */
    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        dimColor = color;
        return this;
    }

    /** Makes the PopupWindow from the settings so far. */
    public EasyPopup apply() {
        popupWindow = new PopupWindow(contentView, width, height);
        if (animationStyle != -1) popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this::clearDim);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    /** Shows the popup placed against anchor by a YGravity and a horizontal gravity. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        if (popupWindow == null) apply();
        int x = 0;
        int y = 0;
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(measureSpec(width, screenWidth), measureSpec(height, screenHeight));
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        switch (yGravity) {
            case YGravity.ABOVE:
                y -= measuredHeight + anchor.getHeight();
                break;
            case YGravity.ALIGN_BOTTOM:
                y -= measuredHeight;
                break;
            case YGravity.CENTER:
                y -= anchor.getHeight() / 2 + measuredHeight / 2;
                break;
            case YGravity.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            default:
                break;
        }
        switch (xGravity) {
            case X_LEFT:
                x -= measuredWidth;
                break;
            case X_ALIGN_RIGHT:
                x -= measuredWidth - anchor.getWidth();
                break;
            case X_CENTER:
                x += anchor.getWidth() / 2 - measuredWidth / 2;
                break;
            case X_RIGHT:
                x += anchor.getWidth();
                break;
            case X_ALIGN_LEFT:
            default:
                break;
        }
        applyDim(anchor);
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    private static int measureSpec(int size, int screenSize) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void applyDim(View anchor) {
        if (!dimEnable || !(anchor.getRootView() instanceof ViewGroup)) return;
        clearDim();
        dimRoot = (ViewGroup) anchor.getRootView();
        dim = new ColorDrawable(dimColor);
        dim.setBounds(0, 0, dimRoot.getWidth(), dimRoot.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        dimRoot.getOverlay().add(dim);
    }

    private void clearDim() {
        if (dimRoot != null && dim != null) dimRoot.getOverlay().remove(dim);
        dimRoot = null;
        dim = null;
    }
}
