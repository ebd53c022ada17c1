package com.zentaFen.wz.sc.interfaceo;

import com.zentaFen.wz.sc.obj.Region;

/**
 * A county-level pick hands back its parent region together with the chosen sub-region.
 */
public interface OnDJRegionPickListener {
	
	/**
	 * 地区选择回调
	 * @param region
	 */
	public void onRegionSelected(Region region);
	
	/**
	 * 县级选择回调
	 * @param region
	 * @param subRegion
	 */
	public void onSubRegionSelected(Region region, Region subRegion);
	

}
