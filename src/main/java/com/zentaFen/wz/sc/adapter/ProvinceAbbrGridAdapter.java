/*
 * Fills a grid with entries from a ProvinceAbbrs collection, each cell showing a name and its
 * abbreviation. The abbreviation given to the constructor marks the selected cell, which gets the
 * link colour and a selected background, while every other cell gets black text and no background.
 * Cells are recycled through a ViewHolder stored as the view's tag, so getView inflates the layout
 * only when the grid supplies no old view.
 */
package com.zentaFen.wz.sc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.ProvinceAbbr;
import com.zentaFen.wz.sc.obj.ProvinceAbbrs;

public class ProvinceAbbrGridAdapter extends BaseAdapter
{
	private Context mContext;
	private ProvinceAbbrs mProvinceAbbrList;
	/**
	 * Abbreviation of the selected entry, compared against each item's getAbbr(); it is fixed at
	 * construction, with no setter.
	 */
	private String mProvinceAbbr;

	public ProvinceAbbrGridAdapter(Context context, ProvinceAbbrs provinceAbbrList, String provinceAbbr) 
	{
		mContext = context;
		mProvinceAbbrList = provinceAbbrList;
		mProvinceAbbr = provinceAbbr;
	}

	@Override
	public int getCount()
	{
		return mProvinceAbbrList == null ? 0 : mProvinceAbbrList.getProvinceAbbrCount();
	}

	@Override
	public ProvinceAbbr getItem(int idx)
	{
		// Index bounds are not checked here; the index goes straight to getProvinceAbbr.
		return mProvinceAbbrList == null ? null : mProvinceAbbrList.getProvinceAbbr(idx);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProvinceAbbr provinceAbbr = getItem(position);

		ViewHolder holder;

		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so layout parameters declared on the item layout's root
			// are not applied from the grid.
			convertView = inflater.inflate(R.layout.province_abbr_grid_item, null);
			holder = new ViewHolder(convertView);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.nameTV.setText(provinceAbbr.getName());
		holder.abbrTV.setText(provinceAbbr.getAbbr());
		
		// equals is called on the item's abbreviation, so a null mProvinceAbbr simply matches
		// nothing.
		if (provinceAbbr.getAbbr().equals(mProvinceAbbr))
		{
			int color =mContext.getResources().getColor(R.color.color_link_txt);
			holder.nameTV.setTextColor(color);
			holder.abbrTV.setTextColor(color);
			holder.itemView.setBackgroundResource(R.drawable.bg_selected);
		}
		else
		{
			// A recycled view may still carry the selected look.
			holder.nameTV.setTextColor(Color.BLACK);
			holder.abbrTV.setTextColor(Color.BLACK);
			// Resource id 0 removes the background altogether.
			holder.itemView.setBackgroundResource(0);
		}

		return convertView;
	}

	/**
	 * Looks up the two text views once per inflated cell and registers itself as the view's tag,
	 * which is what getView reads back on reuse.
	 */
	private static class ViewHolder
	{
		public TextView nameTV;
		public TextView abbrTV;
		public View itemView;

		public ViewHolder(View view)
		{
			nameTV = (TextView)view.findViewById(R.id.nameTV);
			abbrTV = (TextView)view.findViewById(R.id.abbrTV);
			itemView = view;
			view.setTag(this);
		}
	}
}
