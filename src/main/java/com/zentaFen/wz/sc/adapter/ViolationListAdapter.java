/*
 * Lists the violations loaded so far for a single ViolationVehicle, one row per violation with
 * time, place, description, fine, mark, a 1-based index and, when present, a code. Count and items
 * come straight from the vehicle, so after more violations are loaded into it, refreshing the list
 * shows the extra rows. Rows are recycled through a ViewHolder stored as the view's tag, and
 * getView inflates the layout only when no old view is supplied.
 */
package com.zentaFen.wz.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.Violation;
import com.zentaFen.wz.sc.obj.ViolationVehicle;

public class ViolationListAdapter extends BaseAdapter
{

	private Context mContext;
	private ViolationVehicle mViolationVehicle;

	public ViolationListAdapter(Context context, ViolationVehicle violationVehicle)
	{
		mContext = context;
		mViolationVehicle = violationVehicle;
	}

	@Override
	public int getCount()
	{
		// The count is the vehicle's loaded violation count; a null vehicle gives zero.
		return mViolationVehicle == null ? 0 : mViolationVehicle.getLoadedViolationCount();
	}

	@Override
	public Violation getItem(int idx)
	{
		// No bounds check here; the index goes straight to getViolation.
		return mViolationVehicle != null ? mViolationVehicle.getViolation(idx) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Violation vInfo = getItem(position);

		ViewHolder holder;

		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.violation_info_list_item, null);
			holder = new ViewHolder(convertView);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.datetimeTV.setText(vInfo.getDatetime());
		holder.addrTV.setText(vInfo.getAddr());
		holder.descTV.setText(vInfo.getDesc());
		holder.fineTV.setText(String.valueOf(vInfo.getFine()));
		holder.markTV.setText(String.valueOf(vInfo.getMark()));
		// Index is position plus one, so the first row shows 1 and the tenth shows 10.
		holder.indexTV.setText(String.valueOf(position+1));

        // The label and the value are both set visible or gone on every bind, so a recycled row
        // that showed a code does not keep it for a violation without one.
        if (vInfo.hasCode())
        {
            holder.illegalCodeTV.setText(vInfo.getCodeLink());
            holder.illegalCodeLblTV.setVisibility(View.VISIBLE);
            holder.illegalCodeTV.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.illegalCodeLblTV.setVisibility(View.GONE);
            holder.illegalCodeTV.setVisibility(View.GONE);
        }

		return convertView;
	}

	private static class ViewHolder
	{
		public TextView datetimeTV;
		public TextView addrTV;
		public TextView descTV;
		public TextView fineTV;
		public TextView markTV;
        /**
         * Label for the code, shown and hidden together with illegalCodeTV.
         */
        public TextView illegalCodeLblTV;
		public TextView illegalCodeTV;
		public TextView indexTV;

		public ViewHolder(View view)
		{
			datetimeTV = (TextView)view.findViewById(R.id.datetimeTV);
			addrTV = (TextView)view.findViewById(R.id.addrTV);
			descTV = (TextView)view.findViewById(R.id.descTV);
			fineTV = (TextView)view.findViewById(R.id.fineTV);
			markTV = (TextView)view.findViewById(R.id.markTV);
            illegalCodeLblTV = (TextView)view.findViewById(R.id.illegalCodeLblTV);
			illegalCodeTV = (TextView)view.findViewById(R.id.illegalCodeTV);
			// Bound to the layout id indxTV.
			indexTV = (TextView)view.findViewById(R.id.indxTV);

			view.setTag(this);
		}
	}
}
