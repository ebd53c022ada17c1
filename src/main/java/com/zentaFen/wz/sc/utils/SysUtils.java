/*
 * Singleton tied to the first context it receives. It gives the app's default shared preferences,
 * checks whether a service is running by class name, and opens this app's page in a market app.
 */
package com.zentaFen.wz.sc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.List;

/**
 * 系统工具：默认配置、服务状态、电子市场
 */
public class SysUtils {

	private static SysUtils sysUtils;

	/** 第一次 getInstance 时的上下文，之后的调用不再替换它 */
	private Context mContext;

	private SysUtils(Context context) {
		mContext = context;
	}

	public static SysUtils getInstance(Context context) {
		if (sysUtils == null) {
			sysUtils = new SysUtils(context);
		}
		return sysUtils;
	}

	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}

	/**
	 * Uses the passed context rather than the stored one and compares the full class name against
	 * every running service the system reports.
	 */
	public boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** 是否装有能打开本应用市场页面的电子市场 */
	public boolean checkMarketAvaliable() {
		// An empty query result means no app can handle the market URI.
		return !mContext.getPackageManager().queryIntentActivities(getMarketIntent(), 0).isEmpty();
	}

	/** 打开电子市场中本应用的页面 */
	public void goMarket() {
		mContext.startActivity(getMarketIntent());
	}

	private Intent getMarketIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
