/*
 * Process-wide singleton that reads device and app details through the context passed on first
 * use. It covers the device id, the package version, a market id from resources, the OS release,
 * the screen size in pixels and the clipboard.
 */
package com.zentaFen.wz.sc.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zentaFen.wz.sc.R;

/**
 * 手机信息：IMEI、应用版本、市场编号、系统版本、分辨率、剪贴板
 */
public class PhoneUtils {

	private static PhoneUtils phoneUtils;

	private Context mContext;

	private PhoneUtils(Context context) {
		mContext = context;
	}

	/**
	 * The first context is kept, and later calls return the same instance and ignore their
	 * argument.
	 */
	public static PhoneUtils getInstance(Context context) {
		if (phoneUtils == null) {
			phoneUtils = new PhoneUtils(context);
		}
		return phoneUtils;
	}

	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the device id requires the READ_PHONE_STATE permission.
		return tm.getDeviceId();
	}

	public String getAppVersionName() {
		return getPackageInfo().versionName;
	}

	public int getAppVersionCode() {
		return getPackageInfo().versionCode;
	}

	/**
	 * Looks up this app's own package, which is installed while the code runs, so a lookup failure
	 * is rethrown unchecked.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getMarketId() {
		return mContext.getString(R.string.app_market_id);
	}

	public String getSDkName() {
		return Build.VERSION.RELEASE;
	}

	/** {宽, 高}，单位像素 */
	public int[] getDiviceResolution() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The display metrics follow the current orientation, so width and height swap when the
		// screen rotates.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 宽*高，例如 "480*800" */
	public String getDiviceResolutionStr() {
		int[] resolution = getDiviceResolution();
		return resolution[0] + "*" + resolution[1];
	}

	/** 复制文本到剪贴板 */
	public void copy(String content) {
		ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no label, and its plain text replaces the current primary clip.
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}
}
