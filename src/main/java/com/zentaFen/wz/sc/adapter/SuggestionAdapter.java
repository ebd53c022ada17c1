/*
 * Shows a feedback conversation: position 0 is a fixed greeting built from the app name, and
 * positions 1 onward map to the SuggestionList entries. Each item picks one of two layouts by
 * isZentaFen(), and the final row gets extra bottom padding.
 */
package com.zentaFen.wz.sc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.Suggestion;
import com.zentaFen.wz.sc.obj.SuggestionList;

/**
 * 问题反馈列表：首条为初始提示，其后为已提交的意见
 */

public class SuggestionAdapter extends BaseAdapter 
{
	private SuggestionList suggestionList;
	private Suggestion initSuggestion;
	private LayoutInflater inflater;

	public SuggestionAdapter(Context context, SuggestionList suggestionList)
	{
		String appName = context.getResources().getString(R.string.app_name);
		String msg = context.getResources().getString(R.string.msg_init_suggestion, appName);
		this.suggestionList = suggestionList;
		this.initSuggestion = new Suggestion(Suggestion.USER_TYPE_ZENTAFEN, msg);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
	}

	@Override
	public int getCount()
	{
		int count = 0;
		
		// A null list counts as empty, so the total is never below 1.
		count += (suggestionList == null ? 0 : suggestionList.getSuggestionCount());
		
		count += 1;//初始的一条 Suggestion
		
		return count;
	}

	@Override
	public Suggestion getItem(int position)
	{
		// Shifts by one because of the greeting, e.g. position 3 reads list index 2; a null list
		// gives null for any position past 0.
		return position == 0 ? initSuggestion : (suggestionList == null ? null : suggestionList.getSuggestionAtIndex(position-1));
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Suggestion suggestion = getItem(position);
		
		View view;
		
		// convertView is ignored and a new view is inflated every time, so a recycled view of the
		// other layout is never reused for the wrong sender.
		if (suggestion.isZentaFen())
		{
			view = inflater.inflate(R.layout.suggestion_item_zentafen, null);
		}
		else
		{
			view = inflater.inflate(R.layout.suggestion_item_client, null);
		}
		
		TextView contentTV = (TextView)view.findViewById(R.id.contentTV);
		contentTV.setText(suggestion.getMessage());
		
		if (position == getCount()-1)
		{
			// Sets the bottom padding equal to the top padding for the last row only; e.g. with
			// one stored suggestion getCount is 2, so only position 1 gets it.
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingTop());
		}
		
		return view;
	}
}
