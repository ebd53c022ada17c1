/*
 * Tests the vehicle form screen against the stub server. It covers the field checks and their
 * order, the search intent and what is kept for the next launch, and the history panel with edit,
 * view and delete. It also covers dragging the form, pressing back twice to exit, and the push
 * set-up that runs a second after the screen opens.
 */
package com.zentaFen.wz.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.ProvinceAbbr;
import com.zentaFen.wz.sc.obj.Vehicle;
import com.zentaFen.wz.sc.obj.ViolationVehicle;
import com.zentaFen.wz.sc.utils.MessageServiceManager;
import com.zentaFen.wz.sc.view.PlateTypeSpinner;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VehicleActivityTest extends AppTestBase {

	@Test
	public void formIsCheckedInOrderThenSearchedAndSavedForNextLaunch() throws Exception {
		VehicleActivity vehicle = openVehicleScreen();
		// Empty fields are checked plate number first, then frame number, then engine number. An
		// engine number of one space counts as empty, and no search starts while any check fails.
		search(vehicle, "", "", "");
		assertEquals("请输入车牌号码", latestToast());
		search(vehicle, "a12345", "", "");
		assertEquals("请输入车架号（车辆识别代号）", latestToast());
		search(vehicle, "a12345", "LSKHC6RA6HS820058", " ");
		assertEquals("请输入发动机号", latestToast());
		assertNull(shadowOf(vehicle).getNextStartedActivity());

		// The lower-case plate "a12345" is sent upper-cased behind the abbreviation already on the
		// button, together with plate type 02 and province id 51.
		search(vehicle, "a12345", "LSKHC6RA6HS820058", "A2301567");
		Intent intent = shadowOf(vehicle).getNextStartedActivity();
		assertEquals(ViolationListActivity.class.getName(), intent.getComponent().getClassName());
		Vehicle searched = ((ViolationVehicle) intent.getSerializableExtra(VehicleActivity.KEY_VIOLATION_VEHICLE)).getVehicle();
		assertEquals("川A12345", searched.getPlateNo());
		assertEquals("02", searched.getPlateType());
		assertEquals("51", searched.getProvinceId());
		assertEquals("小型汽车", new PlateTypeSpinner(vehicle).getSelectedName());

		// A new instance fills the form from the last search.
		Activity next = Robolectric.buildActivity(VehicleActivity.class).setup().get();
		assertEquals("川", text(next, R.id.plateNo1Btn));
		assertEquals("A12345", text(next, R.id.plateNo2ET));
		assertEquals("LSKHC6RA6HS820058", text(next, R.id.vinET));
		assertEquals("A2301567", text(next, R.id.motorNoET));
	}

	/** Searches with the abbreviation picked on the abbreviation screen. */
	private static void searchAs(VehicleActivity vehicle, ProvinceAbbr abbr, String plateNo2, String vin, String motorNo)
			throws Exception {
		// Clicking the abbreviation button starts the picker, and the picker's result is then
		// faked with the given abbreviation instead of running it.
		click(vehicle, R.id.plateNo1Btn);
		shadowOf(vehicle).receiveResult(shadowOf(vehicle).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("selectedProvinceAbbr", abbr));
		searchViolations(vehicle, plateNo2, vin, motorNo);
	}

	private static View row(VehicleActivity vehicle, int position) {
		ListView list = (ListView) vehicle.findViewById(R.id.historyListV);
		// Builds the row view fresh from the adapter without a convertView, so its texts reflect
		// the adapter's data at that moment.
		return list.getAdapter().getView(position, null, list);
	}

	private static int leftMargin(Activity vehicle) {
		// The form's left margin is how the screen slides. It is 0 at rest, minus the history
		// panel's width when the panel is open, and negative while dragged.
		return ((RelativeLayout.LayoutParams) vehicle.findViewById(R.id.currentRLayout).getLayoutParams()).leftMargin;
	}

	@Test
	public void historyListsSearchedVehiclesAndEditsViewsAndDeletesThem() throws Exception {
		VehicleActivity first = openVehicleScreen();
		searchAs(first, new ProvinceAbbr("11", "北京", "京"), "B66666", "LGBF5AE07BR012345", "SD1234");
		searchAs(first, new ProvinceAbbr("51", "四川", "川"), "A12345", "LSKHC6RA6HS820058", "A2301567");

		// A second instance reads both saved vehicles, with the Beijing one in the first row.
		final VehicleActivity vehicle = openVehicleScreen();
		assertEquals("共查询过 2 辆车", text(vehicle, R.id.hitoryTitleTV));
		assertEquals("历史车牌(2)", text(vehicle, R.id.historyBtn));
		assertEquals("京B•66666", text(row(vehicle, 0), R.id.plateNoBtn));

		// The history button slides the form left by the panel's width, and back slides it home
		// again.
		click(vehicle, R.id.historyBtn);
		final int width = vehicle.findViewById(R.id.historyRLayout).getWidth();
		waitFor(() -> leftMargin(vehicle) == -width);
		vehicle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> leftMargin(vehicle) == 0);

		// edit: the form shows the other province's vehicle, abbreviation included
		row(vehicle, 0).findViewById(R.id.plateNoBtn).performClick();
		assertEquals("京", text(vehicle, R.id.plateNo1Btn));
		assertEquals("B66666", text(vehicle, R.id.plateNo2ET));
		assertEquals("LGBF5AE07BR012345", text(vehicle, R.id.vinET));
		click(vehicle, R.id.searchBtn);
		Intent searched = shadowOf(vehicle).getNextStartedActivity();
		// The search uses the edited row's province, giving 京B66666 rather than the Sichuan plate
		// the form showed before.
		assertEquals("京B66666", ((ViolationVehicle) searched.getSerializableExtra("violationVehicle")).getVehicle().getPlateNo());

		row(vehicle, 1).findViewById(R.id.viewBtn).performClick();
		Intent viewed = shadowOf(vehicle).getNextStartedActivity();
		assertEquals("川A12345", ((ViolationVehicle) viewed.getSerializableExtra("violationVehicle")).getVehicle().getPlateNo());

		// Deleting replaces the adapter, so the wait compares the adapter's identity against the
		// old one.
		final ListAdapter before = ((ListView) vehicle.findViewById(R.id.historyListV)).getAdapter();
		row(vehicle, 0).findViewById(R.id.delBtn).performClick();
		waitFor(() -> ((ListView) vehicle.findViewById(R.id.historyListV)).getAdapter() != before);
		assertEquals(1, ((ListView) vehicle.findViewById(R.id.historyListV)).getAdapter().getCount());
		assertEquals("共查询过 1 辆车", text(vehicle, R.id.hitoryTitleTV));
	}

	@Test
	public void dragMovesTheFormWithTheFinger() {
		VehicleActivity vehicle = Robolectric.buildActivity(VehicleActivity.class).setup().get();
		// Calls onDown and onScroll directly with null events. Three steps of 10 pixels with
		// positive distanceX give a left margin of -30.
		vehicle.onDown(null);
		for (int i = 0; i < 3; i++) {
			vehicle.onScroll(null, null, 10f, 0f);
		}
		assertEquals(-30, leftMargin(vehicle));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		ActivityController<VehicleActivity> controller = Robolectric.buildActivity(VehicleActivity.class).setup();
		VehicleActivity vehicle = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows a toast. The second starts
		// VehicleActivity itself with an exit intent, which finishes the screen once delivered
		// through newIntent.
		assertTrue(vehicle.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次返回键退出", latestToast());
		assertNull(shadowOf(vehicle).getNextStartedActivity());

		assertTrue(vehicle.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		Intent exit = shadowOf(vehicle).getNextStartedActivity();
		assertEquals(VehicleActivity.class.getName(), exit.getComponent().getClassName());
		controller.newIntent(exit);
		assertTrue(vehicle.isFinishing());
	}

	/**
	 * Opens a new vehicle screen and runs one second of looper time. It then checks that the push
	 * channel refresh broadcast, the last-check time, the push feature flag and a device token are
	 * either all present or all absent, and returns which.
	 */
	private boolean pushSetUpRuns() {
		Robolectric.buildActivity(VehicleActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		boolean refreshed = false;
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			refreshed |= "com.huawei.android.push.intent.REFRESH_PUSH_CHANNEL".equals(broadcast.getAction());
		}
		SharedPreferences push = app.getSharedPreferences("PushPluginInfo", 0);
		boolean checked = app.getSharedPreferences("PushCheckInterval", 0).getLong("lastcheck", 0) > 0;
		assertEquals(refreshed, checked);
		assertEquals(refreshed, push.getBoolean("feature_push", false));
		assertEquals(refreshed, push.getString("device_token", null) != null);
		return refreshed;
	}

	@Test
	public void pushIsSetUpASecondAfterTheScreenOpensWhenAllowed() {
		assertTrue(pushSetUpRuns());
		SharedPreferences push = app.getSharedPreferences("PushPluginInfo", 0);
		// The push tags carry the IMEI set in AppTestBase, the app's version name and the market
		// id.
		assertEquals(IMEI, push.getString("tag_IMEI", null));
		assertEquals("1.2", push.getString("tag_version_name", null));
		assertEquals("3", push.getString("tag_market_id", null));
	}

	@Test
	public void pushIsNotSetUpWhenTurnedOff() {
		// Turning push messages off through MessageServiceManager before the screen opens must
		// prevent all four signs of set-up.
		MessageServiceManager.getInstance(app).setAllowReceiverPushMsg(false);
		assertFalse(pushSetUpRuns());
	}
}
