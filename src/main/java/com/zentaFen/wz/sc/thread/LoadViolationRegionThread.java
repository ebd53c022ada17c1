/*
 * Loads province and city lists from the server and wraps a successful reply in Regions. The
 * instance is built with an empty path, and each loading method sets its own endpoint suffix
 * before starting the request. A reply with success false is turned into onFailure carrying the
 * server's text.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Regions;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import org.json.JSONObject;

public class LoadViolationRegionThread extends BaseThread {

	private Context mContext;

	public LoadViolationRegionThread(Context cxt, String domains[], int reqCode, OnFeedbackListener l) {
		super("weizhang", "", domains, reqCode, l);
		this.mContext = cxt;
	}
	
	public void doLoadingViolationProvinces() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) 
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		else {
			setSuffix("/api/v130218/get_wz_province.php");
			doLoading(mContext);
		}
	}
	
	public void doLoadingViolationCities(String provinceId) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) 
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		else {
			setSuffix("/api/v130218/get_wz_city.php");
			// Only the cities request carries a parameter; the provinces request sends just the
			// shared device parameters.
			addGetParam(KEY_PROVINCE_ID, provinceId);
			doLoading(mContext);
		}
	}
	
	private static final String KEY_PROVINCE_ID = "pd";

	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has("success");
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		if (mJSONObj == null)
			return null;
		Regions obj = null;
		boolean status = mJSONObj.optBoolean("success");
		if (status) {
			// Regions is built from the whole reply object, not from a single field.
			obj = new Regions(mJSONObj);
		} else {
			String msg = mJSONObj.optString("text");
			onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, msg);
		}
		return obj;
	}
}
