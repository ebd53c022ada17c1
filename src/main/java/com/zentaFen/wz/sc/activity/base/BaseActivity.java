/*
 * Base activity that gives subclasses a reusable progress dialog, a finish-based leave action and
 * fling gestures. While sliding is on, dispatchTouchEvent feeds each touch event to the gesture
 * detector first and then dispatches it normally, so child views still get it. A fling becomes one
 * of four slide callbacks. Here only a right slide acts, calling goHome, and subclasses override
 * goHome or the callbacks to change this.
 */
package com.zentaFen.wz.sc.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zentaFen.wz.sc.ZentaFenApplication;
import com.zentaFen.wz.sc.interfaceo.OnActivityGestureListener;
import com.zentaFen.wz.sc.utils.PreDialog;
import com.zentaFen.wz.sc.view.CustomProgressDialog;

/**
 * 界面基类：进度对话框、返回，以及滑动手势（默认开启，右滑返回）
 */
public class BaseActivity extends Activity implements OnActivityGestureListener {

	private CustomProgressDialog progressDialog;
	private GestureDetector mGestureDetector;
	private boolean useSlideListener = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The detector is built in onCreate, so dispatchTouchEvent relies on onCreate having run
		// before any touch arrives.
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 速度超过 DEFAULT_VELOCITY 的滑动，按主要方向分发
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					// Horizontal wins only when strictly faster, so equal speeds go to the
					// vertical branch. A speed exactly equal to DEFAULT_VELOCITY triggers nothing.
					if (velocityX > DEFAULT_VELOCITY) {
						onRightSlide();
					} else if (velocityX < -DEFAULT_VELOCITY) {
						onLeftSlide();
					}
				} else if (velocityY > DEFAULT_VELOCITY) {
					onBottomSlide();
				} else if (velocityY < -DEFAULT_VELOCITY) {
					onTopSlide();
				}
				// The return value is ignored by dispatchTouchEvent, so the fling never blocks
				// normal dispatch.
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (useSlideListener) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setUseSlideListener(boolean useSlideListener) {
		this.useSlideListener = useSlideListener;
	}

	public ZentaFenApplication getZentaFenApp() {
		return (ZentaFenApplication) getApplication();
	}

	public void showProgressDialog(int resId) {
		showProgressDialog(getString(resId));
	}

	public void showProgressDialog(String message) {
		// The dialog is created once and reused, getting the new message on later calls.
		if (progressDialog == null) {
			progressDialog = PreDialog.buildProgress(this, message);
		} else {
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 离开当前界面 */
	public void goHome() {
		finish();
	}

	@Override
	public void onRightSlide() {
		goHome();
	}

	@Override
	public void onLeftSlide() {
	}

	@Override
	public void onTopSlide() {
	}

	@Override
	public void onBottomSlide() {
	}
}
