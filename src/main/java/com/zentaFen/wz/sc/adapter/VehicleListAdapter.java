/*
 * Lists ViolationVehicle entries, each row with a plate-number button plus view and delete
 * buttons, and forwards taps to an OnVehicleOptListener supplied by the owner. Rows are recycled
 * through a ViewHolder kept as the view's tag. Each getView builds a new click listener capturing
 * that row's vehicle and sets it on all three buttons, so a recycled row reports the vehicle it
 * currently shows.
 */
package com.zentaFen.wz.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.ViolationVehicle;

import java.util.List;

public class VehicleListAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Receives every row action; the adapter keeps no other state about them.
	 */
	private OnVehicleOptListener mListener;
	/**
	 * The caller's list itself, assigned directly; later changes to it show once the owner asks
	 * the adapter to refresh.
	 */
	private List<ViolationVehicle> mList;

	public interface OnVehicleOptListener
	{
		public void onDeleteVehicle(ViolationVehicle vv);
		public void onEditVehicle(ViolationVehicle vv);
		public void onViewViolation(ViolationVehicle vv);
	}

	public VehicleListAdapter(Context cxt, OnVehicleOptListener l, List<ViolationVehicle> list)
	{
		mContext = cxt;
		mListener = l;
		mList = list;
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public ViolationVehicle getItem(int position)
	{
		// Same range as 0 <= position < getCount(); outside it, or with a null list, the result is
		// null.
		return (position >= 0 && position <= getCount()-1) ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViolationVehicle vv = getItem(position);

		ViewHolder holder;

		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.vehicle_list_item, null);
			holder = new ViewHolder(convertView);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// Final copy so the anonymous listener can reach this row's buttons.
		final ViewHolder listenerHolder = holder;

		View.OnClickListener l = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// One listener serves all three buttons and tells them apart by view id; each case
				// first moves focus to the tapped button from touch, then calls the matching
				// listener method.
				switch (v.getId())
				{
					case R.id.plateNoBtn:
					listenerHolder.plateNoBtn.requestFocusFromTouch();
					mListener.onEditVehicle(vv);
					break;
                    case R.id.viewBtn:
                    listenerHolder.viewBtn.requestFocusFromTouch();
					mListener.onViewViolation(vv);
					break;
                    case R.id.delBtn:
                    listenerHolder.delBtn.requestFocusFromTouch();
                    mListener.onDeleteVehicle(vv);
					break;
				}
			}
		};

		// Listeners are set on every bind; otherwise a reused row would keep a listener holding
		// the vehicle it showed before.
		holder.plateNoBtn.setText(vv.getVehicle().getPlateNoWithDot());
		holder.plateNoBtn.setOnClickListener(l);
		holder.viewBtn.setOnClickListener(l);
		holder.delBtn.setOnClickListener(l);

		return convertView;
	}

	private static class ViewHolder
	{
		public Button plateNoBtn;
        public Button viewBtn;
        public Button delBtn;

		public ViewHolder(View view)
		{
			plateNoBtn = (Button)view.findViewById(R.id.plateNoBtn);
            viewBtn = (Button)view.findViewById(R.id.viewBtn);
            delBtn = (Button)view.findViewById(R.id.delBtn);

			view.setTag(this);
		}
	}
}
