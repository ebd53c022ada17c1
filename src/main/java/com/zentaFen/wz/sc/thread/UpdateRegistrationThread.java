/*
 * Sends the user's answer to an update prompt, update now (1) or later (2), as the chooice
 * parameter. It is built with no listener and request code -1, so callbacks do nothing unless a
 * listener is set afterwards. With no parse override, any reply containing success is passed on as
 * the raw JSON object.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import org.json.JSONObject;

public class UpdateRegistrationThread extends BaseThread {
	
	private Context mContext;
	
	public static final int CHOOICE_UPDATE = 1;		// 马上更新
	public static final int CHOOICE_NOT_UPDATE = 2;	// 以后在说
	
	public UpdateRegistrationThread(Context cxt, String domains[], Context context) {
		super("apps", "/stat/v120920/Update.php", domains);
		this.mContext = cxt;
	}

	// 提交更新选择
	public void doUpdateRegistration(int chooice) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) 
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		else {
			// Any int is sent as given; only 1 and 2 have named constants.
			addParam("chooice", String.valueOf(chooice) );
			doLoading(mContext);
		}
	}
	
	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has("success");
	}
}
