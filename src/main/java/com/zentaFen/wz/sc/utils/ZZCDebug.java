/*
 * Thin static wrappers around Android's Log at debug, info and warning levels, with a default tag
 * for one-argument debug calls.
 */
package com.zentaFen.wz.sc.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class ZZCDebug {
	private static final String TAG = "ZZCDebug";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, Object msg) {
		// String.valueOf lets any object, null included, be logged.
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
