/*
 * Builds groups of Region arrays from JSON holding a success flag and a data object. Each key of
 * that object is a group name and each value is an array of region entries. The JSON comes from an
 * asset, a file path or a caller's object, and the keys type picks the RegionKeys mapping for the
 * field names. parseAll checks the flag, parseGroup turns each array into Regions, and
 * addRegionGroup stores the result by group name for getRegionGroup. Without a true success flag,
 * isSuccess is false and the map stays empty.
 */
package com.zentaFen.wz.sc.obj;

import android.content.Context;

import com.zentaFen.wz.sc.utils.JSONObjUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Regions implements Serializable {
	
	private static final long serialVersionUID = 8670701947471468781L;
	
	private boolean isSuccess;
	
	public static final int REGION_KEYS_LOCAL = 1;
	public static final int REGION_KEYS_GROBAL = 2;
	public static final int REGION_KEYS_GROBAL2 = 3;
	/**
	 * Selects the key mapping in getRegionKeys. Defaults to the local format, which the
	 * single-argument JSON constructor also uses.
	 */
	private int regionKeysType = Regions.REGION_KEYS_LOCAL;
	
	private HashMap<String, Region[]> regionsMap = new HashMap<String, Region[]>();

	/**
	 * 本地读取地图数据
	 * 
	 * @param mContext
	 * @param fileName
	 * @param regionKeysType
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public Regions(Context mContext, String fileName, int regionKeysType) throws IOException, JSONException {		
		// Any IOException or JSONException from reading propagates, so no object is built.
		JSONObject jsonObj = JSONObjUtils.getAssetsJSON(mContext, "", fileName);
		this.regionKeysType = regionKeysType;
		parseAll(jsonObj);
	}
	
	/**
	 * 本地保存地图数据
	 * 
	 * @param mContext
	 * @param path 路径
	 * @param fileName
	 * @param regionKeysType
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public Regions(Context mContext,String path, String fileName, int regionKeysType) throws IOException, FileNotFoundException, JSONException {
		JSONObject jsonObj = JSONObjUtils.getJSON(mContext, path, fileName);
		this.regionKeysType = regionKeysType;
		parseAll(jsonObj);
	}

	/**
	 * 网络读取地图数据
	 * 
	 * @param jsonObj
	 * @param regionKeysType
	 */
	public Regions(JSONObject jsonObj, int regionKeysType) {
		// The type must be set before parseAll, because parseGroup reads it through getRegionKeys.
		this.regionKeysType = regionKeysType;
		parseAll(jsonObj);
	}
	
	/**
	 * 网络读取地图数据
	 * 
	 * @param jsonObj
	 */
	public Regions(JSONObject jsonObj) {
		this(jsonObj, REGION_KEYS_LOCAL);
	}
	
	/**
	 * 添加地区数据
	 * 
	 * @param groupName
	 * @param regions
	 */
	public void addRegionGroup(String groupName, Region[] regions) {
		// Blank or whitespace-only group names are ignored, and a repeated name replaces the
		// earlier array.
		if (groupName != null && !"".equals(groupName.trim())) {
			if (regionsMap == null) {
				regionsMap = new HashMap<String, Region[]>();
			}
			regionsMap.put(groupName, regions);
		}
	}

	/**
	 * 获取地区分组
	 * 
	 * @param groupName
	 * @return
	 */
	public Region[] getRegionGroup(String groupName) {
		// Returns null for a null name or an unknown group.
		return regionsMap != null && groupName != null ? regionsMap.get(groupName) : null;
	}
	
	/**
	 * 获取地区KEY值集合
	 * 
	 * @return
	 */
	private Region.RegionKeys getRegionKeys() {
		Region.RegionKeys regionKeys = null;
		// Any value other than the three constants leaves the result null.
		switch (regionKeysType) {
			case REGION_KEYS_LOCAL:
				regionKeys = Region.getLocalKeys();
				break;
			case REGION_KEYS_GROBAL:
				regionKeys = Region.getGlobalKeys();
				break;
			case REGION_KEYS_GROBAL2:
				regionKeys = Region.getGlobal2Keys();
				break;
		}
		return regionKeys;
	}

	/**
	 * 将JSONObject解析成Regions
	 * 
	 * @param jsonObj
	 */
	private void parseAll(JSONObject jsonObj) {
		// A missing success key counts as false.
		if (jsonObj != null && jsonObj.optBoolean("success", false)) {
			this.isSuccess = true;
			JSONObject dataJSONObj = jsonObj.optJSONObject("data");
			if (dataJSONObj != null) {
				String groupName;
				JSONArray regionsJSONAry;
				// The HashMap keeps no record of the data object's key order.
				Iterator iterator = dataJSONObj.keys();
				while (iterator.hasNext()) {
					groupName = iterator.next().toString();
					regionsJSONAry = dataJSONObj.optJSONArray(groupName);
					Region[] regionAry = parseGroup(groupName, regionsJSONAry);
					if (regionAry != null) {
						addRegionGroup(groupName, regionAry);						
					}
				}
			}
		} else {
			this.isSuccess = false;
		}
	}

	/**
	 * 解析单个分组地区
	 * 
	 * @param groupName
	 * @param regionsJSONAry
	 */
	private Region[] parseGroup(String groupName, JSONArray regionsJSONAry) {
		Region[] regionAry = null;
		if (regionsJSONAry != null && groupName != null && !"".equals(groupName)) {
			Region.RegionKeys regionKeys = getRegionKeys();
			// The array matches the JSON length. Slots for entries that are not objects or that
			// end up without an id stay null, so callers must skip nulls.
			regionAry = new Region[regionsJSONAry.length()];
			JSONObject regionJSONObj;
			for (int i = 0; i < regionAry.length; i++) {
				regionJSONObj = regionsJSONAry.optJSONObject(i);
				if (regionJSONObj != null) {
					String id = regionJSONObj.optString(regionKeys.id);
					String name = regionJSONObj.optString(regionKeys.name);
					String nameEn = regionJSONObj.optString(regionKeys.nameEn);
					String index = regionJSONObj.optString(regionKeys.index);
					int hotLevel = regionJSONObj.optInt(regionKeys.hotLevel, 0);
					boolean isAirport = regionJSONObj.optBoolean(regionKeys.isAirport);
					// An entry without an id uses its English name as the id; id "" with nameEn
					// "abc" gives id "abc".
					if ("".equals(id)) {
						id = nameEn;
					}
					// Hot group entries get an empty index. Elsewhere a missing index becomes the
					// name and English name joined by a space: "A" and "B" give "A B", while an
					// empty name gives just "B".
					if ("Hot".equals(groupName)) {
						index = "";
					} else if ("".equals(index)) {
						StringBuffer sb = new StringBuffer();
						sb.append(name);
						sb.append("".equals(sb.toString()) ? "" : " ");
						sb.append(nameEn);
						index = sb.toString();
					}
					if (name != null && id != null && !"".equals(id)) {
						// The group name is stored as each region's fLetter.
						regionAry[i] = new Region(id, name, nameEn, groupName, index, hotLevel, isAirport);
					}
				}
			}
		}
		return regionAry;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
