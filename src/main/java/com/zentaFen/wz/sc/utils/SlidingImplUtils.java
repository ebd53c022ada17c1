/*
 * Drives a sliding panel by moving mainLayout's left margin between 0, which is closed, and minus
 * sliderLayout's width, which is open. A one-time pre-draw pass records the screen width and the
 * slider width, and pins mainLayout to the screen width. The owner feeds in gesture callbacks:
 * doOnDown resets state, doScrolling drags the margin, and doOnTouch or doFlingOver snaps open or
 * closed on finger-up. doOnSingleTapUp closes the panel when the last touched view was mainLayout.
 * Snapping runs in AsynMove, which steps the margin by SPEED pixels every SLEEP milliseconds.
 */
package com.zentaFen.wz.sc.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public class SlidingImplUtils{
	/**
	 * Pixels moved per animation step. The sign passed to AsynMove chooses the direction.
	 */
	private final int SPEED = 30;
	private final int SLEEP = 5;


	/**
	 * Width in pixels of the right-edge zone tested by isSlideRightEdge.
	 */
	private final int EDAGE = 60;

	/**
	 * Guards the one-time measurement. iWinWidth and iMainWidth stay 0 until the first pre-draw.
	 */
	private boolean hasMeasured = false;
	private RelativeLayout mainLayout;
	private RelativeLayout sliderLayout;
	private boolean isScrolling = false;
	private float mScrollX;
	private int iWinWidth;
	private int iMainWidth = 0;
	private View view = null;
	private Context mContext;

	public SlidingImplUtils(Context cxt, RelativeLayout mainLayout, RelativeLayout sliderLayout) {
		mContext = cxt;
		this.mainLayout = mainLayout;
		this.sliderLayout = sliderLayout;

		obtainMainLayoutMovingDistance();
	}

	private void obtainMainLayoutMovingDistance() {
		// A pre-draw listener is used because sliderLayout's width is only known after layout. The
		// listener stays registered but does nothing after the first pass, and returning true lets
		// each draw proceed.
		ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener(){
			@Override
			public boolean onPreDraw() {
				if( !hasMeasured ) {
					int[] resolutions = PhoneUtils.getInstance(mContext).getDiviceResolution();
					iWinWidth = resolutions[0];
					
					iMainWidth = sliderLayout.getWidth();
					RelativeLayout.LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
					params.width = iWinWidth;
					mainLayout.setLayoutParams(params);
						
					hasMeasured = true;
				} 
				return true;
			}
			
		});
	} 
	
	/**
	 * For example, an iWinWidth of 480 gives a zone from 420 to 480 inclusive.
	 */
	public boolean isSlideRightEdge(float x) {
		return x <= iWinWidth && x >= (iWinWidth - EDAGE);
	}

	/**
	 * distanceX is subtracted, so positive values move toward open. For example, margin -100 with
	 * distanceX 30 gives -130. Hitting either bound clears isScrolling, so the next finger-up does
	 * not animate.
	 */
	public void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
		params.leftMargin = (int) (params.leftMargin - distanceX);
		if( params.leftMargin >= 0 ) {
			isScrolling = false;
			params.leftMargin = 0;
		} else if( params.leftMargin <= -iMainWidth ) {
			isScrolling = false;
			params.leftMargin = -iMainWidth;
		}
		
		mainLayout.setLayoutParams(params);
	}

	public void doFlingOver(MotionEvent event) {
		if( MotionEvent.ACTION_UP == event.getAction() && isScrolling ) {
			LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
			// The snap threshold is half the screen width. With iWinWidth 480, a margin of -300
			// opens fully and -200 closes.
			if(  params.leftMargin < -iWinWidth/2 ) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}
		} 
	}

	public void doOnDown() {
		mScrollX = 0;
		isScrolling = false;
	}

	public void doOnSingleTapUp() {
		// view comes from the last doOnTouch call, so doOnTouch must run first. A tap on
		// mainLayout while the panel is open closes it.
		if (null != view && view == this.mainLayout) {
			LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
			if( params.leftMargin < 0 ) {
				new AsynMove().execute(SPEED);
			} 
		}
	}

	public void doOnTouch(View v, MotionEvent event) {
		view = v;
		if( MotionEvent.ACTION_UP == event.getAction() && isScrolling ) {
			LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
			if(  params.leftMargin < -iWinWidth/2 ) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}
		} 
	}

	/*
	 *  实现slideIn 方法, 侧边设置
	 */
	public void slideIn() {
		new AsynMove().execute(SPEED);
	}

	/*
	 *  实现slideOut method, 侧边设置
	 */
	public void slideOut() {
		new AsynMove().execute(-SPEED);
	}


	/*
	 * class AsynMove
	 * 设定一个5ms的循环(SLEEP)
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			// The step count is the ceiling of the panel width over the step size. With iMainWidth
			// 400 and SPEED 30, 400 % 30 is 10, giving 13 + 1 = 14 steps, or 420 pixels, and
			// onProgressUpdate clamps the overshoot. A width of 0 gives no steps.
			int times;
			if (iMainWidth % Math.abs(params[0]) == 0)
				times = iMainWidth / Math.abs(params[0]);
			else
				times = iMainWidth / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(SLEEP);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams params = (LayoutParams) mainLayout.getLayoutParams();
			if (values[0] > 0) {
				params.leftMargin = Math.min(params.leftMargin + values[0], 0);
			} else {
				params.leftMargin = Math.max(params.leftMargin + values[0], -iMainWidth);
			}
			mainLayout.setLayoutParams(params);
		}
	}

}
