/*
 * Receives the wallpaper's raw touch events, forwarded by TouchLiveWallpaperService.
 */
package com.vellalia.lwprandom;

import android.view.MotionEvent;

public interface IOnTouchListener {

	void onTouchEvent(MotionEvent touchEvent);
}
