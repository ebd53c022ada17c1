package com.zentaFen.wz.sc.interfaceo;

/**
 * The code argument of onFailure takes the RESULT_CODE_* values below. errorCode is a separate,
 * finer code, and message may be text or an exception.
 */
public interface OnFeedbackListener {

	/** 无网络 */
	public static final int RESULT_CODE_NOT_NETWORK = 1;
	/** 返回失败 */
	public static final int RESULT_CODE_FAILUE = 2;
	/** 其他错误 */
	public static final int RESULT_CODE_OTHER_ERROR = 3;

	/**
	 * 反馈成功
	 * @param code
	 *            结果代码
	 */
	public void onSuccess(int code, Object data);

	/**
	 * 反馈失败
	 * @param code
	 *            错误状态
	 * @param errorCode
	 *            错误代码
	 * @param message
	 *            提示信息或异常
	 */
	public void onFailure(int code, int errorCode, Object message);

}
