/*
 * Stores the context passed to its constructor and defines nothing else.
 */
package com.zentaFen.wz.sc.utils;

import android.content.Context;

/**
 * 推送插件的升级检查（UpdateHelper.check）所需的提示助手
 */
public class UpdateNotifyHelper {

	private Context mContext;

	public UpdateNotifyHelper(Context context) {
		mContext = context;
	}
}
