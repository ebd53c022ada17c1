/*
 * Splash screen that shows a spinning image, checks for an app update when the network is
 * available, and opens VehicleActivity after at least MIN_WAITTING_MSEC. init posts either a
 * version-check message or a no-network message, plus a delayed pass message; every screen change
 * goes through WeakHandler. A successful check stores the Version in the application. When update
 * detection applies and an update is needed, it posts MSG_NEED_UPDATE, which opens UpdateActivity
 * with that version. Messages with the public RECEIVE_* codes, which callers can post through
 * getHandler, are only logged.
 */
package com.zentaFen.wz.sc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.ZentaFenApplication;
import com.zentaFen.wz.sc.activity.more.UpdateActivity;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Version;
import com.zentaFen.wz.sc.thread.CheckVersionThread;
import com.zentaFen.wz.sc.utils.NetworkUtils;
import com.zentaFen.wz.sc.utils.ZZCDebug;
import com.zentaFen.wz.sc.view.CustomToast;

import java.lang.ref.WeakReference;

public class LoadingActivity extends Activity implements OnFeedbackListener {
	public final static String TAG = "SCWeiZhang";
	
	/**
	 * Public codes that other components can use with getHandler; for each of them, handleMessage
	 * only logs the String payload.
	 */
	public final static int RECEIVE_PUSH_MSG = 256;
	public final static int RECEIVE_TOKEN_MSG = 257;
	public final static int RECEIVE_NOTIFY_CLICK_MSG = 258;
	public final static int RECEIVE_TAG_LBS_MSG = 259;
	
	private final static int MSG_NONETWORK = 0;
	private final static int MSG_PASS = 1;
	private final static int MSG_CHECK_VERSION = 2;
	private final static int MSG_NEED_UPDATE = 3;
	
	/**
	 * Minimum splash time in milliseconds before MSG_PASS fires; it is also the base for timing
	 * the update screen.
	 */
	private final long MIN_WAITTING_MSEC = 3000;
	private final int REQUEST_CODE_CHECK_VERSION = 100;
	
	private long startCheckingMillis; 
	private ZentaFenApplication application;
	private ImageView loadingImgV;
	private Version version;
	
	private Handler mHandler = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings come before init calls setContentView, because requestWindowFeature
		// throws if content is already set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}
	
	
	protected void init() {
		setContentView(R.layout.loading);
		loadingImgV = (ImageView) findViewById(R.id.home_loadingImgV);
		application = (ZentaFenApplication) getApplication();
		
		// Recorded before the check starts, so onSuccess can measure how long the check took.
		startCheckingMillis = System.currentTimeMillis();		
		displayLoadingAnim();
		if(NetworkUtils.isNetworkAvailable(this)) {
			mHandler.sendEmptyMessage(MSG_CHECK_VERSION);
		} else {
			mHandler.sendEmptyMessage(MSG_NONETWORK);
		}
		
		// Always posted; on the no-network path the handler removes it and passes at once instead.
		mHandler.sendEmptyMessageDelayed(MSG_PASS, MIN_WAITTING_MSEC);
	}
	
	protected void displayLoadingAnim() {
		RotateAnimation rotate = new RotateAnimation(0, 360,  
				Animation.RELATIVE_TO_SELF, 0.5F,  
				Animation.RELATIVE_TO_SELF,  0.5F);
		rotate.setDuration(3000);
		// Ten repeats after the first 3000 ms run give at most 11 × 3000 = 33000 ms of spinning.
		rotate.setRepeatCount(10);
		loadingImgV.setAnimation(rotate);
		rotate.startNow();
	}
	
	protected void checkVersion() {
		ZZCDebug.d("checking version...");
		CheckVersionThread cvt = new CheckVersionThread(getApplicationContext(), application.getApiServerArg(), REQUEST_CODE_CHECK_VERSION, this);
		cvt.doCheckingVersion(application.getMarketId());
	}
	
	private void pass() {
		Intent intent = new Intent(this, VehicleActivity.class);
		
		startActivity(intent);
		// finish takes the splash off the back stack, so Back from VehicleActivity does not return
		// here.
		finish();
	}
	
	private void go2Update() {
		Intent intent = new Intent(this, UpdateActivity.class);
		// Version is passed as an extra, which compiles only because Version is Serializable or
		// Parcelable.
		intent.putExtra("version", version);
		startActivity(intent);
	}
	
	
	public Handler getHandler() {
		return this.mHandler;
	}
	
	@Override
	public void onSuccess(int requestCode, Object resultObj) {
		switch(requestCode) {
		case REQUEST_CODE_CHECK_VERSION:
			version = (Version) resultObj;
			application.setVersion(version);
			
			// needUpdateDetection is checked first, so the version's update flag is read only when
			// detection applies.
			if (Version.needUpdateDetection(this) && version.isNeedUpdate()) {
				// Time spent past the minimum wait; for example, a check that finishes 1000 ms
				// after start gives 1000 − 3000 = −2000.
				long marginMillis = System.currentTimeMillis() - startCheckingMillis - MIN_WAITTING_MSEC;
				
				if (marginMillis > 0) {
					mHandler.sendEmptyMessage(MSG_NEED_UPDATE);
				} else {
					try {
						// Sleeps on the calling thread for −margin plus 2000 ms, where 3000 / 3 *
						// 2 = 2000 in integer math. In the example that is 2000 + 2000 = 4000 ms,
						// so the update message is posted after the 3000 ms pass point.
						Thread.sleep(-marginMillis + MIN_WAITTING_MSEC / 3 * 2);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						// Posted in finally, so the update screen still opens if the sleep is
						// interrupted.
						mHandler.sendEmptyMessage(MSG_NEED_UPDATE);
					}
				}
			}
			break;
		}
	}

	/**
	 * Check failures are ignored; the delayed MSG_PASS still moves on to the next screen.
	 */
	@Override
	public void onFailure(int requestCode, int resultCode, Object resultObj) {
	}
	
	
	static class WeakHandler extends Handler {
		WeakReference<LoadingActivity> mActivity;
		
		
		WeakHandler(LoadingActivity activity) { 
			mActivity = new WeakReference<LoadingActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Does nothing once the activity has been garbage collected.
			LoadingActivity activity = mActivity.get();
			if (activity == null)
				return;
			
			switch(msg.what) {
			case MSG_NEED_UPDATE:
				activity.go2Update();
				break;
			case MSG_CHECK_VERSION:
				activity.checkVersion();
				break;
			case MSG_PASS:
				activity.pass();
				break;
			case MSG_NONETWORK:
				CustomToast.showAlert(activity, "检测到您当前的网络不可用哦");
				// Passes immediately after the alert; the delayed MSG_PASS is dropped so it passes once.
				removeMessages(MSG_PASS);
				sendEmptyMessage(MSG_PASS);
				break;
			case RECEIVE_PUSH_MSG:
				String message = (String) msg.obj;
				ZZCDebug.d(message);
				break;
			case RECEIVE_TAG_LBS_MSG:
				message = (String) msg.obj;
				ZZCDebug.d(message);
				break;
			case RECEIVE_TOKEN_MSG:
				message = (String) msg.obj;
				ZZCDebug.d(message);
				break;
			case RECEIVE_NOTIFY_CLICK_MSG:
				message = (String) msg.obj;
				ZZCDebug.d(message);
				break;
			}
		}
	}
	
}
