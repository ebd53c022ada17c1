package com.zentaFen.wz.sc.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null 或空字符串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 同 isEmpty，另把 JSON 空值读出的 "null" 也当作空 */
	public static boolean isEmpty2(String str) {
		return isEmpty(str) || "null".equals(str);
	}
}
