/*
 * Passes every touch to a gesture detector, which reports mostly horizontal scrolls to the
 * registered listener as left or right by the sign of each step. The listener is also told when
 * the finger lifts. Each event then still goes to ListView, so the list's own scrolling keeps
 * working alongside the listener.
 */
package com.zentaFen.wz.sc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zentaFen.wz.sc.interfaceo.OnListViewFlingListener;

/**
 * 把水平滑动交给 OnListViewFlingListener 的列表：左右滑动传滑动距离，手指抬起时通知结束
 */
public class SelfGestureListView extends ListView {

	private OnListViewFlingListener onListViewFlingListener;
	private GestureDetector mGestureDetector;

	public SelfGestureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Without a listener, or when a step is at least as vertical as it is horizontal
				// (for example dx 5, dy 5), the scroll is left to the list.
				if (onListViewFlingListener == null || Math.abs(distanceX) <= Math.abs(distanceY)) {
					return false;
				}
				// distanceX 为正表示手指向左移动
				if (distanceX > 0) {
					onListViewFlingListener.onFlingLeft(distanceX);
				} else {
					onListViewFlingListener.onFlingRight(distanceX);
				}
				return true;
			}
		});
	}

	public void setOnListViewFlingListener(OnListViewFlingListener l) {
		this.onListViewFlingListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && onListViewFlingListener != null) {
			onListViewFlingListener.onFlingOver(ev);
		}
		return super.onTouchEvent(ev);
	}
}
