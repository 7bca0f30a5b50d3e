/*
 * startAlarm needs the Context constructor. The no-argument constructor is the one Android uses
 * when it instantiates the receiver for a broadcast. The pending broadcast is aimed back at this
 * class, so every firing runs onReceive, which builds a self-dismissing notification from app_name
 * and alarm_message.
 */
package com.vellalia.lwprandom;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The first-run reminder: a repeating alarm whose broadcast posts a notification that opens the main screen. */
public class AlarmService extends BroadcastReceiver {

	static final int NOTIFICATION_ID = 1;

	private Context context;

	public AlarmService() {
	}

	public AlarmService(Context context) {
		this.context = context;
	}

	public void startAlarm() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmService.class), PendingIntent.FLAG_IMMUTABLE);
		// The first reminder fires one day from now and then every day after. RTC does not wake a
		// sleeping device.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarm);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
		// A fixed notification id means a later reminder replaces an earlier one rather than
		// stacking.
		Notification notification = new Notification.Builder(context)
			.setSmallIcon(android.R.drawable.ic_popup_reminder)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(context.getString(R.string.alarm_message))
			.setContentIntent(open)
			.setAutoCancel(true)
			.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}
}
