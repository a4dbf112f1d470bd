// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.wi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets and cancels the SDK's alarms with AlarmManager. An alarm is known by its class: it fires
 * a broadcast whose action is that class's name.
 */
public final class WakefulIntentService {

	private WakefulIntentService() {
	}

	public static void scheduleAlarms(Object alarm, Context ctx, long period) {
		AlarmManager manager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + period,
				period, alarmIntent(alarm, ctx));
	}

	public static void cancelAlarms(Object alarm, Context ctx) {
		AlarmManager manager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(alarmIntent(alarm, ctx));
	}

	private static PendingIntent alarmIntent(Object alarm, Context ctx) {
		Intent intent = new Intent(alarm.getClass().getName()).setPackage(ctx.getPackageName());
		return PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
