/*
 * Turns a message string into fields. JSON object text fills code, title and body, and an optional
 * data block whose sn, mp, dId and url entries fill the order, mobile, discount and url fields.
 * Any text that is not a JSON object is kept whole as the body, with code 0. Getters and setters
 * expose each field, and toString prints them all for logging.
 */
package com.zentaFen.wz.sc.obj;

import com.zentaFen.wz.sc.utils.ZZCDebug;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体，只用于需要打开指定网页或APP页面的消息实体
 */
public class MessageObj implements Serializable {

	private static final long serialVersionUID = -7881665958660143935L;
	
	/**普通文本消息*/
	public static final int MESSAGE_CODE_TXT = 0;
	public static final int MESSAGE_CODE_100 = 100;
	/**支付成功消息*/
	public static final int MESSAGE_CODE_101 = 101;
	public static final int MESSAGE_CODE_102 = 102;
	public static final int MESSAGE_CODE_103 = 103;
	public static final int MESSAGE_CODE_199 = 199;
	/**未登录：列表*/
	public static final int MESSAGE_CODE_200 = 200;
	public static final int MESSAGE_CODE_300 = 300;
	public static final int MESSAGE_CODE_301 = 301;

	/** 未登录 */
	public static final int MESSAGE_CODE_900 = 900;
	/** APP有更新 */
	public static final int MESSAGE_CODE_901 = 901;
	/** APP强制更新 */
	public static final int MESSAGE_CODE_902 = 902;

	/**
	 * Starts at 0, the same value as MESSAGE_CODE_TXT, so null, empty or non-JSON input reads as
	 * plain text. A JSON object without a code key also yields 0 through optInt.
	 */
	private int code = 0;
	private String title;
	private String message;
	private String url;
	private String orderId;
	private String mobile;
	private String discountId;

	/**
	 * 解析JSON消息，非JSON时作为普通文本消息
	 * @param msg
	 */
	public MessageObj(String msg) {
		// For null or empty input nothing is parsed: code stays 0 and every string field stays
		// null.
		if (msg != null && !"".equals(msg)) {
			JSONObject jsonObj = null;
			try {
				// Only this constructor can throw JSONException, since the opt reads after it
				// return defaults. A parse failure therefore leaves title and the data fields
				// null.
				jsonObj = new JSONObject(msg);
				if (jsonObj != null) {
					code = jsonObj.optInt("code");
					// When the JSON has no title, the fixed prompt text is used instead.
					title = jsonObj.optString("title", "“示例应用”提示您");
					message = jsonObj.optString("msg");
					JSONObject dataJObj = jsonObj.optJSONObject("data");
					if (dataJObj != null) {
						// Passing null as the fallback keeps absent data keys null rather than
						// empty, so presence can be tested with a null check.
						orderId = dataJObj.optString("sn", null);
						mobile = dataJObj.optString("mp", null);
						discountId = dataJObj.optString("dId", null);
						url = dataJObj.optString("url", null);
					}
				}
			} catch (JSONException e) {
				// Plain prose or a JSON array fails to parse here and is kept verbatim as the
				// message.
				message = msg;
				ZZCDebug.d("普通文本消息");
			}
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("【" + code + "】消息：");
		sb.append("\ntitle: " + title);
		sb.append("\nmessage: " + message);
		sb.append("\nurl：" + url);
		sb.append("\norderId: " + orderId);
		sb.append("\nmobile: " + mobile);
		sb.append("\ndiscountId: " + discountId);
		return sb.toString();
	}

}
