// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.location;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ralnevan.sdk.alarm.LocationAlarm;
import com.ralnevan.sdk.api.RalnevanLocation.LocationUpdateListener;
import com.ralnevan.sdk.log.Logger;
import com.ralnevan.sdk.tasks.SdkRequest;
import com.ralnevan.sdk.wi.WakefulIntentService;

import java.util.HashMap;

/**
 * Finds the device's location, queues it as a request for the server and tells the listener.
 */
public class LocationProvider {

	private final Context context;

	public LocationProvider(Context ctx) {
		context = ctx;
	}

	/**
	 * Uses the last known location of the best enabled provider for the given Criteria accuracy
	 * (Criteria.NO_REQUIREMENT, ACCURACY_FINE or ACCURACY_COARSE).
	 */
	public void requestLocation(int accuracy, LocationUpdateListener listener) {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(accuracy);
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			String provider = manager.getBestProvider(criteria, true);
			if (provider != null) {
				location = manager.getLastKnownLocation(provider);
			}
		} catch (SecurityException e) {
			Logger.error();
		}
		report(location, listener);
	}

	/**
	 * Queues a found location and tells the listener; a null location is reported as a failure.
	 */
	public void report(Location location, LocationUpdateListener listener) {
		if (location != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("LATITUDE", String.valueOf(location.getLatitude()));
			params.put("LONGITUDE", String.valueOf(location.getLongitude()));
			new SdkRequest(context).send(new LocationAlarm(), params);
		}
		listener.onUpdateComplete(location != null, location);
	}

	public static void startRepetitiveUpdates(Context ctx) {
		WakefulIntentService.scheduleAlarms(new LocationAlarm(), ctx,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES);
	}
}
