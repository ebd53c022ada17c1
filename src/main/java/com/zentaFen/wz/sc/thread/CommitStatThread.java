/*
 * Builds one JSON statistics report and posts it to a stat endpoint. The constructor seeds the
 * report with terminal type, IMEI, app type and a track code. addFeedback and regist can then nest
 * a feedback object and a device registration object inside it. doCommitStat turns the report into
 * text at the moment it is called and sends it as a single POST field named param, so anything
 * added afterwards is not sent. parse reports the outcome through onSuccess or onFailure and
 * returns null.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Suggestion;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.SysUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitStatThread extends BaseThread {
	
	private static final String KEY_MESSAGE = "err";
	private static final String KEY_SUCCESS = "success";
	private static final String KEY_POST_PARAM = "param";
	private static final String KEY_MARKET_ID = "n_market_id";
	private static final String KEY_APP_VERSION = "app_ver";
	private static final String KEY_BRAND = "b";
	private static final String KEY_MODEL = "m";
	private static final String KEY_OS_VERSION = "s";
	private static final String KEY_RESOLUTION = "r";
	private static final String KEY_TOKEN = "t";
	
	private static final String KEY_ADD_FEEDBACK = "AddFeedback";
	private static final String KEY_FEEDBACK_CONTENT = "d";
	private static final String KEY_FEEDBACK_EMAIL = "e";
	private static final String KEY_FEEDBACK_MOBILE = "p";
	private static final String KEY_REGIST = "Regist";
	private static final String KEY_TRACK_CODE = "TrackCode";
	private static final String KEY_IMEI = "IMEI";
	private static final String KEY_TERMINAL_TYPE = "TerminalType";
	private static final String KEY_APP_TYPE = "AppType";
	/**
	 * Shared request body: initRequestJSONObject creates it, addFeedback and regist write into it,
	 * and doCommitStat sends it.
	 */
	private JSONObject mReqJObj;
	private Context mContext;
	
	public CommitStatThread(Context cxt, String[] domains, 
			int reqCode, OnFeedbackListener l) {
		super("apps", "/stat/v130225/Stat.php", domains, reqCode, l);
		
		mContext = cxt;
		
		initRequestJSONObject();
	}
	
	/**
	 * Replaces the whole request body, so calling it again drops any feedback or registration
	 * added before.
	 */
	public void initRequestJSONObject() {
		SysUtils sysUtils = SysUtils.getInstance(mContext);
		SharedPreferences preferences = sysUtils.getPreferences();
		// An empty track code is sent when no hashcode has been stored in the preferences.
		String hashCode = preferences.getString("hashcode", "");
		try {
			mReqJObj = new JSONObject();
			mReqJObj.put(KEY_TERMINAL_TYPE, "1");
			mReqJObj.put(KEY_IMEI, PhoneUtils.getInstance(mContext).getIMEI());
			mReqJObj.put(KEY_APP_TYPE, "302");
			mReqJObj.put(KEY_TRACK_CODE, hashCode);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void addFeedback(Suggestion suggestion) {
		// A null suggestion adds nothing to the report.
		if (suggestion != null) {
			JSONObject suggestionJObj = new JSONObject();
			
			try {
				suggestionJObj.put(KEY_FEEDBACK_CONTENT, suggestion.getMessage());
				suggestionJObj.put(KEY_FEEDBACK_MOBILE, suggestion.getMobile());
				suggestionJObj.put(KEY_FEEDBACK_EMAIL, suggestion.getEmail());
				
				// Uses a fixed key, so a second call replaces the earlier feedback rather than
				// adding another.
				mReqJObj.put(KEY_ADD_FEEDBACK, suggestionJObj);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Collects market id, app version, brand, model, OS version and screen resolution into a
	 * Regist object; a second call overwrites the first.
	 */
	public void regist() {
		String marketId = mContext.getResources().getString(R.string.app_market_id);
		String appVer = PhoneUtils.getInstance(mContext).getAppVersionName();
		String brand = Build.BRAND;
		String model = Build.MODEL;
		String sysVer = PhoneUtils.getInstance(mContext).getSDkName();
		String resoulution = PhoneUtils.getInstance(mContext).getDiviceResolutionStr();
		
		JSONObject registJObj = new JSONObject();
		
		try {
			registJObj.put(KEY_MARKET_ID, marketId);
			registJObj.put(KEY_APP_VERSION, appVer);
			// The token is always sent as an empty string.
			registJObj.put(KEY_TOKEN, "");
			registJObj.put(KEY_BRAND, brand);
			registJObj.put(KEY_MODEL, model);
			registJObj.put(KEY_OS_VERSION, sysVer);
			registJObj.put(KEY_RESOLUTION, resoulution);
			
			mReqJObj.put(KEY_REGIST, registJObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public void doCommitStat() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		} else {
			
			setMethod(HTTPPOST);
			// The body travels as one POST form field holding the serialized JSON, not as separate
			// parameters.
			addPostParam(KEY_POST_PARAM, mReqJObj.toString());
			
			doLoading(mContext);
		}
	}

	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		// A null reply fires no callback at all.
		if (mJSONObj != null) {
			if (mJSONObj.optBoolean(KEY_SUCCESS)) {
				onSuccess("提交成功");
			} else {
				// The server's err text becomes the failure message, or an empty string when err
				// is missing.
				String message = mJSONObj.optString(KEY_MESSAGE);
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, message);
			}
		}
		return null;
	}

}
