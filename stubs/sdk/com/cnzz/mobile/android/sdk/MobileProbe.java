package com.cnzz.mobile.android.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the CNZZ analytics SDK (not served by any registry): it records each event and
 * the exit as a log line under the tag "MobileProbe" instead of sending them to the vendor.
 */
public class MobileProbe {

	private static final String TAG = "MobileProbe";

	public static void onEvent(Context context, String event, long count) {
		Log.i(TAG, event + " x" + count);
	}

	public static void onExit(Context context) {
		Log.i(TAG, "exit");
	}
}
