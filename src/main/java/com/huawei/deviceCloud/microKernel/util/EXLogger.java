/*
 * Logs at error level under one fixed tag through a shared instance, joining every non-Throwable
 * argument into the message text.
 */
package com.huawei.deviceCloud.microKernel.util;

import android.util.Log;

/**
 * 微内核日志：文字片段依次拼接，最后一个参数为异常
 */
public class EXLogger {

	private static final String TAG = "PushMicrokernel";

	private static final EXLogger logger = new EXLogger();

	public static EXLogger getInstance() {
		return logger;
	}

	public void e(Object... parts) {
		StringBuilder sb = new StringBuilder();
		Throwable tr = null;
		for (Object part : parts) {
			if (part instanceof Throwable) {
				// When several Throwables are passed, only the last one is logged as the trace.
				tr = (Throwable) part;
			} else {
				sb.append(part);
			}
		}
		Log.e(TAG, sb.toString(), tr);
	}
}
