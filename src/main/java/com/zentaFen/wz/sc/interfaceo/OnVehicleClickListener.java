/*
 * Callback that receives the ViolationVehicle the user clicked.
 */
package com.zentaFen.wz.sc.interfaceo;

import com.zentaFen.wz.sc.obj.ViolationVehicle;

public interface OnVehicleClickListener {
	
	/**
	 * 点击车辆的回调
	 * @param vehicle
	 */
	public void onClickVehicle(ViolationVehicle vehicle);

}
