/*
 * Builds the app's CustomDialog instances from CustomDialog.Builder chains: generic confirm
 * alerts, a progress dialog, a no-network prompt, exit and forced-update confirmations, and plain
 * message boxes. Several factories start from preBuildAlert, which fixes title, message,
 * cancelability and a dismiss-only second button, then chain the buttons they need on top. Both
 * exit paths go through exitApp, which hands control to VehicleActivity with an exit flag instead
 * of finishing the caller. The factories return dialogs unshown, except showMessageDialog, which
 * shows at once.
 */
package com.zentaFen.wz.sc.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.text.Spanned;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.VehicleActivity;
import com.zentaFen.wz.sc.activity.more.UpdateActivity;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.view.CustomDialog;
import com.zentaFen.wz.sc.view.CustomDialog.Builder;
import com.zentaFen.wz.sc.view.CustomProgressDialog;

public class PreDialog {
	
	/**
	 * With hasNegativeButton the second button is set again to a cancel button that only
	 * dismisses. Without it, setNegativeButton is not called again, so the dismiss-only button
	 * from preBuildAlert stays on the builder.
	 */
	public static Dialog buildAlert(Context mContext, String title, String msg, OnClickListener listener, boolean hasNegativeButton) {
		Builder builder = PreDialog.preBuildAlert(mContext, title, msg);
		
		return hasNegativeButton ? builder
				.setPositiveButton(R.string.btn_confirm, listener)
				.setNegativeButton(R.string.btn_cancel, new OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create() : builder.setPositiveButton(R.string.btn_confirm, listener).create();
	}
	
	/**
	 * Common base for the alert factories, which chain further setPositiveButton and
	 * setNegativeButton calls onto the returned builder after this one.
	 */
	private static Builder preBuildAlert(Context mContext, String title, String msg) {
		Builder builder = new CustomDialog.Builder(mContext)
		.setTitle(title).setMessage(msg).setCancelable(true)
		.setNegativeButton("好，知道了", new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder;
	}
	
	/**
	 * The dialog is not cancelable, so the back key cannot close it. The caller must call show,
	 * and must dismiss it when the work ends.
	 */
	public static CustomProgressDialog buildProgress(Context mContext, String content) {
		CustomProgressDialog pDialog = CustomProgressDialog.createDialog(mContext);
		pDialog.setCancelable(false);
		pDialog.setMessage(content);
		return pDialog;
	}

	public static CustomDialog noConnection(final Context mContext) {
		return new CustomDialog.Builder(mContext)
		.setTitle("网络连接不可用").setMessage("请检测和打开网络设置？")
		.setPositiveButton("设置", new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system wireless settings. This listener does not dismiss the dialog.
				mContext.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		}).setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
	}

	public static CustomDialog exit(final Context mContext) {
		// The app name from resources is spliced into the confirmation message.
		String appName = mContext.getResources().getString(R.string.app_name);
		
		return preBuildAlert(mContext, "提示信息", "确定退出"+ appName +"？")
		.setPositiveButton(R.string.btn_confirm, new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing first keeps the dialog from outliving its window when the clear-top
				// launch in exitApp finishes activities above VehicleActivity.
				dialog.dismiss();
				exitApp(mContext);
			}
		}).setNegativeButton(R.string.btn_cancel, new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
	}
	
	/**
	 * Both buttons leave the current screen. The positive one exits, and the negative one opens
	 * UpdateActivity with the Version as the "version" extra. Each click records an analytics
	 * event with count 1 before acting.
	 */
	public static CustomDialog forceUpdate(final Context context, final Version version) {
		String message = context.getResources().getString(R.string.msg_force_update);
		
		return preBuildAlert(context, "提示信息", message)
		.setPositiveButton(R.string.btn_exit, new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MobileProbe.onEvent(context, "强制更新提示时选择退出", 1L);
				dialog.dismiss();
				exitApp(context);
			}
		}).setNegativeButton(R.string.btn_to_update, new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MobileProbe.onEvent(context, "强制更新提示时选择更新", 1L);
				dialog.dismiss();
				Intent intent = new Intent(context, UpdateActivity.class);
				intent.putExtra("version", version);
				context.startActivity(intent);
			}
		}).create();
	}

	public static CustomDialog info(Context mContext, String title, String content) {
		return preBuildAlert(mContext, title, content).create();
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears the activities above VehicleActivity in the task. The extra
	 * VehicleActivity.FLAG set to FLAG_EXIT is what that activity receives to act on.
	 */
	public static void exitApp(Context mContext) {
		Intent intent = new Intent(mContext, VehicleActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(VehicleActivity.FLAG, VehicleActivity.FLAG_EXIT);
		mContext.startActivity(intent);
	}
	
    /**
     * Builds and shows in one step with no buttons set, so the user closes it through
     * cancelability.
     */
    public static void showMessageDialog(Context context, String title, CharSequence message)
    {
		new CustomDialog.Builder(context).setTitle(title).setMessage(message)
			.setCancelable(true).create().show();
    }

    /**
     * Spanned is a CharSequence, so Java picks this more specific overload for styled text. The
     * body is the same.
     */
    public static void showMessageDialog(Context context, String title, Spanned message)
    {
		new CustomDialog.Builder(context).setTitle(title).setMessage(message)
			.setCancelable(true).create().show();
    }
}
