/*
 * Checks the push-message switch on the settings screen: it starts from the stored preference, and
 * each tap flips the checkbox, stores the new value, updates MessageServiceManager, broadcasts a
 * state-change intent carrying the value, and shows a toast counting down.
 */
package com.zentaFen.wz.sc.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.utils.MessageServiceManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferencesActivityTest extends AppTestBase {

	/**
	 * The push switch is the row at position 0, so clicking that row toggles it.
	 */
	private static void tap(PreferencesActivity settings) {
		ListView list = settings.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	@Test
	public void pushSwitchShowsStoredStateAndTogglingStoresBroadcastsAndCountsDown() throws Exception {
		// Writing false with commit before the screen is built makes the unchecked start come from
		// storage, not from the layout default.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_push_msg", false).commit();
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		CheckBoxPreference push = (CheckBoxPreference) settings.findPreference("pref_push_msg");
		assertFalse(push.isChecked());

		tap(settings);
		assertTrue(push.isChecked());
		assertTrue(MessageServiceManager.getInstance(app).isAllowReceiverPushMsg());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// Only the latest broadcast is inspected, as it is the one sent for this toggle.
		Intent last = broadcasts.get(broadcasts.size() - 1);
		assertEquals(MessageServiceManager.ACTION_MSG_SERVICE_STATE_CHANGE, last.getAction());
		assertTrue(last.getBooleanExtra(MessageServiceManager.ALLOW_PUSH_MESSAGE, false));
		// The toast text changes over time, so the test waits until the count it shows reaches 1.
		waitFor(() -> "正在开启消息提醒  1".equals(latestToast()));

		tap(settings);
		assertFalse(push.isChecked());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_push_msg", true));
		broadcasts = shadowOf(app).getBroadcastIntents();
		assertFalse(broadcasts.get(broadcasts.size() - 1).getBooleanExtra(MessageServiceManager.ALLOW_PUSH_MESSAGE, true));
		waitFor(() -> "正在关闭消息提醒  1".equals(latestToast()));
	}
}
