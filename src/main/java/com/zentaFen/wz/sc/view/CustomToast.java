/*
 * Shows a colored toast message from a string or a string resource id. The style shortcuts and the
 * resource overload all end in the CharSequence show method, which picks a background color and
 * duration from the style. That method inflates a custom layout, sets its text width from the
 * device resolution helper, and places the toast at the top below the nav bar height or at the
 * bottom. Every shortcut passes bottom as false, so they always place the toast at the top.
 */
package com.zentaFen.wz.sc.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.utils.PhoneUtils;

/**
 * 自定义toast 
 */
public class CustomToast {
	
	/** 提示样式 */
	public static final int STYLE_ALTER = 1;
	
	/** 警告样式 */
	public static final int STYLE_CONFIRM = 2;
	
	/** 信息样式 */
	public static final int STYLE_INFO = 3;
	
	private static final int COLOR_ALTER = Color.parseColor("#CCCC0000");
	private static final int COLOR_CONFIRM = Color.parseColor("#CCFF8800");
	private static final int COLOR_INFO = Color.parseColor("#CC669900");
	
	/**
	 * 提示(长时间)
	 * @param ctx
	 * @param iResId
	 */
	public static void showAlert(Context ctx, int iResId) {
		// Only STYLE_ALTER maps to Toast.LENGTH_LONG in the switch below; the other two styles are
		// short.
		show(ctx, iResId, STYLE_ALTER, false);
	}
	
	/**
	 * 提示(长时间)
	 * @param ctx
	 * @param cs
	 */
	public static void showAlert(Context ctx, CharSequence cs) {
		show(ctx, cs, STYLE_ALTER, false);
	}
	
	/**
	 * 警告(短时间)
	 * @param ctx
	 * @param iResId
	 */
	public static void showConfirm(Context ctx, int iResId) {
		show(ctx, iResId, STYLE_CONFIRM, false);
	}
	
	/**
	 * 警告(短时间)
	 * @param ctx
	 * @param cs
	 */
	public static void showConfirm(Context ctx, CharSequence cs) {
		show(ctx, cs, STYLE_CONFIRM, false);
	}
	
	/**
	 * 消息(短时间)
	 * @param ctx
	 * @param iResId
	 */
	public static void showInfo(Context ctx, int iResId) {
		show(ctx, iResId, STYLE_INFO, false);
	}
	
	/**
	 * 消息(短时间)
	 * @param ctx
	 * @param cs
	 */
	public static void showInfo(Context ctx, CharSequence cs) {
		show(ctx, cs, STYLE_INFO, false);
	}
	
	/**
	 * 默认的显示
	 * @param ctx
	 * @param iResId
	 * @param iStyle
	 * @param bottom 是否显示在底部
	 */
	public static void show(Context ctx, int iResId, int iStyle, boolean bottom) {
		// The id is resolved to text first, so both overloads share one display path.
		CharSequence cs = ctx.getResources().getString(iResId);
		show(ctx, cs, iStyle, bottom);
	}
	
	/**
	 * 默认的显示
	 * @param ctx
	 * @param cs
	 * @param iStyle
	 * @param bottom 是否显示在底部
	 */
	public static void show(Context ctx, CharSequence cs, int iStyle, boolean bottom) {
		// A null or empty String returns without showing anything.
		if (cs == null || "".equals(cs)) {
			return;
		}
		
		// 显示格式
		int iBgColor;
		int iDuration;
		
		switch (iStyle) {
		case STYLE_ALTER:
			iBgColor = COLOR_ALTER;
			iDuration = Toast.LENGTH_LONG;
			break;
		case STYLE_CONFIRM:
			iBgColor = COLOR_CONFIRM;
			iDuration = Toast.LENGTH_SHORT;
			break;
		case STYLE_INFO:
			iBgColor = COLOR_INFO;
			iDuration = Toast.LENGTH_SHORT;
			break;
		default:
			// An unknown style number falls back to the info color and short duration.
			iBgColor = COLOR_INFO;
			iDuration = Toast.LENGTH_SHORT;
			break;
		}
		
		// 初始化
		Toast toast = null;
		
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast, null);
		
		TextView msgTV = (TextView) layout.findViewById(R.id.msgTV);
		msgTV.setText(cs);
		// 设置样式
		msgTV.setBackgroundColor(iBgColor);
		
		// 设置最大长度为屏幕的宽度
		int[] resolution = PhoneUtils.getInstance(ctx).getDiviceResolution();
		// msgTV sits inside the inflated layout, so it has layout params to change; the first
		// entry of the resolution array becomes its width.
		ViewGroup.LayoutParams lp = msgTV.getLayoutParams();
		lp.width = resolution[0];
		msgTV.setLayoutParams(lp);
		
		// 创建
		toast = new Toast(ctx);
		toast.setView(layout);
		toast.setDuration(iDuration);
		// 显示位置
		if (bottom) {
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		} else {
			int iNavHeight = (int) ctx.getResources().getDimension(R.dimen.nav_bar_height);
			// The nav bar height is used as the y offset, so a top toast appears below that
			// height.
			toast.setGravity(Gravity.TOP, 0, iNavHeight);
		}
		
		
		// 显示
		toast.show();
	}
	
}
