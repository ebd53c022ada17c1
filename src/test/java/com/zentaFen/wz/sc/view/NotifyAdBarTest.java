/*
 * Tests the notify bar, a WebView strip on the vehicle and violation-list screens that depends on
 * the notify URL returned by the version check. checkVersion launches LoadingActivity and waits
 * until the app holds a version. Each test then opens screens through AppTestBase helpers and
 * checks the bar's visibility and the URL its WebView last loaded.
 */
package com.zentaFen.wz.sc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.LoadingActivity;
import com.zentaFen.wz.sc.activity.VehicleActivity;
import com.zentaFen.wz.sc.activity.ViolationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotifyAdBarTest extends AppTestBase {

	private void checkVersion() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		waitFor(() -> app.getVersion() != null);
	}

	private static WebView webView(Activity activity) {
		return (WebView) activity.findViewById(R.id.notifyAdBar).findViewById(R.id.webView);
	}

	@Test
	public void notifyUrlFromVersionCheckShowsTheBarOnVehicleAndViolationScreensAndCloseHidesIt() throws Exception {
		server.getVersion().put("notify", true);
		checkVersion();
		String url = "http://apps." + server.getDomain() + "/notify.htm";

		VehicleActivity vehicle = openVehicleScreen();
		assertEquals(View.VISIBLE, vehicle.findViewById(R.id.notifyAdBar).getVisibility());
		assertEquals(url, shadowOf(webView(vehicle)).getLastLoadedUrl());

		ViolationListActivity list = searchViolations(vehicle, "A12345", "LSKHC6RA6HS820058", "A2301567");
		View bar = list.findViewById(R.id.notifyAdBar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		WebView webView = webView(list);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		// The test fires onPageFinished through the shadow's WebViewClient, then waits for the
		// close button to become visible before clicking it.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		waitFor(() -> bar.findViewById(R.id.closeBtn).getVisibility() == View.VISIBLE);
		bar.findViewById(R.id.closeBtn).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void noNotifyUrlHidesTheBar() throws Exception {
		// Notify is left as the data file has it. When it is false, the version reply's au is an
		// empty string, and the bar is expected to stay gone.
		checkVersion();
		assertEquals(View.GONE, openVehicleScreen().findViewById(R.id.notifyAdBar).getVisibility());
	}
}
