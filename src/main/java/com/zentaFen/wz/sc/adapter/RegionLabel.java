/*
 * Non-clickable header row for the region list, showing a region's name in the city_list_label
 * layout or another one passed in, which needs a LinearLayout root holding a TextView with id
 * city_label.
 */
package com.zentaFen.wz.sc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.interfaceo.RegionItem;
import com.zentaFen.wz.sc.obj.Region;

public class RegionLabel implements RegionItem {

	private Region content;
	private int mResource;

	public RegionLabel(Region content) {
		this(content, R.layout.city_list_label);
	}
	
	public RegionLabel(Region content, int resouce) {
	    this.content = content;
	    mResource = resouce; 
	}

	@Override
	public Region getContent() {
		return this.content;
	}

	@Override
	public boolean isClickable() {
		// Returning false marks this row as a label rather than a choice in the list.
		return false;
	}

	@Override
	public View getView(LayoutInflater inflater) {
		LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(mResource, null);
		TextView mTextView = (TextView) mLinearLayout.findViewById(R.id.city_label);
		mTextView.setText(this.content.getName());
		return mLinearLayout;
	}

	@Override
	public String toString() {
		// An empty string, unlike RegionInst, which delegates to the region.
		return "";
	}

}
