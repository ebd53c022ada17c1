/*
 * Tests the splash screen. It stores the app's hash code in the default preferences and fetches
 * the version from the stub server. Three seconds later it opens the vehicle screen, then the
 * update screen if the server reports a newer version. Without a network it shows a toast and
 * moves on at once.
 */
package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.activity.more.UpdateActivity;
import com.zentaFen.wz.sc.obj.Version;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoadingActivityTest extends AppTestBase {

	@Test
	public void launchStoresHashCodeAndGoesOnToVehicleScreenAfterThreeSeconds() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(app.getHashCode(), PreferenceManager.getDefaultSharedPreferences(app).getString("hashcode", null));

		waitFor(() -> app.getVersion() != null);
		assertEquals(false, app.getVersion().isNeedUpdate());
		// At 2900 ms nothing has been started yet; the next 100 ms reach the 3000 ms mark, when
		// the vehicle screen must be started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(loading).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		startNext(loading, VehicleActivity.class);
	}

	@Test
	public void newerServerVersionOpensUpdateScreenWithThatVersion() throws Exception {
		server.getVersion().put("vc", 13).put("vn", "1.3");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(() -> app.getVersion() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		startNext(loading, VehicleActivity.class);

		// The update screen follows the vehicle screen and is started later, so the test waits for
		// it instead of reading it straight away.
		waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
		Intent intent = shadowOf(loading).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		Version version = (Version) intent.getSerializableExtra("version");
		assertEquals("1.3", version.getLastVerName());
		assertEquals(13, version.getLastVerCode());
		// The current fields hold 1.2 and 12, while the latest fields hold the server's 1.3 and 13
		// set above.
		assertEquals("1.2", version.getCurVerName());
		assertEquals(12, version.getCurVerCode());
	}

	@Test
	public void noNetworkShowsAlertAndGoesOnAtOnce() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the network as unavailable.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("检测到您当前的网络不可用哦", latestToast());
		startNext(loading, VehicleActivity.class);
		assertNull(app.getVersion());
		// the delayed pass does not open the vehicle screen a second time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(loading).getNextStartedActivity());
	}
}
