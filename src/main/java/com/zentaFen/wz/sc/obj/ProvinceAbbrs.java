/*
 * Loads the bundled province_abbr asset as a JSON array and turns each object in it into a
 * ProvinceAbbr, kept in array order for lookup by position. The short keys i, n and s carry the
 * id, name and abbreviation. Read or parse errors are only printed and leave no list, so the count
 * and position getters guard against null.
 */
package com.zentaFen.wz.sc.obj;

import android.content.Context;

import com.zentaFen.wz.sc.utils.JSONObjUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceAbbrs implements Serializable {

	private static final long serialVersionUID = 6180129980018088962L;

	private static final String KEY_ID = "i";
	private static final String KEY_NAME = "n";
	private static final String KEY_ABBR = "s";
	
	private static final String LOC_FILE_NAME = "province_abbr";

	/**
	 * Stays null until the first entry is added, so getList can return null.
	 */
	private List<ProvinceAbbr> mList;

	public ProvinceAbbrs(Context context) {
		JSONArray jsonAry;
		try {
			jsonAry = JSONObjUtils.getAssetsJSONArray(context, "", LOC_FILE_NAME);
			if (jsonAry != null && jsonAry.length() > 0) {
				parse(jsonAry);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<ProvinceAbbr> getList() {
		return mList;
	}

	public void setList(List<ProvinceAbbr> mList) {
		this.mList = mList;
	}

	/**
	 * 添加省份缩写对象到列表
	 * 
	 * @param provinceAbbr
	 */
	public void addProvinceAbbr(ProvinceAbbr provinceAbbr) {
		if (mList == null) {
			mList = new ArrayList<ProvinceAbbr>();
		}
		mList.add(provinceAbbr);
	}

	/**
	 * 获取省份缩写对象个数
	 * 
	 * @return
	 */
	public int getProvinceAbbrCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * 根据索引获取省份缩写对象
	 * 
	 * @param position
	 * @return
	 */
	public ProvinceAbbr getProvinceAbbr(int position) {
		// Any index outside 0 to count minus 1 returns null instead of throwing. When nothing was
		// loaded, every index does.
		return (position < 0) || position >= getProvinceAbbrCount() ? null : mList.get(position);
	}

	/**
	 * 解析
	 * 
	 * @param jsonAry
	 */
	protected void parse(JSONArray jsonAry) {
		JSONObject jObj;
		for (int i = 0; i < jsonAry.length(); i ++) {
			// Entries that are not JSON objects are skipped, and missing keys read as empty
			// strings through optString. Duplicates are appended as separate entries.
			jObj = jsonAry.optJSONObject(i);
			if (jObj != null) {
				String id = jObj.optString(KEY_ID);
				String name = jObj.optString(KEY_NAME);
				String abbr = jObj.optString(KEY_ABBR);
				ProvinceAbbr provinceAbbr = new ProvinceAbbr(id, name, abbr);

				addProvinceAbbr(provinceAbbr);
			}
		}
	}

	@Override
	public String toString() {
		return getProvinceAbbrCount() + "个省份缩写"; 
	}

}
