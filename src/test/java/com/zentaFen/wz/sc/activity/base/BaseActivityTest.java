/*
 * Checks the swipe-to-leave gesture: a synthetic right swipe finishes a screen that keeps the
 * slide listener, while the vehicle screen, which switches it off, stays open.
 */
package com.zentaFen.wz.sc.activity.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.activity.VehicleActivity;
import com.zentaFen.wz.sc.activity.more.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseActivityTest extends AppTestBase {

	/** A quick swipe from left to right across the window. */
	static void swipeRight(Activity activity) {
		// All four events share one down time, so they form a single stroke; times step by 20, 20
		// and 10 ms while x runs from 20 to 260 and y drifts only 10, making the swipe fast and
		// mostly horizontal.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 205, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 220, 210, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 260, 210, 0));
	}

	@Test
	public void rightSwipeLeavesScreenThatKeepsTheSlideListener() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		swipeRight(about);
		assertTrue(about.isFinishing());
	}

	@Test
	public void vehicleScreenTurnsTheSlideListenerOff() {
		Activity vehicle = Robolectric.buildActivity(VehicleActivity.class).setup().get();
		swipeRight(vehicle);
		assertFalse(vehicle.isFinishing());
	}
}
