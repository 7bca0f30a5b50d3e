/*
 * Sets up the shared image loader with default settings once per process, before any latest-apps
 * row asks it for an icon.
 */
package com.vellalia.lwprandom;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UIApplication extends Application {

	public static final String SHARED_PREFS_NAME = "lwprandom_settings";

	@Override
	public void onCreate() {
		super.onCreate();
		// the latest apps' icons
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
