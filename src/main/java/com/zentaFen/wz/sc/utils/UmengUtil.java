/*
 * Forwards an event id to Umeng's MobclickAgent for analytics counting.
 */
package com.zentaFen.wz.sc.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计事件
 */
public class UmengUtil {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
}
