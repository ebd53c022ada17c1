package com.zentaFen.wz.sc.interfaceo;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Menu callbacks: onCreate fills the given menu, and onSelect receives the item the user picked
 * from it.
 */
public interface Menuable {
	
	/**
	 * 创建菜单
	 * @param menu
	 */
	public void onCreate(Menu menu);
	
	/**
	 * 选择菜单项后
	 * @param item
	 */
	public void onSelect(MenuItem item);
}
