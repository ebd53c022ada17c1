/*
 * Opens the About screen, reads the version label, and checks that the follow button starts an
 * ACTION_VIEW intent for the account's web address.
 */
package com.zentaFen.wz.sc.activity.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends AppTestBase {

	@Test
	public void showsVersionAndWeiboButtonOpensWeiboAddress() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本 1.2", text(about, R.id.about_tv_version));
		click(about, R.id.focusBtn);
		// Robolectric only records the started intent, so no browser has to exist for this check.
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://weibo.com/zentafen", intent.getDataString());
	}
}
