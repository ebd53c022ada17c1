/*
 * Dialog with a title, a message and two buttons, configured through the nested Builder. The
 * builder only records values. create inflates the custom layout with the custom theme, hides each
 * text area left unset, and wires each button to report its DialogInterface constant to the stored
 * listener. Each create call builds a new dialog from the builder's current values.
 */
package com.zentaFen.wz.sc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;

/**
 * 自定义对话框：标题、消息、确定与取消按钮，由 Builder 创建
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private CharSequence message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonListener;
		private DialogInterface.OnClickListener negativeButtonListener;
		/**
		 * Dialogs can be dismissed with the back key unless this is turned off.
		 */
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			// getText keeps the styling of the resource text.
			return setMessage(context.getText(messageId));
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(textId), listener);
		}

		/** 后设置的按钮替换先设置的 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(textId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context, R.style.Theme_CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);

			// A null title or message hides its view.
			setText(layout, R.id.title, title);
			setText(layout, R.id.message, message);
			bindButton(dialog, layout, R.id.positiveButton, positiveButtonText,
					positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, layout, R.id.negativeButton, negativeButtonText,
					negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/** 没有内容的文字区域不显示 */
		private void setText(View layout, int id, CharSequence text) {
			TextView tv = (TextView) layout.findViewById(id);
			if (text == null) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(text);
			}
		}

		private void bindButton(final CustomDialog dialog, View layout, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) layout.findViewById(id);
			// A button whose text was never set is hidden, so unset buttons never show.
			setText(layout, id, text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both
					// buttons. The dialog is not dismissed here, so the listener must dismiss it.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
