/*
 * Loads the vehicles saved for violation queries, with their violation counts, from the server.
 * doLoadingVehicleList adds no parameters and only starts the request once a network is available.
 * parse turns each data entry into a Vehicle, wraps it in a ViolationVehicle together with its
 * count, and returns the list. On an unsuccessful reply it calls onFailure and returns null.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Vehicle;
import com.zentaFen.wz.sc.obj.ViolationVehicle;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadVehicleListThread extends BaseThread {

	private static final String KEY_SUCCESS = "success";
	private static final String KEY_DATA = "data";
	private static final String KEY_MESSAGE = "text";
	
	private static final String KEY_PLATE_NO = "lc";
	private static final String KEY_PLATE_TYPE = "ct";
	private static final String KEY_VIN = "vl";
	private static final String KEY_MOTOR_NO = "ml";
	private static final String KEY_VIOLATION_PROVINCE_ID = "pd";
	private static final String KEY_VIOLATION_PROVINCE_NAME = "pdn";
	private static final String KEY_LOG_ID = "log_id";
	private static final String KEY_MOBILE = "mb";
	private static final String KEY_VIOLATION_COUNT = "wt";
	
	private Context mContext;
	
	public LoadVehicleListThread(Context cxt, String[] domains, int reqCode, OnFeedbackListener l) {
		super("weizhang", "/api/v130218/get_wz_query_list.php", domains, reqCode, l);
		
		mContext = cxt;
	}

	public void doLoadingVehicleList() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		} else {
			
			doLoading(mContext);
		}
	}
	
	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		
		List<ViolationVehicle> violationInfosList = null;
		
		if (mJSONObj != null) {
			boolean success = mJSONObj.optBoolean(KEY_SUCCESS);
			if (success) {
				JSONArray dataJAry = mJSONObj.optJSONArray(KEY_DATA);
				
				// Created before the array check, so a successful reply with missing or empty data
				// gives an empty list, not null.
				violationInfosList = new ArrayList<ViolationVehicle>();
				if (dataJAry != null && dataJAry.length() > 0) {
					for (int i = 0; i < dataJAry.length(); i++) {
						JSONObject vvJObj = dataJAry.optJSONObject(i);
						// Entries that are not JSON objects are skipped, so the list can be
						// shorter than the array.
						if (vvJObj != null) {
							Vehicle vObj = new Vehicle();
							vObj.setPlateNo(vvJObj.optString(KEY_PLATE_NO));
							vObj.setPlateType(vvJObj.optString(KEY_PLATE_TYPE));
							vObj.setVin(vvJObj.optString(KEY_VIN));
							vObj.setMotorNo(vvJObj.optString(KEY_MOTOR_NO));
							// Province id and name default to an empty string when the reply omits
							// them.
							vObj.setProvinceId(vvJObj.optString(KEY_VIOLATION_PROVINCE_ID, ""));
							vObj.setProvinceName(vvJObj.optString(KEY_VIOLATION_PROVINCE_NAME, ""));
							// The entry's log_id is stored as the vehicle's id.
							vObj.setId(vvJObj.optString(KEY_LOG_ID));
							vObj.setMobile(vvJObj.optString(KEY_MOBILE));
							
							ViolationVehicle vvObj = new ViolationVehicle();
							vvObj.setVehicle(vObj);
							// A missing or non-numeric wt counts as 0 violations.
							vvObj.setViolationCount(vvJObj.optInt(KEY_VIOLATION_COUNT));
							
							violationInfosList.add(vvObj);
						}
					}
				}
				
			} else {
				String message = mJSONObj.optString(KEY_MESSAGE);
				// The server's text field becomes the failure message, and the method then returns
				// null.
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, message);
			}
		}
		return violationInfosList;
	}

}
