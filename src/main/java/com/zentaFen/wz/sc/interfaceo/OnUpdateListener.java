package com.zentaFen.wz.sc.interfaceo;

/**
 * The RESULT_* constants use one scale: 0 still running, 1 success, -1 failure.
 */
public interface OnUpdateListener {

	/** 后台执行中 */
	public static final int RESULT_DOING = 0;
	/** 下载成功 */
	public static final int RESULT_SUCCESS = 1;
	/** 下载失败 */
	public static final int RESULT_FAILURE = -1;

	/**
	 * 下载进度
	 * 
	 * @param progress
	 */
	public void onUpdateProgress(int progress);

	/**
	 * 下载成功
	 * 
	 * @param filePath
	 */
	public void onUpdateSuccess(String filePath);

	/**
	 * 下载失败
	 * 
	 * @param errorMsg
	 */
	public void onUpdateFailure(String errorMsg);

}
