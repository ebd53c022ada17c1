/*
 * Intercepts every link the WebView would follow and fetches it with an HTTP GET on a background
 * thread. It then routes the response by status and Content-Type: package and binary types go to
 * an external ACTION_VIEW handler, and HTML, plain text and RTF bodies are loaded into the
 * WebView. Any other type gets a fixed "unsupported" page. A shared isURLOk flag records failures
 * from error callbacks, 4xx/5xx statuses, null responses or exceptions. onPageFinished reads that
 * flag to show or hide the view and to call the onSuccess/onFailure hooks, and retry resets it.
 */
package com.zentaFen.wz.sc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SelfWVClient extends WebViewClient {
	private static final String TAG = "SelfWVClient";

	private Context mContext;
	/**
	 * Written by the worker thread, onReceivedError and retry, and read by onPageFinished. It is
	 * set true again by retry or by a later fetch that returns a body.
	 */
	private boolean isURLOk = true;
	/**
	 * Content types matched by substring that are opened outside the WebView.
	 */
	private String[] brownserContentTypeAry = {"application/vnd.android.package-archive", "application/octet-stream", "application/zip"};
	/**
	 * Content types whose body is read and rendered inside the WebView.
	 */
	private String[] webviewContentTypeAry = {"application/rtf", "text/html", "text/plain"};
	
	
	public SelfWVClient(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Visibility follows the flag as it stands when the page finishes. The empty hooks let
	 * subclasses react.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ZZCDebug.i(TAG, "onPageFinished()... ["+ isURLOk + "]");
		if (isURLOk) {
			view.setVisibility(View.VISIBLE);
			onSuccess();
		} else {
			view.setVisibility(View.INVISIBLE);
			onFailure();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		ZZCDebug.i(TAG, "onReceivedError()... ["+ errorCode +"="+ description +"]");
		isURLOk = false;
	}
	
	
	/**
	 * Returning true stops the WebView from loading the link itself, and results come back later
	 * through view.post. A failure here only sets the flag, which takes effect at the next
	 * onPageFinished.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// The link is fetched on a worker thread, and the WebView is only touched on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String code = "";
				InputStream is = null;
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse response = httpclient.execute(httpGet);
					if (response != null) {
						code = String.valueOf(response.getStatusLine().getStatusCode());
						// The status is checked as text. For example, 404 becomes "404", which
						// starts with "4", so it is a failure, while 200 moves on to content-type
						// routing. If the entity is null, nothing is loaded.
						if (code.startsWith("4") || code.startsWith("5")) {
							isURLOk = false;
						} else {
							HttpEntity entity = response.getEntity();
							if( entity != null ) {
								isURLOk = true;
								Header contentTypeHeader = entity.getContentType();
						
								// A missing Content-Type still goes to the browser when the URL
								// ends in .apk. Any other missing type falls through to the
								// unsupported page.
								if ((contentTypeHeader == null && url.endsWith(".apk")) 
										|| (null != contentTypeHeader && inBrownserContentTypeAry(contentTypeHeader.getValue()))) {
									openWithBrownser(url);
								} else if (null != contentTypeHeader && inWebviewContentTypeAry(contentTypeHeader.getValue())) {
									is = entity.getContent();
									// The whole body is read into memory on this thread and
									// decoded with new String. Using url as the base URL makes
									// relative links resolve against the original page.
									final String content = new String(IOUtils.readBuffer(is));
									view.post(new Runnable() {
										@Override
										public void run() {
											WebSettings settings = view.getSettings();
											settings.setDefaultTextEncodingName("UTF-8");
											view.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
										}
									});
								} else {
									final String not_supported = "<html><body><h4>很抱歉，不支持该资源类型哦！</h4></body></html>";
									view.post(new Runnable() {
										@Override
										public void run() {
											view.loadData(not_supported, "text/html", "utf-8");
										}
									});
								}
							}
						}
					} else {
						isURLOk = false;
					}

				} catch (Exception e) {
					isURLOk = false;
				} finally {
					// The stream is only opened in the WebView branch, and it is closed here
					// whatever the outcome.
					if( is != null ) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				ZZCDebug.i(TAG, url +" shouldOverrideUrlLoading()... ["+ code +"]");
			}
		}).start();
		return true;
	}

	public boolean inBrownserContentTypeAry(String ct) {
		return inContentTypeAry(ct, brownserContentTypeAry);
	}
	
	public boolean inWebviewContentTypeAry(String ct) {
		return inContentTypeAry(ct, webviewContentTypeAry);
	}
	
	/**
	 * Matches when the header value equals or contains an entry. For example, "text/html;
	 * charset=utf-8" contains "text/html". Null or empty input returns false.
	 */
	protected boolean inContentTypeAry(String ct, String[] ctAry){
		boolean result = false;
		
		if (null != ct && !"".equals(ct) && null != ctAry) {
			for (String contentType : ctAry) {
				if( ct.equals(contentType) || ct.contains(contentType)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Empty hooks for subclasses, called from onPageFinished on the UI thread.
	 */
	protected void onSuccess() { }
	
	protected void onFailure() { }
	
	/**
	 * Call this before reloading after a failure. Otherwise the stale false makes the next
	 * onPageFinished hide the view again.
	 */
	public void retry() {
		isURLOk = true;
	}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW. It is called from the worker thread.
	 */
	protected void openWithBrownser(String url) {
		Uri uri = Uri.parse(url);             			
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		mContext.startActivity(intent);
	}

}
