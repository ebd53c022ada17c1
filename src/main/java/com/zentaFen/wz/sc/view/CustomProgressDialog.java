/*
 * Builds a themed dialog from a layout holding an icon and a message text. createDialog sets the
 * content view before looking up the icon, so the rotation starts on a view that already exists.
 * setMessage looks up its text view in that same layout.
 */
package com.zentaFen.wz.sc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;

/**
 * 自定义进度对话框：旋转的图标与提示文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.Theme_CustomDialog);
		dialog.setContentView(R.layout.custom_progress_dialog);

		// Pivots at half the icon's own width and height so it spins about its centre, one full
		// turn per second, repeated without end.
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		((ImageView) dialog.findViewById(R.id.progressIconImgV)).startAnimation(rotate);
		return dialog;
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.progressMsgTV)).setText(message);
	}
}
