/*
 * Deletes a stored violation query record on the server by its log id, using a signed GET request.
 * doDeleteVehicle reads the current time, signs the id and the time with genSignStr, and sends id,
 * time and sign as query parameters. parse turns the reply into onSuccess or onFailure and always
 * returns null.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.MD5Utils;
import com.zentaFen.wz.sc.utils.NetworkUtils;

import java.util.Date;

import org.json.JSONObject;

public class DeleteVehicleThread extends BaseThread {

	private static final String KEY_SUCCESS = "success";
	private static final String KEY_MESSAGE = "text";
	private static final String KEY_LOG_ID = "log";
	private static final String KEY_TIMESTAMP = "t";
	private static final String KEY_SIGN = "sign";
	
	private Context mContext;

	public DeleteVehicleThread(Context cxt, String[] domains, int reqCode, OnFeedbackListener l) {
		super("weizhang", "/api/v130218/del_wz_query.php", domains, reqCode, l);

		mContext = cxt;
	}
	
	// MD5 of the app mark, the log id and the timestamp
	private String genSignStr(String violationId, long timestamp) {
		String sign = "";
		// A null id gives an empty sign instead of hashing the text null.
		if (violationId != null) {
			String mark = mContext.getResources().getString(R.string.app_mark);
			
			StringBuffer sb = new StringBuffer(mark);
			
			sb.append(violationId);
			// The pieces are joined without separators: mark M, id 42 and time 1000 hash the text
			// M421000.
			sb.append(timestamp);
			
			sign = MD5Utils.getMD5String(sb.toString());			
		}
		
		return sign;
	}

	public void doDeleteVehicle(String violationId) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		} else {
			// Milliseconds since the epoch; the same value goes into both the sign and the t
			// parameter, so the two match.
			long timeStamp = new Date().getTime();
			
			String sign = genSignStr(violationId, timeStamp);
			
			addGetParam(KEY_LOG_ID, violationId);
			addGetParam(KEY_TIMESTAMP, String.valueOf(timeStamp));
			addGetParam(KEY_SIGN, sign);
			
			doLoading(mContext);
		}
	}

	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		return mJSONObj != null && mJSONObj.has(KEY_SUCCESS);
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		if (mJSONObj != null) {
			boolean success = mJSONObj.optBoolean(KEY_SUCCESS);
			if (success) {
				onSuccess("成功删除车牌信息！");
			} else {
				// The server's text field becomes the failure message, or an empty string when it
				// is missing.
				String message = mJSONObj.optString(KEY_MESSAGE);
				onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, message);
			}
		}
		return null;
	}

}
