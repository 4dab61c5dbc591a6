/*
 * Small View helpers: one fakes a tap by dispatching a down and an up event, and the others set X
 * or Y while ignoring a null view.
 */
package com.evvitia.util;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtil {
	
	/**
	 * 模拟点击事件
	 * @param view
	 */
	public static void click(View view){
		// Down then up at the same point, each stamped with the current uptime; the point is the
		// view's left and top plus 5.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(),MotionEvent.ACTION_DOWN, view.getLeft() + 5, view.getTop() + 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(),MotionEvent.ACTION_UP, view.getLeft() + 5, view.getTop() + 5, 0));
	}

	/**
	 * View.setX needs API 11, hence the lint suppression.
	 */
	@SuppressLint("NewApi") public static void setX(View view,float x){
		if(view == null){
			return ;
		}
		view.setX(x);
	}

	public static void setY(View view,float y){
		if(view == null){
			return ;
		}
		view.setY(y);
	}
}
