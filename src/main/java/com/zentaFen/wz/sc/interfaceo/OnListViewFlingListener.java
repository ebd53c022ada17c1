package com.zentaFen.wz.sc.interfaceo;

import android.view.MotionEvent;

/**
 * Left and right flings pass the horizontal scroll distance. onFlingOver passes the final motion
 * event.
 */
public interface OnListViewFlingListener {
	
	/**左滑*/
	public void onFlingLeft(float distanceX);
	
	/**右滑*/
	public void onFlingRight(float distanceX);
	
	/**滑动结束*/
	public void onFlingOver(MotionEvent e);
	
}
