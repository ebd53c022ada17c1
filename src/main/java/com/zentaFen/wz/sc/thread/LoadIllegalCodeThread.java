/*
 * Looks up one traffic violation code on the server and returns its fine, points, fine remark,
 * description and legal basis as an IllegalCode. doLoadingIllegalCode sends the code as the pc GET
 * parameter once a network is available. parse returns the filled object. When the reply is
 * unsuccessful or has no data, it calls onFailure and returns null.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.IllegalCode;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import org.json.JSONObject;

public class LoadIllegalCodeThread extends BaseThread {

	private static final String KEY_SUCCESS = "success";
	private static final String KEY_DATA = "data";
	private static final String KEY_MESSAGE = "text";
	private static final String KEY_ILLAGE_CODE = "pc";
	private static final String KEY_FINE = "pf";
	private static final String KEY_MARK = "pt";
	private static final String KEY_FINE_MARK = "fs";
	private static final String KEY_DESC = "fi";
	private static final String KEY_LAW = "fa";
	
	private Context mContext;
	
	public LoadIllegalCodeThread(Context cxt, String[] domains, int reqCode, OnFeedbackListener l) {
		super("weizhang", "/api/v130218/get_wz_code.php", domains, reqCode, l);
		mContext = cxt;
	}

	public void doLoadingIllegalCode(String illegalCode) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		} else {
			
			// The same key pc is read back from the data object in parse.
			addGetParam(KEY_ILLAGE_CODE, illegalCode);
			
			doLoading(mContext);
		}
	}
	
	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		IllegalCode iCodeObj = null;
		
		if (mJSONObj != null) {
			boolean success = mJSONObj.optBoolean(KEY_SUCCESS);
			
			JSONObject dataJObj = mJSONObj.optJSONObject(KEY_DATA);
			// Needs both success set to true and a data object; if either is missing, the failure
			// branch runs.
			if (success && dataJObj != null) {
				iCodeObj = new IllegalCode();
				
				iCodeObj.setCode(dataJObj.optString(KEY_ILLAGE_CODE));
				// optInt gives 0 when pf or pt is absent or not numeric.
				iCodeObj.setFine(dataJObj.optInt(KEY_FINE));
				iCodeObj.setMark(dataJObj.optInt(KEY_MARK));
				iCodeObj.setFineRemark(dataJObj.optString(KEY_FINE_MARK));
				iCodeObj.setDesc(dataJObj.optString(KEY_DESC));
				iCodeObj.setCodex(dataJObj.optString(KEY_LAW));

			} else {
				// Falls back to a fixed lookup-failed message when the reply has no text field.
				String message = mJSONObj.optString(KEY_MESSAGE, "查询违章代码说明信息失败");
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, message);
			}
		}
		// A null reply returns null without any callback.
		return iCodeObj;
	}
}
