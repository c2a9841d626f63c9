/*
 * Creates and at once shows a modal dialog holding two editable text fields and at most two text
 * buttons, using its own layout resource. Builder stores the titles, message, button texts and
 * listeners. Builder.show() invokes the constructor, which copies that state and calls initView to
 * inflate the layout, look up the views, configure them through updateDialogUI and show the
 * dialog. All builder setters must be called before show().
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrelix.fivestarcoin.R;

public class SweetAlertEditJujueDialog {
	private Context context;

	private int titleIds;
	private String title;
	private String message;

	private boolean hasCancel;
	private CharSequence mNegativeButtonText;
	private CharSequence mPositiveButtonText;

	private OnDialogClickListener mNegativeButtonListener;
	private OnDialogClickListener mPositiveButtonListener;

	EditText edEms;
	EditText edEmsSn;

	private View mCenterLine;
	private TextView mLeftTxt;
	private TextView mRightTxt;
	private Dialog mDialog;

	/**
	 * The second argument is 0 from the left (negative) button and 1 from the right (positive)
	 * button.
	 */
	public interface OnDialogClickListener {

		void onClick(Dialog dialog, int which);
	}

	public static class Builder {

		private int mTitleResId;
		private String mTitle;
		private String mMessage;

		/**
		 * True by default, so the left button shows the cancel string even if setNegativeButton
		 * was never called.
		 */
		private boolean mHasCancleable = true;

		private CharSequence mNegativeButtonText;
		private CharSequence mPositiveButtonText;
		private OnDialogClickListener mNegativeButtonListener;
		private OnDialogClickListener mPositiveButtonListener;

		private Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int res) {
			mTitleResId = res;
			return this;
		}

		public Builder setTitle(String res) {
			mTitle = res;
			return this;
		}


		public Builder setMessage(String res) {
			mMessage = res;
			return this;
		}

		public Builder setCancelable(boolean hasCancel) {
			mHasCancleable = hasCancel;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, OnDialogClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, OnDialogClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, OnDialogClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		/**
		 * No separate show step is needed; the constructor calls initView, which shows the dialog.
		 */
		public SweetAlertEditJujueDialog show() {
			return new SweetAlertEditJujueDialog(this);
		}
	}

	public SweetAlertEditJujueDialog(Builder builder) {
		this.context = builder.mContext;
		this.titleIds = builder.mTitleResId;
		this.title = builder.mTitle;
		this.message = builder.mMessage;
		this.hasCancel = builder.mHasCancleable;
		this.mNegativeButtonText = builder.mNegativeButtonText;
		this.mPositiveButtonText = builder.mPositiveButtonText;
		this.mNegativeButtonListener = builder.mNegativeButtonListener;
		this.mPositiveButtonListener = builder.mPositiveButtonListener;
		initView();
	}

	private void initView() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View mLayout = mLayoutInflater.inflate(R.layout.view_sweet_alert_edit_jujue_dialog, null);

		edEms = (EditText) mLayout.findViewById(R.id.edEms);
		edEmsSn = (EditText) mLayout.findViewById(R.id.edEmsSn);

		mLeftTxt = (TextView) mLayout.findViewById(R.id.dialog_left_txt);
		mRightTxt = (TextView) mLayout.findViewById(R.id.dialog_right_txt);
		mCenterLine = mLayout.findViewById(R.id.dialog_line);

		mDialog = new Dialog(context, R.style.Sweet_Alert_Dialog);
		mDialog.setContentView(mLayout);
		mDialog.setCanceledOnTouchOutside(false);
		// Neither back nor outside taps dismiss the dialog; hasCancel only decides whether the
		// left button appears.
		mDialog.setCancelable(false);
		updateDialogUI();
		mDialog.show();
	}

	private void updateDialogUI() {

		// Both title forms go into the first edit field, and an id of 0 counts as unset. The
		// string is set second, so it replaces the resource text when both are given.
		if (titleIds != 0) {
			edEms.setVisibility(View.VISIBLE);
			edEms.setText(titleIds);
		}
		if (hasNull(title)) {
			edEms.setVisibility(View.VISIBLE);
			edEms.setText(title);
		}

		// With a null or empty message the second field keeps its inflated content.
		if (hasNull(message)) {
			edEmsSn.setText(message);
		}

		if (hasNull(mNegativeButtonText) || hasCancel) {
			mLeftTxt.setVisibility(View.VISIBLE);
			mCenterLine.setVisibility(View.VISIBLE);
			mLeftTxt.setText(hasNull(mNegativeButtonText) ? mNegativeButtonText : context.getText(R.string.cancel));
			mLeftTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, then the listener receives it already closed.
					if (mDialog != null) {
						mDialog.dismiss();
					}
					if (mNegativeButtonListener != null) {
						mNegativeButtonListener.onClick(mDialog, 0);
					}
				}
			});
		} else {
			mLeftTxt.setVisibility(View.GONE);
			mCenterLine.setVisibility(View.GONE);
		}

		// Because this branch runs after the left-button one and also sets the divider, the
		// positive button alone fixes its final visibility. For example, a left button with no
		// positive text ends with the divider hidden.
		if (hasNull(mPositiveButtonText)) {
			mRightTxt.setVisibility(View.VISIBLE);
			mCenterLine.setVisibility(View.VISIBLE);
			mRightTxt.setText(mPositiveButtonText);
			mRightTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This click does not dismiss. The dialog remains until the listener closes
					// it, and with no listener nothing happens.
					if (mDialog != null && mPositiveButtonListener != null) {
						mPositiveButtonListener.onClick(mDialog, 1);
					}
				}
			});
		} else {
			mRightTxt.setVisibility(View.GONE);
			mCenterLine.setVisibility(View.GONE);
		}

	}


	// true when the text is non-empty
	public boolean hasNull(CharSequence text) {
		// TextUtils.isEmpty counts null as empty, so null and "" both return false.
		return !TextUtils.isEmpty(text);
	}

}
