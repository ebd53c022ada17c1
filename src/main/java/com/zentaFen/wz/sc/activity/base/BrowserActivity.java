/*
 * Shows a web page inside the app. It reads title, prefix and suffix from the intent extras and
 * builds the address with HttpAssist from those parts plus the application's API server argument.
 * The home button leaves through goHome and the refresh button reloads the current page.
 */
package com.zentaFen.wz.sc.activity.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.utils.HttpAssist;
import com.zentaFen.wz.sc.utils.SelfWVClient;

/**
 * 应用内浏览器：显示 http://prefix.(第一个接口域名)suffix 的网页。
 * Intent 参数：title 标题，prefix 域名前缀，suffix 路径。
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);

		// The intent must carry extras, since getExtras returns null when there are none.
		Bundle data = getIntent().getExtras();
		((TextView) findViewById(R.id.titleTV)).setText(data.getString("title"));
		findViewById(R.id.homeBtn).setOnClickListener(this);
		findViewById(R.id.refreshBtn).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new SelfWVClient(this));

		HttpAssist assist = new HttpAssist(data.getString("prefix"), data.getString("suffix"),
				getZentaFenApp().getApiServerArg());
		// Loads the address HttpAssist builds for index 0.
		webView.loadUrl(assist.getUrl(0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeBtn:
			goHome();
			break;
		case R.id.refreshBtn:
			webView.reload();
			break;
		}
	}
}
