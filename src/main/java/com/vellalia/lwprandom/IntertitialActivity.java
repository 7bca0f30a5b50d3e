/*
 * Reads the promo file from the cache directory under the name
 * LatestAppsParser.INTERSTITIAL_IMAGE. A tap that no installed app can open shows a gp_error toast
 * instead. A local broadcast named finish_interstitial_activity lets other screens close this one,
 * and the receiver lives exactly from onCreate to onDestroy.
 */
package com.vellalia.lwprandom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.latestapp.util.LatestAppsParser;

import java.io.File;

/** The house interstitial: the promo image that LatestAppsParser downloaded, full screen; a tap opens its link. */
public class IntertitialActivity extends Activity {

	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImageView image = new ImageView(this);
		// The image is decoded once at creation, so the file must already be fully written by
		// then.
		image.setImageBitmap(BitmapFactory.decodeFile(new File(getCacheDir(), LatestAppsParser.INTERSTITIAL_IMAGE).getPath()));
		image.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LatestAppsParser.interstitialLink)));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
		setContentView(image);

		// Registering on the app-local broadcast manager means only senders inside this process
		// can reach it. onDestroy unregisters it so the finished activity is not kept alive.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("finish_interstitial_activity"));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
