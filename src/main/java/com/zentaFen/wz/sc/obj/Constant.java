package com.zentaFen.wz.sc.obj;

import java.io.File;

/**
 * 常量
 */
public class Constant {

	/**网络请求结果判断 - 在此版本为 0 - start*/
	public static final String ZENTAFEN_CODE = "0";
	/**网络请求结果判断 - 接口的APP代码 - start*/
	public static final String ZENTAFEN_APP_CODE = "302";
	/**终端类型（1 android，2 iphone）*/
	public static final String TERMINAL_TYPE = "1";
	/**电子邮箱参数格式*/
	public static final String EMAIL_REG = "^.*@{1}.+\\.{1}.*$";
	/**地址逗号转义*/
	public static final String COMMA ="%2C";
	
	/**接口版本号 - 违章查询*/
	public static final String INTERFACE_VERSION_CODE_WZ = "v130218";
	/**接口版本号 - 统计*/
	public static final String INTERFACE_VERSION_CODE_STAT = "v130225";
	
	/** 获取省份接口 */
	public static final String URL_VIOLATION_PROVINCE = "/api/" + INTERFACE_VERSION_CODE_WZ + "/get_wz_province.php";
	/** 获取城市接口 */
	public static final String URL_VIOLATION_CITY = "/api/" + INTERFACE_VERSION_CODE_WZ + "/get_wz_city.php";
	/** 已添加车辆列表 */
	public static final String URL_VIOLATION_VEHICLE = "/api/" + INTERFACE_VERSION_CODE_WZ + "/get_wz_query_list.php";
	/** 删除车辆列表 */
	public static final String URL_DELETE_VEHICLE = "/api/" + INTERFACE_VERSION_CODE_WZ + "/del_wz_query.php";
	/** 违章查询接口 */
	public static final String URL_VIOLATION = "/api/" + INTERFACE_VERSION_CODE_WZ + "/get_wz_list.php";
	/** 反馈接口 */
	public static final String URL_FEEDBACE = "/Interface/Android/Feedback.php";
	/** 查询常见问题接口 */
	public static final String URL_FAQ = "/wz_faq_android.htm";
	/** 合作产品接口 */
	public static final String URL_SOFTWARE_RECOM = "/wz_parners_android.htm";
	/** 违章代码接口*/
	public static final String URL_ILLEGAE_CODE = "/api/" + INTERFACE_VERSION_CODE_WZ + "/get_wz_code.php";
	/** 统计接口 */
	public static final String URL_STAT = "/stat/" + INTERFACE_VERSION_CODE_STAT + "/Stat.php";
	/** 查询最新版本接口 */
	public static final String URL_VERSION = "/stat/" + INTERFACE_VERSION_CODE_STAT + "/GetVersion.php";
	/** 反馈列表接口 */
	public static final String URL_FEEDBACK_LIST = "/stat/" + INTERFACE_VERSION_CODE_STAT + "/GetFeedbacks.php";
	/** 更新注册用户 */
	public static final String URL_UPDATE_REGISTRATION = "/stat/v120920/Update.php";
	
	/**创建文件目录地址 */
	public static final String DIR_ZENTAFEN = File.separator +"exampleAppWeiZhang"+ File.separator +"sc"; 
	/**更新文件存放路径 */
	public static final String DIR_ZENTAFEN_UPDATE = DIR_ZENTAFEN + File.separator + "update";
	/**数据存放路径 */
	public static final String DIR_ZENTAFEN_DATA = DIR_ZENTAFEN + File.separator + "data";
	
}
