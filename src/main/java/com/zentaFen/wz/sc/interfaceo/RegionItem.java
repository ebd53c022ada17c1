/*
 * A list entry that exposes its Region, inflates its own view and says whether it is clickable.
 */
package com.zentaFen.wz.sc.interfaceo;

import android.view.LayoutInflater;
import android.view.View;

import com.zentaFen.wz.sc.obj.Region;

public interface RegionItem {
	public Region getContent();
	
	public View getView(LayoutInflater mInflater);
	
	public boolean isClickable();


}
