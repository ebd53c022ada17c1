/*
 * Exercises MessageService through its intent actions: START schedules two repeating alarms and
 * STOP cancels them, DETECT_MESSAGE turns an unread reply into a notification that opens the
 * feedback screen, and DETECT_VERSION notifies of a newer version only in an evening window and
 * once per day, remembered in the checkVerDate preference. setLocalHour moves the default time
 * zone so the clock reads a chosen local hour, and the @After method restores the zone saved when
 * the test object was created.
 */
package com.zentaFen.wz.sc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.activity.more.SuggestionListActivity;
import com.zentaFen.wz.sc.activity.more.UpdateActivity;
import com.zentaFen.wz.sc.obj.Version;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

public class MessageServiceTest extends AppTestBase {

	/**
	 * Captured at construction, before any test changes the default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(zone);
	}

	/** Puts the device's clock at the given hour of the day by its time zone. */
	private static void setLocalHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks the offset in -12..11 that turns the current UTC hour into the wanted hour; with
		// UTC at 3 and 19 wanted, (19 - 3 + 12) mod 24 = 4, minus 12 gives -8, and 3 - 8 wraps to
		// 19 on the previous day.
		int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
		// Formats as "GMT-08:00"; only whole hours shift, so the minutes of the clock stay as they
		// are.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	private static ServiceController<MessageService> deliver(ServiceController<MessageService> service, String action) {
		// Delivers the intent through onStartCommand with flags 0 and start id 1.
		return service.withIntent(new Intent(action)).startCommand(0, 1);
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void startSetsBothAlarmsAndStopCancelsThem() {
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		deliver(service, "com.zentaFen.action.START");
		assertEquals(2, alarms().getScheduledAlarms().size());
		// messages hourly off wifi, versions every two hours
		assertEquals(60 * 60 * 1000 * 3, alarms().getScheduledAlarms().get(0).interval + alarms().getScheduledAlarms().get(1).interval);
		deliver(service, "com.zentaFen.action.STOP");
		assertEquals(0, alarms().getScheduledAlarms().size());
		// also when the stop reaches a new instance, the process having been killed meanwhile
		deliver(service, "com.zentaFen.action.START");
		deliver(Robolectric.buildService(MessageService.class).create(), "com.zentaFen.action.STOP");
		assertEquals(0, alarms().getScheduledAlarms().size());
	}

	@Test
	public void messageAlarmWithUnreadReplyNotifiesAndOpensFeedback() throws Exception {
		server.addReply(IMEI, "您反馈的问题已处理");
		deliver(Robolectric.buildService(MessageService.class).create(), "com.zentaFen.action.DETECT_MESSAGE");
		waitFor(() -> notification() != null);
		assertEquals("您反馈的问题已处理", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(SuggestionListActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void versionAlarmChecksOncePerDayInsideTheEveningWindow() throws Exception {
		server.getVersion().put("vc", 13).put("vn", "1.3");
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		setLocalHour(10);
		// At 10 local time the check falls outside the evening window.
		deliver(service, "com.zentaFen.action.DETECT_VERSION");
		// time enough for a check to come back, had one been asked
		Thread.sleep(500);
		waitFor(() -> true);
		assertNull(notification());

		setLocalHour(19);
		// At 19 the check runs, and the newer version yields a notification that opens the update
		// screen with the Version as an extra.
		deliver(service, "com.zentaFen.action.DETECT_VERSION");
		waitFor(() -> notification() != null);
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(UpdateActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1.3", ((Version) open.getSerializableExtra("version")).getLastVerName());
		Calendar now = Calendar.getInstance();
		// The stored date uses Calendar.MONTH, which counts January as 0, joined with hyphens.
		assertEquals(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DATE),
				PreferenceManager.getDefaultSharedPreferences(app).getString("checkVerDate", null));

		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// A second check on the same day is blocked by the stored date, so no notification
		// appears.
		deliver(service, "com.zentaFen.action.DETECT_VERSION");
		Thread.sleep(500);
		waitFor(() -> true);
		assertNull(notification());
	}
}
