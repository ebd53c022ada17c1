/*
 * Starts or stops the message service in response to three broadcasts: device boot, a connectivity
 * change, and the app's own push-setting broadcast. Each case combines the stored push permission
 * with network availability, but the connectivity and push-setting cases take their own value from
 * the intent's extra instead.
 */
package com.zentaFen.wz.sc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zentaFen.wz.sc.service.MessageService;
import com.zentaFen.wz.sc.utils.MessageServiceManager;
import com.zentaFen.wz.sc.utils.NetworkUtils;

/**
 * 服务管理指令接收器（包括系统广播和应用广播）
 */
public class ServiceManageCMDReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		MessageServiceManager manager = MessageServiceManager.getInstance(context);
		
		boolean isAllowPush = manager.isAllowReceiverPushMsg();
		boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
		
		// Boot only ever starts the service; it never sends a stop, since nothing is running yet.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) { // 开机启动 
			if (isAllowPush && isNetworkAvailable)
				MessageService.actionStart(context);
			
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			// The extra defaults to false, so a broadcast without it is treated as connected.
			isNetworkAvailable = !noConnectivity;
			if (isAllowPush && isNetworkAvailable)
				MessageService.actionStart(context);
			else
				MessageService.actionStop(context);
			
		} else if (action.equals("com.zentaFenWZSC.action.ACTION_MSG_SERVICE_STATE_CHANGE")) {
			// The new setting arrives in the extra and overrides the stored value; a missing extra
			// means push is off, which stops the service.
			isAllowPush = intent.getBooleanExtra("allow_push_message",
					false);
			
			if (isAllowPush && isNetworkAvailable) // 启动
				MessageService.actionStart(context);
			else // 停止
				MessageService.actionStop(context);

		}
	}

}
