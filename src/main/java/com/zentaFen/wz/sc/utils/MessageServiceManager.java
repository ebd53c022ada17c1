/*
 * Holds one shared instance that reads and writes a boolean push-message preference through
 * SysUtils and announces changes by broadcast. getInstance builds the instance from the first
 * Context it receives, and later Contexts are ignored. If that first Context is null, the reads
 * return false, the writes do nothing and the send methods return false, each after logging a
 * warning.
 */
package com.zentaFen.wz.sc.utils;

import android.content.Context;
import android.content.Intent;

import com.zentaFen.wz.sc.R;

/**
 * 消息管理器
 * 
 */
public class MessageServiceManager {

	public static final String ALLOW_PUSH_MESSAGE = "allow_push_message";
	public static final String ACTION_MSG_SERVICE_STATE_CHANGE = "com.zentaFenWZSC.action.ACTION_MSG_SERVICE_STATE_CHANGE";

	private static final String TAG = "MessageServiceManager";

	private Context mContext;
	private SysUtils sysUtils;
	private String key;

	private static MessageServiceManager manager;

	private MessageServiceManager(Context mContext) {

		if (mContext == null) {

			ZZCDebug.w(TAG, "mContext is not initialized!");

		} else {

			this.mContext = mContext;
			// The same resource key is used for both reading and writing the preference.
			key = mContext.getString(R.string.pref_key_push_msg);
			sysUtils = SysUtils.getInstance(mContext);

		}
	}

	public static MessageServiceManager getInstance(Context mContext) {
		if (manager == null) {
			manager = new MessageServiceManager(mContext);
		}
		return manager;
	}

	/**
	 * 是否允许接收PushMsg
	 * 
	 * @return true | false
	 */
	public boolean isAllowReceiverPushMsg() {

		if (sysUtils == null) {

			ZZCDebug.w(TAG, "sysUtils is not initialized!");
			return false;
		}

		// Defaults to true, so push messages count as allowed until a value is stored.
		return sysUtils.getPreferences().getBoolean(key, true);
	}

	/**
	 * 设置是否允许接收PushMsg
	 * 
	 * @param allow
	 */
	public void setAllowReceiverPushMsg(boolean allow) {

		if (sysUtils == null) {

			ZZCDebug.w(TAG, "sysUtils is not initialized!");
			return;
		}

		sysUtils.getEditor().putBoolean(key, allow).commit();

	}

	protected boolean sendBroadcastMSG(boolean allowPushMsg) {

		if (mContext == null) {

			ZZCDebug.w(TAG, "mContext is not initialized!");
			return false;
		}

		ZZCDebug.i(TAG, (allowPushMsg ? "" : "[not] ")
				+ "allow accept 'push message' . . .");

		// The value is committed before the broadcast, so receivers that read the preference see
		// the new state.
		setAllowReceiverPushMsg(allowPushMsg);

		Intent intent = new Intent(MessageServiceManager.ACTION_MSG_SERVICE_STATE_CHANGE);
		intent.putExtra(MessageServiceManager.ALLOW_PUSH_MESSAGE, allowPushMsg);
		mContext.sendBroadcast(intent);

		return true;
	}

	/**
	 * 发送允许接收PushMsg | 订阅PushMsg Action
	 */
	public boolean sendAllowBroadcastMSG() {
		return sendBroadcastMSG(true);
	}

	/**
	 * 发送不允许接收PushMsg | 取消订阅PushMsg Action
	 */
	public boolean sendUnAllowBroadcastMSG() {
		return sendBroadcastMSG(false);
	}

}
