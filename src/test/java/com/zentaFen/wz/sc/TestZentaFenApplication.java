package com.zentaFen.wz.sc;

/**
 * The manifest's application for Robolectric. Robolectric calls onTerminate at the end of every
 * run, which a device never does, and the app's onTerminate ends the process; that call alone is
 * left out here.
 */
public class TestZentaFenApplication extends ZentaFenApplication {

	@Override
	public void onTerminate() {
	}
}
