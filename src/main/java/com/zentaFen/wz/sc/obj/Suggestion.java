/*
 * A feedback message with an optional mobile and email, tagged as coming from a user or from the
 * official side. isZentaFen tells the two apart, and toString labels the text by that type.
 */
package com.zentaFen.wz.sc.obj;

public class Suggestion {

	/** 用户类型 - 普通用户 */
	public static final int USER_TYPE_CLIENT = 0;
	/** 用户类型 - 官方 */
	public static final int USER_TYPE_ZENTAFEN = 1;

	private int userType = USER_TYPE_CLIENT;
	private String message;
	private String mobile;
	private String email;

	public Suggestion() {
		// New suggestions default to user messages; only USER_TYPE_ZENTAFEN marks an official one.
		this.userType = USER_TYPE_CLIENT;
	}

	public Suggestion(int userType, String message) {
		// Any int is accepted. isZentaFen is true only for USER_TYPE_ZENTAFEN, so other values read
		// as user messages.
		this.userType = userType;
		this.message = message;
	}

	public Suggestion(int userType, String message, String mobile, String email) {
		this.userType = userType;
		this.message = message;
		this.mobile = mobile;
		this.email = email;
	}
	
	/**
	 * Marks the message as a user message whatever its content.
	 */
	public Suggestion(String message, String mobile, String email) {
		this.userType = USER_TYPE_CLIENT;
		this.message = message;
		this.mobile = mobile;
		this.email = email;
	}

	public boolean isZentaFen() {
		return userType == USER_TYPE_ZENTAFEN;
	}
	
	/**
	 * Null, empty and whitespace-only messages all count as empty; "  " returns true.
	 */
	public boolean isMessageEmpty() {
		return message == null || "".equals(message.trim());
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Every userType other than USER_TYPE_ZENTAFEN gets the user label, the same split that
		// isZentaFen makes.
		sb.append(userType == USER_TYPE_ZENTAFEN ? "示例应用消息" : "用户消息");
		sb.append("\n内容：" + message);
		sb.append("\n手机：" + mobile);
		sb.append("\n邮箱：" + email);
		return sb.toString();
	}
}
