package com.zentaFen.wz.sc.obj;

/**
 * Intent Bundle 键值公共变量，
 */
public class Constant_Keys {
	
	/** 精确定位的地点 */
	public final static String KEY_MY_LOCATION = "myLocation";
	/** 定位点的地址 */	
	public final static String KEY_MY_LOCATION_ADDR = "myLocationAddr";
	/** 定位点的ID */	
	public final static String KEY_MY_LOCATION_ID = "myLocationId";
	/** 本地定位城市 */
	public final static String KEY_LOCAL_CITY = "localCity";
	
	/** HashCode键值 */	
	public final static String KEY_HASH_CODE = "hashcode";
	
	/** 是否是第一次启动 */
	public final static String KEY_IS_FIRST_USE = "isFirstUse";
	/** 是否第一次提醒过星级反馈 */
	public final static String KEY_DONE_SUGGESTION = "doneSuggestion";
	
	/** 意见列表 */
	public final static String KEY_SUGGESTION_LIST = "suggestionList";
	
	/**更新位置 */
	public final static String KEY_UPDATED_INDEX = "updatedIndex";
	/**更新进度 */
	public final static String KEY_UPDATED_PROGESS = "updatedProgress";
}
