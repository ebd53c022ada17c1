/*
 * Base for the app's HTTP requests: it adds device parameters, runs itself on a new Thread and
 * decodes the reply. requestSuccess checks the status code, unwraps gzip and parses the body as an
 * object or an array, chosen by isResponseJSONObj. It stores the parsed value and, if
 * isFeekbackSuccess passes, calls parseResult, which runs the subclass's parse and forwards a
 * non-null result to the listener. Transport errors are reported through the listener on the last
 * attempt only. Callbacks raised while parsing run on that background thread, not the caller's.
 */
package com.zentaFen.wz.sc.thread.base;

import android.content.Context;

import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.utils.HttpAssist;
import com.zentaFen.wz.sc.utils.IOUtils;
import com.zentaFen.wz.sc.utils.JSONObjUtils;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.SysUtils;
import com.zentaFen.wz.sc.utils.ZZCDebug;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseThread extends HttpAssist{
	private static final String TAG = "BaseThread";
	
	private static final String KEY_IMEI = "imei";
	private static final String KEY_APP_TYPE = "app_type";	// 应用类型
	private static final String KEY_TERMINAL_TYPE = "terminal_type";	// 终端类型
	private static final String KEY_HASH_CODE = "hashcode";	// 用户标识符，当前用户的唯一识别码
	
	private static final int NEW_MARKET_OFFSET = 1000;
	
	/**
	 * A null domain array is replaced by a built-in list of two domains, so subclasses may pass
	 * null.
	 */
	private static String[] passNullDomains(String[] domains) {
		if (domains == null)
			domains = new String[] { "zentafen.com", "zentafen.net" };
		return domains;
	}

	// 返回的结果是否是 JSONObject 对象
	private boolean isResponseJSONObj = true;
	// 请求异常时，是否显示错误信息
	private boolean isShowFailureMsg = true;
	// 是否请求 gzip 压缩
	private boolean isZip = true;
	/**
	 * When set, beforeRequest adds a browser-like User-Agent, a Chinese Accept-Language and a
	 * GB2312-first Accept-Charset.
	 */
	private boolean isCN = false;
	// 请求标识
	private int requestCode = -1;
	/**
	 * Given to the listener after the last failed attempt, unless isShowFailureMsg is false, in
	 * which case null is passed.
	 */
	private String failureMessage = "很抱歉，加载失败，请稍后再试";
	
	// 请求结果
	private JSONObject jsonObject;
	/**
	 * Only one of these is filled per reply, chosen by isResponseJSONObj; requestSuccess writes it
	 * and parseResult then reads it on the same thread.
	 */
	private JSONArray jsonArray;
	
	private OnFeedbackListener onFeedbackListener;
	
	public BaseThread(String module, String path, String[] domains) {
		this(module, path, domains, null);
	}
	
	public BaseThread(String module, String path, String[] domains, OnFeedbackListener onFeedbackListener) {
		this(module, path, domains, -1, onFeedbackListener);
	}
	
	/**
	 * The request code is passed back in every listener call so one listener can tell several
	 * requests apart; it is -1 when not given.
	 */
	public BaseThread(String module, String path, String[] domains, int requestCode, OnFeedbackListener onFeedbackListener) {
		super(module, path, passNullDomains(domains));
		this.requestCode = requestCode;
		this.onFeedbackListener = onFeedbackListener;
	}

	@Override
	public void beforeRequest(HttpRequestBase httpRequestBase) {
		super.beforeRequest(httpRequestBase);
		HttpParams params = httpRequestBase.getParams();
		// Turns off the Expect: 100-continue handshake, so a request body is sent without first
		// waiting for the server's go-ahead.
		params.setBooleanParameter("http.protocol.expect-continue", false); 
		
		// gzip is only asked for here; requestSuccess decompresses only when the response's
		// Content-Encoding actually contains gzip.
		if (isZip)
			httpRequestBase.addHeader("Accept-Encoding", "gzip");
		
		if (isCN) {
			httpRequestBase.setHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.1.2)");
			httpRequestBase.setHeader("Accept-Language", "zh-cn,zh;q=0.5");
			httpRequestBase.setHeader("Accept-Charset", "GB2312,utf-8;q=0.7,*;q=0.7");
		}
	}
	
	@Override
	public boolean requestSuccess(HttpRequestBase httpRequestBase, HttpResponse httpResponse, int timeCount, boolean isLastTime) {
		boolean isSuccess = false;
		// The do/while(false) lets each failed check break straight to the return with isSuccess
		// still false.
		do {
			if (!checkStatusCode(httpResponse))
				break;

			// Runs before the body is read; the base version does nothing, and subclasses can
			// override it to inspect headers.
			checkResponseHeader(httpResponse.getAllHeaders());

			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity == null)
				break;
			
			InputStream is = null;
			try {
				if (httpEntity.getContentEncoding() != null && httpEntity.getContentEncoding().getValue().contains("gzip"))
					is = new GZIPInputStream(httpEntity.getContent());
				else
					is = httpEntity.getContent();

				// The whole body is read into memory before parsing.
				byte[] buf = IOUtils.readBuffer(is);
				ZZCDebug.d("网络请求", "返回==" + new String(buf));
				
				if (isResponseJSONObj) {
					jsonObject = JSONObjUtils.generateJSON(buf);
					
					isSuccess = isFeekbackSuccess(jsonObject);
				} else {
					jsonArray = JSONObjUtils.generateJSONArray(buf);
					isSuccess = isFeekbackSuccess(jsonArray);
				}
				
				// Parsing and the success callback happen inside this call; a reply that fails
				// isFeekbackSuccess just makes the method return false with no callback from here.
				if (isSuccess) {
					parseResult();
				}
			} catch (IOException e) {
				// An unreadable stream or malformed JSON ends the attempt with false, and the
				// finally block still closes the stream.
				e.printStackTrace();
				break;
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} while (false);
		
		return isSuccess;
	}
	
	public void checkResponseHeader(Header[] headers) { }
	
	@Override
	public boolean requestException(HttpRequestBase httpRequestBase, HttpResponse httpResponse, IOException e, int timeCount, boolean isLastTime) {
		e.printStackTrace();
		
		// Earlier attempts return false with no callback; on the last one the listener gets
		// RESULT_CODE_FAILUE once and true is returned.
		if (isLastTime) {
			onFailure(OnFeedbackListener.RESULT_CODE_FAILUE, isShowFailureMsg ? failureMessage : null);
			return true;
		}
		return false;
	}

	public void doLoading(final Context context) {
		
		final PhoneUtils phoneUtils = PhoneUtils.getInstance(context);
		SysUtils sysUtils = SysUtils.getInstance(context);
		
		String marketIdStr = phoneUtils.getMarketId();
		int origMarketId = Integer.valueOf(marketIdStr);
		int newMarketId = NEW_MARKET_OFFSET + origMarketId;
		// hashcode comes from the app's preferences and is sent as "" if none was stored.
		String hashCode = sysUtils.getPreferences().getString(KEY_HASH_CODE, "");
		
		addParam(KEY_TERMINAL_TYPE, "1");
		addParam(KEY_IMEI, phoneUtils.getIMEI());
		addParam(KEY_APP_TYPE, "302");
		addParam(KEY_HASH_CODE, hashCode);

		// doLoading returns at once; results arrive later through the listener.
		new Thread(this).start();
	}

	/**
	 * 根据 HttpResponse 返回码返回请求是否正常
	 * @param httpResponse
	 * @return true 正常，false 异常
	 */
	public boolean checkStatusCode(HttpResponse httpResponse) {
		boolean isOk = false;
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		// Only the 2xx codes from 200 through 206 count as success; for example, 304 or 500 makes
		// requestSuccess return false without reading the body.
		switch (statusCode) {
		case HttpStatus.SC_OK :			// 200
		case HttpStatus.SC_CREATED :
		case HttpStatus.SC_ACCEPTED :
		case HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION :
		case HttpStatus.SC_NO_CONTENT :
		case HttpStatus.SC_RESET_CONTENT :
		case HttpStatus.SC_PARTIAL_CONTENT :	// 206
			isOk = true;
			break;
		default :
			break;
		}
		return isOk;
	}
	
	/**
	 * 返回结果是否成功
	 * @param mJSONObj
	 * @return true 正常，false 异常
	 */
	public boolean isFeekbackSuccess(JSONObject mJSONObj) {
		// The default check needs success to be true; a missing key counts as false.
		return mJSONObj != null && mJSONObj.optBoolean("success");
	}
	
	/**
	 * 返回结果是否成功
	 * @param mJSONArray
	 * @return true 正常，false 异常
	 */
	public boolean isFeekbackSuccess(JSONArray mJSONArray) {
		// Any parsed array counts as success.
		return mJSONArray != null;
	}
	
	protected void onSuccess(Object resultObj) {
		ZZCDebug.i(TAG, "onSuccess...");
		// A null result from parse means the listener gets no onSuccess; subclasses rely on this
		// after reporting a failure.
		if (onFeedbackListener != null && resultObj != null)
			onFeedbackListener.onSuccess(requestCode, resultObj);
	}
	
	protected void onFailure(int failureCode, Object failureObj) {
		ZZCDebug.i(TAG, "onFailure...");
		if (onFeedbackListener != null) 
			onFeedbackListener.onFailure(requestCode, failureCode, failureObj);
	}
	
	public Object parseResult() {
		Object resultObj = null;
		if (isResponseJSONObj)
			resultObj = parse(jsonObject);
		else
			resultObj = parse(jsonArray);
		// onSuccess is called here with whatever parse returned, so subclasses do not call it
		// themselves.
		onSuccess(resultObj);
		return resultObj;
	}
	
	/**
	 * 解析 json 成 obj， 子线程中调用 (结束后把 obj 返回给 onSuccess 方法)
	 * @param mJSONObj
	 * @return obj
	 */
	public Object parse(JSONObject mJSONObj) { return mJSONObj; }
	public Object parse(JSONArray mJSONAry) { return mJSONAry; }
	
	public boolean isZip() {
		return isZip;
	}

	public void setZip(boolean isZip) {
		this.isZip = isZip;
	}

	public boolean isCN() {
		return isCN;
	}

	public void setCN(boolean isCN) {
		this.isCN = isCN;
	}

	public boolean isResponseJSONObj() {
		return isResponseJSONObj;
	}

	public boolean isShowFailureMsg() {
		return isShowFailureMsg;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getFailureMessage() {
		return failureMessage;
	}

	public void setFailureMessage(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	public void setResponseJSONObj(boolean isResponseJSONObj) {
		this.isResponseJSONObj = isResponseJSONObj;
	}
	
	public void setOnFeedbackListener(OnFeedbackListener l){
		this.onFeedbackListener = l;
	}
}
