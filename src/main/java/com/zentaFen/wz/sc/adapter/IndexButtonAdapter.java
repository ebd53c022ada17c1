/*
 * Supplies a list or grid with one Button per letter from a string array, drawing the button whose
 * text equals the selected letter with the clicked background and every other button with the
 * plain one. The selected letter sits in a field that setSelectedFLetter replaces; that setter
 * does not notify the list, so visible buttons keep their old look until the list redraws them.
 */
package com.zentaFen.wz.sc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zentaFen.wz.sc.R;

public class IndexButtonAdapter extends BaseAdapter{

    private Context mContext;   
    /**
     * Letters shown in order; a null array gives a count of zero.
     */
    private String[] fletterAry;
    private String selectedFLetter;

    public IndexButtonAdapter(Context context, String[] fletterAry, String fletter) 
    {
        mContext = context;
        this.fletterAry = fletterAry;
        selectedFLetter = fletter;
    }

    public void setSelectedFLetter(String fletter) 
    {
    	selectedFLetter = fletter;
    }

    @Override
    public int getCount() 
    {
        return fletterAry == null ? 0 : fletterAry.length; 
    }

    @Override
    public String getItem(int position) {
        // Out-of-range positions, and every position when the array is null, yield null rather
        // than throwing.
        return (position >=0 && position < getCount()) ? fletterAry[position]: null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        String fletter = getItem(position);
        
        Button indexBtn = null;

        if (convertView == null) 
        {  
            indexBtn = new Button(mContext);  
            // New buttons are made non-focusable and non-clickable, so touches go to the
            // containing list's item handling instead of being consumed by the button.
            indexBtn.setFocusable(false);
            indexBtn.setClickable(false);
        } else 
        {  
        	indexBtn = (Button) convertView;  
        }  
        
        indexBtn.setText(fletter);
        
        // Both branches set a background, so a recycled button never keeps the previous letter's
        // highlight; the match is exact string equality, e.g. "B" against "b" is not selected.
        if (fletter.equals(selectedFLetter))
        	indexBtn.setBackgroundResource(R.drawable.city_fletter_clicked);
        else
        	indexBtn.setBackgroundResource(R.drawable.city_fletter);

        return indexBtn;
    }

}
