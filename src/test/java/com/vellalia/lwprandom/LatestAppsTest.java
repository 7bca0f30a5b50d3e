/*
 * Runs the latest-apps feature against a local feed server. It covers the list filling and its
 * clicks, the interstitial opening and closing, no interstitial once the main screen is left
 * early, a hidden list when the feed is unreachable, and the parser's cache refresh rule.
 */
package com.vellalia.lwprandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.latestapp.feed.FeedServer;
import com.latestapp.util.LatestAppsParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LatestAppsTest {

	Application app = RuntimeEnvironment.getApplication();
	HttpServer feed;

	@After
	public void stopFeed() {
		if(feed != null)
			feed.stop(0);
	}

	/**
	 * Starts the feed only when asked, so false leaves the address unanswered. It waits for
	 * background work so the screen is in its final state when returned.
	 */
	ActivityController<MainActivity> open(boolean feedServed) throws Exception {
		if(feedServed)
			feed = FeedServer.start(app.getString(R.string.latestAppsUrl));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		BackgroundWork.finish();
		return main;
	}

	@Test
	public void listFillsFromTheFeedAndOpensTheMarketLink() throws Exception {
		MainActivity main = open(true).get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rlLatestAppHolder).getVisibility());
		ListView list = main.findViewById(R.id.latestAppList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Hearts Live Wallpaper", ((TextView) row.findViewById(R.id.txtLatestAppTitle)).getText().toString());

		list.performItemClick(row, 1, 1);
		assertEquals("market://details?id=com.vellalia.hearts", shadowOf(main).getNextStartedActivity().getDataString());
		// From here on, activity starts are checked against what can resolve. Row 0's link then
		// finds no handler, so the click must show the gp_error toast.
		shadowOf(app).checkActivities(true);
		list.performItemClick(row, 0, 0);
		assertEquals(app.getString(R.string.gp_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interstitialShowsThePromoAndClosesWhenTheScreenStops() throws Exception {
		ActivityController<MainActivity> main = open(true);
		Intent opened = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(IntertitialActivity.class.getName(), opened.getComponent().getClassName());

		IntertitialActivity interstitial = Robolectric.buildActivity(IntertitialActivity.class, opened).setup().get();
		ImageView image = (ImageView) ((android.view.ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
		image.performClick();
		assertEquals("market://details?id=com.vellalia.promo", shadowOf(interstitial).getNextStartedActivity().getDataString());

		// Stopping the main screen is expected to send the finish broadcast, and idling the main
		// looper delivers it to the interstitial.
		main.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(interstitial.isFinishing());
	}

	@Test
	public void noInterstitialOnceTheScreenIsLeftBeforeThePromoComes() throws Exception {
		feed = FeedServer.start(app.getString(R.string.latestAppsUrl));
		CountDownLatch left = new CountDownLatch(1);
		// Occupies the serial executor until released, so any task the main screen queues cannot
		// run until after the back press.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				left.await();
			} catch(InterruptedException e) {
			}
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The screen is left first and the queue released afterwards, so the promo arrives only
		// after the screen is gone. No interstitial may start.
		main.onBackPressed();
		left.countDown();
		BackgroundWork.finish();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void unreachableFeedLeavesTheListHidden() throws Exception {
		MainActivity main = open(false).get();
		assertEquals(View.GONE, main.findViewById(R.id.rlLatestAppHolder).getVisibility());
		assertNull(((ListView) main.findViewById(R.id.latestAppList)).getAdapter());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void feedIsFetchedAgainOnlyOnceTheCacheIsOlderThanTheRefreshPeriod() throws Exception {
		File cache = new File(app.getCacheDir(), "latest_apps.xml");
		// A freshly written cache file is younger than the three-day period, so the first parse
		// reads it with no server running.
		try(FileWriter writer = new FileWriter(cache)) {
			writer.write("<apps><app title=\"Cached\" icon=\"c.png\" link=\"market://details?id=cached\"/></apps>");
		}
		boolean[] imageLoaded = {false};
		LatestAppsParser parser = new LatestAppsParser(app, 3, () -> imageLoaded[0] = true);
		parser.parseXML(app);
		assertEquals(Arrays.asList("Cached"), parser.appTitles);
		// The relative icon name c.png resolves against the feed address from latestAppsUrl, which
		// gives this host and port.
		assertEquals(Arrays.asList("http://127.0.0.1:8089/c.png"), parser.appIconLinks);
		// The cached feed has no interstitial tag, so nothing is downloaded and the callback never
		// runs.
		assertFalse(imageLoaded[0]);

		feed = FeedServer.start(app.getString(R.string.latestAppsUrl));
		// Four days back exceeds the three-day period, since 4 days is more than 3 * DAY_MS. The
		// next parse therefore downloads again, and the served feed's interstitial triggers the
		// callback.
		cache.setLastModified(System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L);
		parser.parseXML(app);
		assertEquals(Arrays.asList("Snow Live Wallpaper", "Hearts Live Wallpaper"), parser.appTitles);
		assertTrue(imageLoaded[0]);
	}
}
