/*
 * Drives the in-app browser from the More menu: each entry opens the same screen with its own
 * title and a page path appended to the apps host of the server's domain. The FAQ flow also checks
 * that a tapped link is intercepted, fetched in the background and shown through
 * loadDataWithBaseURL, and that the refresh and home buttons reload and close the screen.
 */
package com.zentaFen.wz.sc.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.more.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BrowserActivityTest extends AppTestBase {

	@Test
	public void faqAndRecommendedAppsLoadTheirPagesFromTheConfiguredDomain() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, R.id.moreIntroBtn);
		BrowserActivity faq = startNext(more, BrowserActivity.class);
		assertEquals("常见问题", text(faq, R.id.titleTV));
		WebView webView = (WebView) faq.findViewById(R.id.webView);
		assertEquals("http://apps." + server.getDomain() + "/wz_faq_android.htm", shadowOf(webView).getLastLoadedUrl());
		// a tapped link is fetched off the main thread, then shown
		String link = "http://apps." + server.getDomain() + "/wz_parners_android.htm";
		// Returning true means the WebView does not load the link itself; the null right after
		// confirms the content arrives later from the background fetch.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
		waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		// The fetched page is shown with the link as its base URL, so relative links inside it
		// resolve against that link.
		assertEquals(link, shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("更多好用的应用即将上线"));
		click(faq, R.id.refreshBtn);
		// Refresh maps to exactly one WebView reload.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		click(faq, R.id.homeBtn);
		assertTrue(faq.isFinishing());

		click(more, R.id.moreRecomAppBtn);
		BrowserActivity apps = startNext(more, BrowserActivity.class);
		assertEquals("精品推荐", text(apps, R.id.titleTV));
		assertEquals("http://apps." + server.getDomain() + "/wz_parners_android.htm",
				shadowOf((WebView) apps.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
