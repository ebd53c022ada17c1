/*
 * Fetches the list of feedback entries from a stat endpoint and wraps the returned data array in a
 * SuggestionList. doLoadSuggestions adds ga=1 and starts the request. On success parse returns the
 * list. Otherwise it calls onFailure with the server's err text and returns null, and a null reply
 * returns null with no callback.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.SuggestionList;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadSuggestionsThread extends BaseThread {
	
	private static final String KEY_MESSAGE = "err";
	private static final String KEY_DATA = "data";
	private static final String KEY_SUCCESS = "success";
	private static final String KEY_GET_ALL = "ga";
	
	private static final int LOAD_METHOD_ALL = 1;
	
	private Context mContext;
	
	public LoadSuggestionsThread(Context cxt, String[] domains, 
			int reqCode, OnFeedbackListener l) {
		super("apps", "/stat/v130225/GetFeedbacks.php", domains, reqCode, l);
		
		mContext = cxt;
	}
	
	public void doLoadSuggestions() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		} else {
		
			// LOAD_METHOD_ALL is 1, so the ga parameter is sent as the string 1.
			addParam(KEY_GET_ALL, String.valueOf(LOAD_METHOD_ALL));
			
			doLoading(mContext);
		}
	}

	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		SuggestionList list = null;
		if (mJSONObj != null) {
			if (mJSONObj.optBoolean(KEY_SUCCESS)) {
				// optJSONArray gives null when data is missing or not an array, and that null is
				// passed to SuggestionList unchanged.
				JSONArray dataJAry = mJSONObj.optJSONArray(KEY_DATA);
				list = new SuggestionList(dataJAry);
				
			} else {
				String message = mJSONObj.optString(KEY_MESSAGE);
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, message);
			}
		}
		return list;
	}
}
