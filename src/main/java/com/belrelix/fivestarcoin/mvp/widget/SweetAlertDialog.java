/*
 * Builds a Dialog from a Builder's values and shows it at once. The private constructor inflates
 * the layout, fills in the title, the message and two button views, wires their clicks and calls
 * show. A button is hidden when it has nothing to do, and the divider line shows only when both
 * buttons are visible. Back presses and outside touches are blocked, so only the buttons can close
 * the dialog.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrelix.fivestarcoin.R;

/**
 * The app's alert: a title, a message and up to two buttons, set up with a Builder whose show()
 * also displays it. The left button dismisses before its listener runs; the right one leaves
 * closing to its listener.
 */
public class SweetAlertDialog {

	public interface OnDialogClickListener {

		/**
		 * which: 0 for the left button, 1 for the right.
		 */
		void onClick(Dialog dialog, int which);
	}

	public static class Builder {

		private final Context mContext;
		private String mTitle;
		private String mMessage;
		/**
		 * When true, the default, the left button is shown even without text, labelled with the
		 * cancel string.
		 */
		private boolean mHasCancelable = true;
		private CharSequence mNegativeButtonText;
		private CharSequence mPositiveButtonText;
		private OnDialogClickListener mNegativeButtonListener;
		private OnDialogClickListener mPositiveButtonListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setCancelable(boolean hasCancel) {
			mHasCancelable = hasCancel;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, OnDialogClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		/**
		 * Building also shows, so each call opens a new dialog.
		 */
		public SweetAlertDialog show() {
			return new SweetAlertDialog(this);
		}
	}

	private final Dialog mDialog;

	private SweetAlertDialog(Builder builder) {
		View layout = LayoutInflater.from(builder.mContext).inflate(R.layout.view_sweet_alert_dialog, null);
		TextView title = layout.findViewById(R.id.dialog_title_txt);
		TextView message = layout.findViewById(R.id.dialog_message_txt);
		TextView left = layout.findViewById(R.id.dialog_left_txt);
		TextView right = layout.findViewById(R.id.dialog_right_txt);
		View line = layout.findViewById(R.id.dialog_line);

		mDialog = new Dialog(builder.mContext, R.style.Sweet_Alert_Dialog);
		mDialog.setContentView(layout);
		// Both are blocked whatever the Builder says; the Builder's setCancelable only decides the
		// left button.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);

		// An empty or null title hides the title row.
		title.setVisibility(TextUtils.isEmpty(builder.mTitle) ? View.GONE : View.VISIBLE);
		title.setText(builder.mTitle);
		message.setText(builder.mMessage);

		// E.g. no negative text with setCancelable(false) hides the left button, while no negative
		// text with the default true shows a cancel button.
		boolean hasLeft = !TextUtils.isEmpty(builder.mNegativeButtonText) || builder.mHasCancelable;
		left.setVisibility(hasLeft ? View.VISIBLE : View.GONE);
		left.setText(TextUtils.isEmpty(builder.mNegativeButtonText)
				? builder.mContext.getText(R.string.cancel) : builder.mNegativeButtonText);
		left.setOnClickListener(v -> {
			mDialog.dismiss();
			if (builder.mNegativeButtonListener != null) {
				builder.mNegativeButtonListener.onClick(mDialog, 0);
			}
		});

		// Shown only with non-empty text; setCancelable has no effect here.
		boolean hasRight = !TextUtils.isEmpty(builder.mPositiveButtonText);
		right.setVisibility(hasRight ? View.VISIBLE : View.GONE);
		right.setText(builder.mPositiveButtonText);
		right.setOnClickListener(v -> {
			if (builder.mPositiveButtonListener != null) {
				builder.mPositiveButtonListener.onClick(mDialog, 1);
			}
		});
		// The divider between the buttons shows only when both are visible.
		line.setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
		mDialog.show();
	}
}
