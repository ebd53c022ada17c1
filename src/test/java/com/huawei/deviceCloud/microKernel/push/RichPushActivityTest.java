/*
 * Checks that RichPushActivity shows a page built from the intent's msg extra as the first child
 * of its content view. It also checks that the page receives every activity lifecycle step in
 * order, reading the page's calls back from log entries under the RichPushPage tag.
 */
package com.huawei.deviceCloud.microKernel.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaFen.wz.sc.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class RichPushActivityTest extends AppTestBase {

	private static List<String> pageCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RichPushPage")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void hostsThePluginPageAndForwardsItsLifecycle() {
		Intent intent = new Intent(app, RichPushActivity.class).putExtra("msg", "您的车辆有新的违章记录");
		ActivityController<RichPushActivity> controller = Robolectric.buildActivity(RichPushActivity.class, intent).setup();
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		TextView page = (TextView) content.getChildAt(0);
		assertEquals("您的车辆有新的违章记录", page.getText().toString());
		// Runs a pause, stop and restart cycle before destroying, so onStart and onResume must
		// each appear twice in the expected list.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onStart", "onResume", "onPause", "onStop", "onDestroy"), pageCalls());
	}
}
