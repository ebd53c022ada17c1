/*
 * Represents one clickable region row in a mixed region list, building its view from a layout that
 * defaults to region_list_name. The row shows the local name, in a highlight colour when the
 * region's hot level is above zero, and the English name with an airport icon on its right when
 * the region is an airport; either text view is hidden when its name is empty. The selected flag
 * only changes the background and is read each time getView runs.
 */
package com.zentaFen.wz.sc.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.interfaceo.RegionItem;
import com.zentaFen.wz.sc.obj.Region;
import com.zentaFen.wz.sc.utils.StringUtils;

public class RegionInst implements RegionItem {

	private Region region;
	private int mResource;
	/**
	 * Read only in getView, so a change shows up only when the row view is built again.
	 */
	private boolean isSelected;

	public RegionInst(Region region){
		this(region, R.layout.region_list_name);
	}
	public RegionInst(Region region,int resouce){
		this.region=region;
		this.mResource=resouce;
	}
	@Override
	public Region getContent() {
		return this.region;
	}
	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public View getView(LayoutInflater inflater) {
		String name = this.region.getName();
		String nameEn = this.region.getNameEn();

		// A fresh layout is inflated on every call, so nothing from an earlier row has to be
		// reset; that is also why the background is only set for the selected case and never
		// cleared.
		LinearLayout mLinearLayout = (LinearLayout)inflater.inflate(mResource, null);

		TextView nameTV = (TextView)mLinearLayout.findViewById(R.id.regionNameTV);
		TextView nameEnTV = (TextView)mLinearLayout.findViewById(R.id.regionEnNameTV);

		if (!StringUtils.isEmpty(name))
		{
			nameTV.setText(this.region.getName());
			nameTV.setVisibility(View.VISIBLE);

			// Any positive hot level, e.g. 1 or 5, gives the same highlight; zero or a negative
			// value gives black.
			if (region.getHotLevel() > 0)
			{
				nameTV.setTextColor(Color.parseColor("#FF7F00"));
			}
			else
			{
				nameTV.setTextColor(Color.parseColor("#000000"));
			}
		}
		else
		{
			nameTV.setVisibility(View.GONE);
		}
		// Checked inline rather than through StringUtils.isEmpty; null and the empty string hide
		// the English name.
		if (nameEn != null && !"".equals(nameEn))
		{
			nameEnTV.setText(this.region.getNameEn());
			nameEnTV.setVisibility(View.VISIBLE);

			if (this.region.isAirport())
			{
				nameEnTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_airport, 0);
			}
			else
			{
				// Clears the right-hand drawable for non-airports.
				nameEnTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
		else
		{
			nameEnTV.setVisibility(View.GONE);
		}
		if(isSelected)
		{
			mLinearLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
		}

		return mLinearLayout;
	}
	@Override
	public String toString(){
		return this.region.toString();
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
