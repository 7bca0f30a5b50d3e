/*
 * Covers the main screen's titles and the daily reminder, which only the first start sets. It also
 * covers the rating prompt driven by rateCounter, the intents of the four buttons, their fallback
 * toasts when nothing can handle them, and the back key. Each open waits for background tasks so
 * their effects are in place before the assertions run.
 */
package com.vellalia.lwprandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.latestapp.feed.FeedServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final String STORE = "market://details?id=com.vellalia.lwprandom";

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same preference file UIApplication names; the tests read rateCounter from it and
	 * seed it there.
	 */
	SharedPreferences prefs = app.getSharedPreferences(UIApplication.SHARED_PREFS_NAME, 0);
	HttpServer feed;

	@After
	public void stopFeed() {
		if(feed != null)
			feed.stop(0);
	}

	MainActivity open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BackgroundWork.finish();
		return main;
	}

	/**
	 * Sends a down and then an up touch event instead of calling performClick, so each button is
	 * driven through its touch handling.
	 */
	static void press(View button) {
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensTheScreenAndSetsTheReminderOnTheFirstStartOnly() throws Exception {
		MainActivity main = open();
		assertEquals("RANDOM", ((TextView) main.findViewById(R.id.txtAppTitle)).getText().toString());
		assertEquals("LIVE WALLPAPER", ((TextView) main.findViewById(R.id.txtLWPSufix)).getText().toString());
		// The ad holder is expected to stay empty under test.
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.rlAdViewHolder)).getChildCount());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// A second start must schedule nothing more. getNextScheduledAlarm already removed the one
		// alarm from the shadow's list, so any new one would show up here.
		open();
		assertNull(alarms.getNextScheduledAlarm());

		// Firing the captured alarm runs AlarmService.onReceive once the looper idles, and it must
		// post a notification that opens MainActivity.
		alarm.operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(AlarmService.NOTIFICATION_ID);
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void ratePromptShowsOnTheSecondStartWhenTheInternetAnswers() throws Exception {
		feed = FeedServer.start(app.getString(R.string.latestAppsUrl));
		// With the feed server answering, the first start counts 1 and shows no prompt. The second
		// start counts 2 and shows it.
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, prefs.getInt("rateCounter", 0));

		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, prefs.getInt("rateCounter", 0));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(STORE, nextStarted().getDataString());
		// Accepting the prompt sets rateCounter to 100. The third start then neither shows a new
		// dialog nor changes the count.
		assertEquals(100, prefs.getInt("rateCounter", 0));

		open();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(100, prefs.getInt("rateCounter", 0));
	}

	@Test
	public void noRatePromptWithoutAnAnswer() throws Exception {
		// Seeded so that this open is the second start. With no server answering, the counter
		// stays at 1 and no prompt shows.
		prefs.edit().putInt("rateCounter", 1).commit();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, prefs.getInt("rateCounter", 0));
	}

	@Test
	public void buttonsSendTheirIntents() throws Exception {
		MainActivity main = open();
		press(main.findViewById(R.id.btnShare));
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.vellalia.lwprandom", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

		press(main.findViewById(R.id.btnRate));
		assertEquals(STORE, nextStarted().getDataString());
		// The rate button also records the rating, just as accepting the prompt does.
		assertEquals(100, prefs.getInt("rateCounter", 0));

		press(main.findViewById(R.id.btnMoreLWP));
		assertEquals("market://search?q=pub:Vellalia", nextStarted().getDataString());

		press(main.findViewById(R.id.btnSetLWP));
		Intent preview = nextStarted();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(app, WallpaperActivity.class), preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void buttonsToastWhereNothingAnswers() throws Exception {
		MainActivity main = open();
		// Makes unresolvable intents throw, so each button must fall back to its own toast. The
		// toasts array is ordered to match the buttons array.
		shadowOf(app).checkActivities(true);
		String[] toasts = {
			app.getString(R.string.share_error), app.getString(R.string.rating_error), app.getString(R.string.gp_error), app.getString(R.string.loading_lwp_error)};
		int[] buttons = {R.id.btnShare, R.id.btnRate, R.id.btnMoreLWP, R.id.btnSetLWP};
		for(int i = 0; i < buttons.length; i++) {
			press(main.findViewById(buttons[i]));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// A failed rate attempt leaves rateCounter at the 1 that this single start set.
		assertEquals(1, prefs.getInt("rateCounter", 0));
	}

	@Test
	public void backEndsTheScreen() throws Exception {
		MainActivity main = open();
		// Back must end the activity, not just send it to the background.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
