package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import com.zentaFen.wz.sc.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoadingActivityTest extends AppTestBase {

	@Test
	public void launchStoresHashCodeAndReachesVehicleScreen() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		String hashCode = PreferenceManager.getDefaultSharedPreferences(app).getString("hashcode", null);
		assertNotNull(hashCode);
		assertEquals(app.getHashCode(), hashCode);

		waitFor(() -> app.getVersion() != null);
		assertEquals("1.2", app.getVersion().getLastVerName());
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		startNext(loading, VehicleActivity.class);
	}
}
