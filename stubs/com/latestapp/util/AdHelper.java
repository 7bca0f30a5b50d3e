// Stand-in for the ad service (com.latestapp.util.AdHelper), which can't be had here: it shows no ads.
package com.latestapp.util;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class AdHelper {

	public interface InterstitialInterface {
		void interstitialShow(String actionName);

		void interstitialClose(String actionName);
	}

	/** No interstitial ever shows. */
	public static boolean isInterstitialDisplayed = false;

	private static final AdHelper instance = new AdHelper();

	private Context context;

	/** Serves the context last handed in. */
	public static AdHelper getInstance(Context context) {
		instance.context = context;
		return instance;
	}

	public void showAppStartInterstitial() {
	}

	/** Adds no banner: the holder stays empty. */
	public void addBanner(RelativeLayout adViewHolder) {
	}

	/** False: no ad shows, so the caller goes on with its action. */
	public boolean showInterstitalForActionName(String actionName) {
		return false;
	}

	public void setListener(InterstitialInterface listener) {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	/** As a closed exit ad would, ends the activity. */
	public void showAppExitInterstitial() {
		if(context instanceof Activity)
			((Activity) context).finish();
	}
}
