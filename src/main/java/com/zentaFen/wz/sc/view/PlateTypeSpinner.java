/*
 * Spinner that lists type names from one resource array and returns the matching code from a
 * second array. Both lookups use the selected position as an index, so the two arrays must be in
 * the same order.
 */
package com.zentaFen.wz.sc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zentaFen.wz.sc.R;

/**
 * 搜（车辆）单类型选择框 
 */
public class PlateTypeSpinner extends Spinner {
	
	/** 鉴定车辆证件类型 - 二代身份证 */
	public static final int TYPE_SECOND_GENERATION_ID_CARDS = 0;
	/** 鉴定车辆证件类型 - 港澳通行证 */
	public static final int TYPE_HOME_VISIT_PERMIT = 2;
	/** 鉴定车辆证件类型 - MTPS */
	public static final int TYPE_MTPS = 3;
	/** 鉴定车辆证件类型 - 非内地以外的其他证件 */
	public static final int TYPE_OTHER_DOCUMENTS = 4;
	/** 鉴定车辆证件类型 - 因私护照 */
	public static final int TYPE_INTERNATIONAL_PASSPORT = 1;
	
	private Context mContext;
	
	/** 类型名称数组 */
	private String[] typeNameAry;
	/** 类型值数组 */
	private String[] typeValAry;
	
	public PlateTypeSpinner(Context context) {
		this(context, null);
	}
	
	public PlateTypeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		// 获取车牌类型数组
		typeNameAry = mContext.getResources().getStringArray(R.array.car_type_name);
		// typeValAry must be at least as long as typeNameAry, or picking a late item makes
		// getSelectedVal fail.
		typeValAry = mContext.getResources().getStringArray(R.array.car_type_val);
		
		// 设置adater
		setAdapter();
	}
	
	/** 设置spinner选择界面的下拉框样式 */
	protected void setAdapter() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				mContext, R.layout.spinner_text);
		adapter.setDropDownViewResource(
				android.R.layout.simple_spinner_dropdown_item);
		
		for (int i=0; i<typeNameAry.length; i++) {
			// Items are added in array order, so adapter position i matches index i in both
			// arrays.
			adapter.add(typeNameAry[i]);
		}
		
		setAdapter(adapter);
	}
	
	/** 获得当前选中类型的值 */
	public String getSelectedVal() {
		int iPos = getSelectedItemPosition();
		// With no selection the position is -1, and indexing the array then throws.
		return typeValAry[iPos];
	}
	
	/** 获得当前选中的证件类型名称 */
	public String getSelectedName() {
		int pos = getSelectedItemPosition();
		return typeNameAry[pos];
	}
	
}
