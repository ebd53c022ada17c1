package com.huawei.android.pushselfshow.richpush;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * Stand-in for the push plugin's rich-push page (the plugin is not served by any registry). The
 * host activity hands itself in through setActivity and forwards its lifecycle; the page shows
 * the pushed text (the "msg" extra of the host's intent) and logs each lifecycle call under the
 * tag "RichPushPage".
 */
public class RichPushActivity {

	private static final String TAG = "RichPushPage";

	private Activity activity;

	public RichPushActivity() {
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		TextView textView = new TextView(activity);
		textView.setText(activity.getIntent().getStringExtra("msg"));
		activity.setContentView(textView);
		Log.d(TAG, "onCreate");
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onRestart() {
		Log.d(TAG, "onRestart");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}
