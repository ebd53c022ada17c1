package com.huawei.deviceCloud.microKernel.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentaFen.wz.sc.utils.UpdateNotifyHelper;

/**
 * Stand-in for the push SDK's plugin update check (the vendor's plugin server cannot be had
 * here). It keeps the check interval of Const: at most one check per NOTIFY_INTERVAL_DEFAULT,
 * recorded under "lastcheck" in the SharedPreferences file "PushCheckInterval". The stand-in's
 * plugin ships with it, so a check never finds a newer one to announce.
 */
public class UpdateHelper {

	public static void check(Context context, UpdateNotifyHelper notifyHelper) {
		String file = Const.CONFIG_FILE_NAME.substring(0, Const.CONFIG_FILE_NAME.lastIndexOf(".xml"));
		SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		if (now - prefs.getLong(Const.CONFIG_LAST_CHECK, 0) >= Const.NOTIFY_INTERVAL_DEFAULT) {
			prefs.edit().putLong(Const.CONFIG_LAST_CHECK, now).commit();
		}
	}
}
