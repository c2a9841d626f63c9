// Stand-in for XUI (com.xuexiang.xui): a dialog with a title, a message or a custom view, and
// positive and negative buttons, built on Android's AlertDialog. A button runs its callback and
// then closes the dialog, unless autoDismiss(false) leaves the closing to the callback.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

/**
 * Extends Android's AlertDialog and uses its title, message and button layout, unlike XUI's
 * MaterialDialog, which extends a plain Dialog and inflates its own layout.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        if (builder.customView != null) setView(builder.customView);
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (OnClickListener) null);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindButton(getButton(BUTTON_POSITIVE), DialogAction.POSITIVE, builder.onPositive);
        bindButton(getButton(BUTTON_NEGATIVE), DialogAction.NEGATIVE, builder.onNegative);
    }

    private void bindButton(Button button, final DialogAction action, final SingleButtonCallback callback) {
        if (button == null) return;
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, action);
            if (builder.autoDismiss) dismiss();
        });
    }

    public static class Builder {

        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected View customView;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected boolean autoDismiss = true;
        protected boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** The layout shown in the dialog, in a ScrollView when wrapInScrollView is set. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            customView = view;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            negativeText = message;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
