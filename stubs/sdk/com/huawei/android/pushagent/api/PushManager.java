package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.deviceCloud.microKernel.push.Const;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push SDK's client API (the vendor's push service cannot be had here). It keeps
 * what the app registers in the SharedPreferences file "PushPluginInfo": a device token made on
 * the first request and announced with the REGISTRATION broadcast, the feature switches and the
 * device tags. Nothing is sent anywhere.
 */
public class PushManager {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Const.REPORT_ACTIVITY.FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void requestToken(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(Const.SERVER.DEVICETOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(Const.SERVER.DEVICETOKEN, token).commit();
		}
		Intent intent = new Intent(Const.ACTION.ACTION_CLIENT_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(Const.SERVER.DEVICETOKEN, token);
		context.sendBroadcast(intent);
	}

	/** A null feature name switches the push feature as a whole. */
	public static void enableFeature(Context context, String feature, boolean enable) {
		prefs(context).edit().putBoolean("feature_" + (feature == null ? "push" : feature), enable).commit();
	}

	public static void setTags(Context context, Map<String, String> tags) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, String> tag : tags.entrySet()) {
			editor.putString("tag_" + tag.getKey(), tag.getValue());
		}
		editor.commit();
	}
}
