/*
 * Builds a confirm dialog through a fluent Builder. The setters only store text, listeners and the
 * cancelable flag. create() then inflates the common_confirm_dialog layout and applies them to a
 * new ConfirmDialog styled with myDialog. Each button appears only when its text was set, and a
 * click forwards to the stored listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 * Setters may be called in any order, but only before create(), which reads the fields once.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;

public class ConfirmDialog extends Dialog {

	/**
	 * The style resource comes from the caller; the Builder always passes R.style.myDialog.
	 */
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnKeyListener keyListener;
		/**
		 * Defaults to false, so a dialog built without setCancelable(true) ignores the back key
		 * and outside taps.
		 */
		private boolean cancelable;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 * 
		 * @return
		 */
		public Builder setPositiveButton(int positiveText,
				DialogInterface.OnClickListener listener) {
			// Resolves the string resource right away through the builder's context, so the text
			// is fixed at this call rather than at create().
			this.positiveText = (String) context
					.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}
		
		public Builder setCancelable(boolean able){
			this.cancelable=able;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 * 
		 * @return
		 */
		public Builder setNegativeButton(int negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context
					.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
			this.keyListener = listener;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ConfirmDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfirmDialog dialog = new ConfirmDialog(context,
					R.style.myDialog);
			View layout = inflater
					.inflate(R.layout.common_confirm_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the message body
			TextView bodyTextView = (TextView) layout
					.findViewById(R.id.tv_app_update_version);
			bodyTextView.setVisibility(View.VISIBLE);
			bodyTextView.setText(message);
			// A null positiveText means setPositiveButton was never called, so the button is
			// hidden with GONE and takes no space. Text without a listener shows a button whose
			// click does nothing here.
			if (positiveText != null) {
				TextView positiveBt = (TextView) layout
						.findViewById(R.id.delete_ok);
				positiveBt.setText(positiveText);
				if (positiveListener != null) {
					layout.findViewById(R.id.delete_ok).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Passes the built dialog, not the clicked view, so the
									// listener can dismiss it; the click alone does not dismiss
									// the dialog.
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.delete_ok).setVisibility(View.GONE);
			}
			
			if(null!=keyListener){
				dialog.setOnKeyListener(keyListener);
			}
			
			dialog.setCancelable(cancelable);

			if (negativeText != null) {
				TextView negativeBt = (TextView) layout
						.findViewById(R.id.delete_cancel);
				negativeBt.setText(negativeText);
				if (negativeListener != null) {
					layout.findViewById(R.id.delete_cancel)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeListener
											.onClick(dialog,
													DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.delete_cancel).setVisibility(
						View.GONE);
			}

			// Without a title, the layout's own title text and gravity stay as inflated.
			if (title != null) {
				TextView titleTv = (TextView) layout
						.findViewById(R.id.tv_delete_title);
				titleTv.setGravity(Gravity.LEFT);
				titleTv.setText(title);
			}
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
