/*
 * Callbacks for slides in four directions on an activity, plus a default minimum slide velocity.
 */
package com.zentaFen.wz.sc.interfaceo;

public interface OnActivityGestureListener {
	
	/**默认滑动速度下界限*/
	public static final float DEFAULT_VELOCITY = 180;
	
	
	/**顶部滑动*/
	public void onTopSlide();

	/**底部滑*/
	public void onBottomSlide();

	/**右滑*/
	public void onRightSlide();

	/**左滑*/
	public void onLeftSlide();

}
