/*
 * Queries the server for a vehicle's traffic violations and turns the reply into a result map.
 * doLoadingViolationList checks connectivity and builds GET parameters from the Vehicle, a
 * millisecond timestamp and an MD5 signature over the same fields. It then hands off to the base
 * class, which starts the request on a new thread. When a reply with a success key arrives, parse
 * either builds a map holding the violation list, log id and message, or reports the server's
 * error code or text through onFailure.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Vehicle;
import com.zentaFen.wz.sc.obj.Violation;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.MD5Utils;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadViolationListThread extends BaseThread {
	
	private Context mContext;

	public LoadViolationListThread(Context cxt, String domains[], int reqCode, OnFeedbackListener l) {
		super("weizhang", "/api/v130218/get_wz_list.php", domains, reqCode, l);
		this.mContext = cxt;
	}
	
	// 签名：app_mark + 省份id + 车牌号码 + 车牌类型 + 车辆识别代号 + 发动机号 + 时间戳 的 MD5
	private String genSignStr(Vehicle vehicle, long timeStamp) {
		String sign = "";
		// A null vehicle yields an empty signature instead of an exception.
		if (vehicle != null) {
			String mark = mContext.getResources().getString(R.string.app_mark);
			// Example: with app_mark "m", province "1", plate "A1", type "2", VIN "V", engine "E"
			// and timestamp 1000, the hashed text is "m1A12VE1000". A null field is appended as
			// the text "null".
			StringBuffer sb = new StringBuffer(mark);
			sb.append(vehicle.getProvinceId());
			sb.append(vehicle.getPlateNo());
			sb.append(vehicle.getPlateType());
			sb.append(vehicle.getVin());		// 车辆识别代号
			sb.append(vehicle.getMotorNo());	// 发动机号
			sb.append(timeStamp);
			sign = MD5Utils.getMD5String(sb.toString() );
		}
		return sign;
	}
	
	public void doLoadingViolationList(Vehicle vehicle) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) 
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		else {
			// One timestamp goes both into the signature and into the t parameter, so the two
			// always agree; reading the clock twice could make them differ.
			long timeStamp = new Date().getTime();
			String sign = genSignStr(vehicle, timeStamp);
			// The log parameter is sent only for vehicles that have an id, while mobile is sent as
			// an empty string when absent, so that parameter is always present.
			if (vehicle.getId() != null)
				addGetParam(KEY_LOG_ID, vehicle.getId());
			addGetParam(KEY_PLATE_NO, vehicle.getPlateNo());
			addGetParam(KEY_PLATE_TYPE, vehicle.getPlateType());
			addGetParam(KEY_VIN, vehicle.getVin());
			addGetParam(KEY_MOTOR_NO, vehicle.getMotorNo());
			addGetParam(KEY_PROVINCE, vehicle.getProvinceId());
			addGetParam(KEY_MOBILE, vehicle.getMobile() == null ? "" : vehicle.getMobile());
			addGetParam(KEY_TIMESTAMP, String.valueOf(timeStamp));
			addGetParam(KEY_SIGN, sign);
			
			// Adds the shared device parameters and starts the request on a background thread; the
			// reply comes back through isFeekbackSuccess and then parse.
			doLoading(mContext);
		}
	}
	
	// keys
	private static final String KEY_CODE = "code";
	private static final String KEY_SUCCESS = "success";
	public static final String KEY_MSG = "msg";
	private static final String KEY_MESSAGE = "text";
	private static final String KEY_DATA = "data";
	
	// 车辆ID
	private static final String KEY_LOG_ID = "log";
	// 违章查询结果中的 logId
	public static final String KEY_VEHICEL_LOG_ID = "logId";
	
	// 违章列表
	public static final String KEY_VIOLATION_LIST = "violationList";
	private static final String KEY_PLATE_NO = "lc";		// 车牌号码
	private static final String KEY_PLATE_TYPE = "c";			// 车牌类型
	private static final String KEY_VIN = "vl";				// 车辆识别代号
	private static final String KEY_MOTOR_NO = "ml";		// 发动机号
	private static final String KEY_PROVINCE = "pd";		// 省份id
	private static final String KEY_MOBILE = "mb";
	private static final String KEY_TIMESTAMP = "t";
	private static final String KEY_SIGN = "sign";
	// 违章信息
	private static final String KEY_DATETIME = "t";
	private static final String KEY_ADDRESS = "p";
	private static final String KEY_DESCRIPTION = "i";
	private static final String KEY_FINE = "f";
	private static final String KEY_MARK = "pt";
	private static final String KEY_ILLEGAL_CODE = "pc";

	/**
	 * Callers can compare this against the failure object given to onFailure, which for coded
	 * errors is the code string.
	 */
	public static final String ERROR_CODE_REQUEST_LIMIT = "4";
	
	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		// Unlike the base check, this passes replies whose success is false, so they still reach
		// parse.
		return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		if (mJSONObj == null)
			return null;
		Map<String, Object> result = null;
		// isFeekbackSuccess lets every reply carrying "success" through; a false one goes to
		// onFailure here, and its null result stops onSuccess from reaching the listener.
		boolean isSuccess = mJSONObj.optBoolean(KEY_SUCCESS);
		if (isSuccess) {
			JSONArray dataJAry = mJSONObj.optJSONArray(KEY_DATA);
			List<Violation> violationList = new ArrayList<Violation>();
			// A missing or empty data array still produces a success result with an empty list, so
			// the listener gets onSuccess with no violations rather than a failure.
			if (dataJAry != null && dataJAry.length() > 0) {
				JSONObject vJObj = null;
				Violation vObj = null;
				for (int i = 0; i < dataJAry.length(); i++) {
					vJObj = dataJAry.optJSONObject(i);
					if (vJObj != null) {
						vObj = new Violation();
						vObj.setDatetime(vJObj.optString(KEY_DATETIME));
						vObj.setAddr(vJObj.optString(KEY_ADDRESS));
						vObj.setDesc(vJObj.optString(KEY_DESCRIPTION));
						// Fine and points fall back to 0 when absent or not numeric.
						vObj.setFine(vJObj.optInt(KEY_FINE));
						vObj.setMark(vJObj.optInt(KEY_MARK));
						vObj.setCode(vJObj.optString(KEY_ILLEGAL_CODE));
						
						violationList.add(vObj);
					}
				}
			}
			// The log id arrives under "log" but is stored under "logId" in the map; optString
			// gives "" when it is missing.
			String vehicleLogId = mJSONObj.optString(KEY_LOG_ID);
			String message = mJSONObj.optString(KEY_MESSAGE);
			// 将违章列表放入返回结果中
			result = new HashMap<String, Object>();
			result.put(KEY_VIOLATION_LIST, violationList);
			result.put(KEY_VEHICEL_LOG_ID, vehicleLogId);
			result.put(KEY_MSG, message);
		} else {
			// A code, when present, takes precedence over the text message as the failure object.
			if (mJSONObj.has(KEY_CODE)) {
				String errorCode = mJSONObj.optString(KEY_CODE);
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, errorCode);
			} else {
				String errorMsg = mJSONObj.optString(KEY_MESSAGE);
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, errorMsg);
			}
		}
		return result;
	}
}
