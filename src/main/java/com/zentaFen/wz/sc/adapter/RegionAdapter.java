/*
 * List adapter over RegionItem objects in which each item builds its own row view and decides
 * whether it is clickable. This lets letter header rows and region rows share one list.
 */
package com.zentaFen.wz.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentaFen.wz.sc.interfaceo.RegionItem;

import java.util.ArrayList;

/**
 * 地区列表：字母标签行与地区行，只有可点击的地区行可选
 */
public class RegionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<RegionItem> mList;

	public RegionAdapter(Context context, ArrayList<RegionItem> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RegionItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled convertView is not used, so each call gets a fresh row from the item.
		return getItem(position).getView(mInflater);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes ListView ask isEnabled for each row, so header rows cannot be selected.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).isClickable();
	}
}
