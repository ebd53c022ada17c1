/*
 * Asks a version endpoint for the newest app release for a given market id, and turns the reply
 * into a Version that compares that release with the installed build. doCheckingVersion either
 * reports a no-network failure at once, or adds the market id and starts the request through
 * doLoading. The overridden isFeekbackSuccess and parse then judge and decode the JSON reply.
 * parse always returns a Version and never null, so a caller can read needUpdate without a null
 * check.
 */
package com.zentaFen.wz.sc.thread;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.thread.base.BaseThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;
import com.zentaFen.wz.sc.utils.PhoneUtils;

import org.json.JSONObject;

public class CheckVersionThread extends BaseThread {

	private static final String KEY_MARKET_ID = "n_market_id";
	private static final String KEY_DATA = "data";
	
	private Context mContext;
	
	public CheckVersionThread(Context cxt, String[] domains,
			OnFeedbackListener l) {
		// Passes -1 as the request code when the caller has none.
		this(cxt, domains, -1, l);
	}
	
	public CheckVersionThread(Context cxt, String[] domains, int reqCode, OnFeedbackListener l) {
		super("apps", "/stat/v130225/GetVersion.php", domains, reqCode, l);
		
		mContext = cxt;
	}
	
	public void doCheckingVersion(String marketId) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			onFailure(OnFeedbackListener.RESULT_CODE_NOT_NETWORK, "没有网络链接！");
		} else {
			addParam(KEY_MARKET_ID, marketId);
			
			doLoading(mContext);
		}
	}
	
	@Override
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		// Only checks that the success key is present; parse reads its boolean value.
		return mJSONObj != null && mJSONObj.has("success");
	}

	@Override
	public Object parse(JSONObject mJSONObj) {
		
		Version version;
		
		if (mJSONObj.optBoolean("success") 
				&& mJSONObj.optJSONObject(KEY_DATA) != null) {
			JSONObject infoJSONObj = mJSONObj.optJSONObject(KEY_DATA);
			version = new Version();
			
			int curVerCode = PhoneUtils.getInstance(mContext).getAppVersionCode();
			// vc must hold a decimal integer string, otherwise parseInt throws
			// NumberFormatException out of parse.
			int lastVerCode = Integer.parseInt(infoJSONObj.optString("vc"));
			
			// The comparison is strict, so a server code equal to the installed one, such as 12
			// against 12, means no update.
			boolean needUpdate = lastVerCode > curVerCode;
			String curVerName = PhoneUtils.getInstance(mContext).getAppVersionName();
			
			version.setCurVerCode(curVerCode);
			version.setCurVerName(curVerName);
			version.setLastVerCode(lastVerCode);
			version.setLastVerName(infoJSONObj.optString("vn"));
			version.setNeedUpdate(needUpdate);
			version.setForce(infoJSONObj.optBoolean("fu"));
			version.setPushAd(infoJSONObj.optBoolean("ap"));
			version.setDownloadURL(infoJSONObj.optString("du", ""));
			version.setNotifyURL(infoJSONObj.optString("au", ""));
			version.setUpdateDescription(infoJSONObj.optString("d", ""));
			
			// ra is applied only when present, and the refreshed flag tells a missing ra apart
			// from ra set to false.
			if (infoJSONObj.has("ra")) {
				version.setRecomAppRefreshed(true);
				version.setRecomApp(infoJSONObj.optBoolean("ra"));
			}
		} else {
			// A failed or data-less reply still yields a Version, marked as needing no update.
			version = new Version();
			
			version.setNeedUpdate(false);
		}
		
		return version;
	}
}
