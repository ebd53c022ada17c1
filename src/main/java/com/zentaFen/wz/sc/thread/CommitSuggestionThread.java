/*
 * Sends user feedback text with contact details and device information as a POST form to a
 * feedback endpoint. doCommitSuggestion checks for empty content first and network second, each
 * with its own failure message, before it adds the fields and calls doLoading. There is no parse
 * override here, so reply handling beyond isFeekbackSuccess stays with the base class.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.StringUtils;
import com.zentaFen.wz.sc.utils.ZZCDebug;

import org.json.JSONObject;

public class CommitSuggestionThread extends BaseThread {

	private Context mContext;
	
	public CommitSuggestionThread(Context cxt, String[] domains, OnFeedbackListener l) {
		super("capi", "/Interface/Android/Feedback.php", domains, l);
		
		mContext = cxt;
	}
	
	public void doCommitSuggestion(String content, String email, String tel) {
		if (StringUtils.isEmpty(content)) {
			onFailure(OnFeedbackListener.RESULT_CODE_OTHER_ERROR, "给点意见吧，亲");
		} else if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "请检查您的网络是否可用哦，亲");
		} else {
			
			PhoneUtils phoneUtils = PhoneUtils.getInstance(mContext);
			
			// Set before loading, so a failed submission shows this message.
			setFailureMessage("提交失败，抱歉了，亲");
			
			setMethod(HTTPPOST);
			addParam("view", content);
			addParam("tel", tel);
			addParam("email", email);
			addParam("imei", phoneUtils.getIMEI());
			addParam("zzc_version", phoneUtils.getAppVersionName());
			addParam("sys_version", phoneUtils.getSDkName());			
			
			// Logs the assembled POST parameters before the request starts.
			ZZCDebug.d("意见反馈", getHttpPostParams());
			
			doLoading(mContext);
		}
	}
	
	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has("success");
	}

}
