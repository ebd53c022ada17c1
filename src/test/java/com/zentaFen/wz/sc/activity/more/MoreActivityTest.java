/*
 * Covers the More menu: the version label, which module buttons are shown, the screen each button
 * opens, the update check's dialog, toast and update screen, and the rate button's dependence on
 * an installed market. withMarketId wraps the application context so one string resource returns
 * another market id, letting Version.needUpdateDetection be checked for other builds without
 * rebuilding. The server's version map decides what an update check finds, and the answer stored
 * on the application changes menus opened afterwards.
 */
package com.zentaFen.wz.sc.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BrowserActivity;
import com.zentaFen.wz.sc.obj.Version;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MoreActivityTest extends AppTestBase {

	private static MoreActivity openMore() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	@Test
	public void showsInstalledVersionAndEachButtonOpensItsScreen() {
		MoreActivity more = openMore();
		assertEquals("V1.2", text(more, R.id.versionTV));
		// In the default build each of these optional views is visible.
		for (int id : new int[] { R.id.moreUpdateBtn, R.id.updateDriver, R.id.moreGradeBtn, R.id.gradeDriver, R.id.moreRecomAppBtn }) {
			assertEquals(View.VISIBLE, more.findViewById(id).getVisibility());
		}
		click(more, R.id.moreSuggestionBtn);
		startNext(more, SuggestionListActivity.class);
		click(more, R.id.moreAboutBtn);
		startNext(more, AboutActivity.class);
		click(more, R.id.settingsBtn);
		startNext(more, PreferencesActivity.class);
		click(more, R.id.moreIntroBtn);
		// Both browser entries start the same activity and differ only by extras: a title for one,
		// a page suffix for the other.
		assertEquals("常见问题", startNext(more, BrowserActivity.class).getIntent().getStringExtra("title"));
		click(more, R.id.moreRecomAppBtn);
		assertEquals("/wz_parners_android.htm", startNext(more, BrowserActivity.class).getIntent().getStringExtra("suffix"));
	}

	/** The app's context as a build for another market would see it. */
	private Context withMarketId(final String marketId) {
		final Resources res = app.getResources();
		// Only getResources is overridden; every other call reaches the real application.
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				// A new Resources over the same assets, metrics and configuration behaves like the
				// app's own except for the one overridden lookup.
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						// Only app_market_id is replaced; any other string id falls through to its
						// real value.
						return id == R.string.app_market_id ? marketId : super.getString(id);
					}
				};
			}
		};
	}

	@Test
	public void marketListsHideModules() throws Exception {
		// The default market id is not on the update-hiding list, so detection stays on.
		assertTrue(Version.needUpdateDetection(app));
		// the update list ("7") matches the end of the market id
		assertFalse(Version.needUpdateDetection(withMarketId("17")));
		// "71" ends in 1, not in 7, so detection stays on.
		assertTrue(Version.needUpdateDetection(withMarketId("71")));

		MoreActivity more = openMore();
		// isNeedTheModular hides a module when the id is listed; "19" does not count as "9" here,
		// unlike the suffix match above, and a null list hides nothing.
		assertFalse(more.isNeedTheModular(new String[] { "7", "9" }, "9"));
		assertTrue(more.isNeedTheModular(new String[] { "7", "9" }, "19"));
		assertTrue(more.isNeedTheModular(null, "9"));

		// once a check has run, the server's "ra" decides on the recommended apps
		server.getVersion().put("ra", false);
		click(more, R.id.moreUpdateBtn);
		// app.getVersion turning non-null marks that the check finished and stored the server's
		// answer.
		waitFor(() -> app.getVersion() != null);
		// A freshly opened menu reads the stored answer, so the change appears only on a new
		// screen.
		assertEquals(View.GONE, openMore().findViewById(R.id.moreRecomAppBtn).getVisibility());
	}

	@Test
	public void updateCheckShowsProgressThenLatestToastUpdateScreenOrError() throws Exception {
		MoreActivity more = openMore();
		click(more, R.id.moreUpdateBtn);
		// The progress dialog shows as soon as the button is clicked, before any reply.
		assertEquals("正在检查更新...", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.progressMsgTV));
		waitFor(() -> "您已安装最新版本，不需要更新".equals(latestToast()));
		// The dialog is dismissed once the result arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Raising version code and name above the installed ones makes the next check open the
		// update screen instead of the toast.
		server.getVersion().put("vc", 13).put("vn", "1.3");
		click(more, R.id.moreUpdateBtn);
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		UpdateActivity update = startNext(more, UpdateActivity.class);
		assertEquals("发现新版本：1.3", text(update, R.id.updateTitleTV));

		// With the server down the same button ends in the error toast.
		server.stop();
		click(more, R.id.moreUpdateBtn);
		waitFor(() -> "检查更新出现异常，请稍后再试".equals(latestToast()));
	}

	@Test
	public void gradeOpensTheMarketWhenOneIsInstalledElseToast() {
		MoreActivity more = openMore();
		click(more, R.id.moreGradeBtn);
		// With no activity able to handle a market intent, the button falls back to a toast.
		assertEquals("抱歉，尚未检测到电子市场", latestToast());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.market";
		info.activityInfo.name = "Market";
		// Registering a resolver for the exact details URI of this package makes the intent
		// resolvable, and the next click starts it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
		click(more, R.id.moreGradeBtn);
		assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
	}
}
