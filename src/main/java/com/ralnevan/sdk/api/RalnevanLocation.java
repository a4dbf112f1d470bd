package com.ralnevan.sdk.api;

import android.content.Context;
import android.location.Location;

import com.ralnevan.sdk.AppState;
import com.ralnevan.sdk.alarm.LocationAlarm;
import com.ralnevan.sdk.location.LocationProvider;
import com.ralnevan.sdk.wi.WakefulIntentService;

/**
 * Used for updating the device's location.
 *
 */
public class RalnevanLocation {

    /**
     * Context where SDK is running
     */
    Context context;
    
    /**
     * Provides access to the current location.
     */
    LocationProvider locator;

    
    /**
     * Constructor
     * 
     * @param ctx Context (Activity or Service) where the SDK is running
     */
    public RalnevanLocation(Context ctx) {
        context = ctx;
        locator = new LocationProvider(context);
    }

    /**
     * Initiates a location update.
     *<p>
     * @param calc value passed on to the location provider's request
     * @param listener Implementation of LocationUpdateListener that will receive callback
     * from location locator.
     */
    public void updateLocation(int calc, LocationUpdateListener listener) {
        // The request is passed straight to LocationProvider together with the listener.
        locator.requestLocation(calc,listener);
    }
    
    /**
	 * Runs a location update for the given location on a background thread.
	 * 
	 * @param location new user's location.
	 * @param listener {@link LocationUpdateListener} implementation.
	 */
	public void updateLocation(Location location,
			LocationUpdateListener listener) {
    	// Runs on a new thread; the listener is called from whatever thread LocationUpdateTask
    	// finishes on, not necessarily the UI thread.
    	LocationUpdateTask task = new LocationUpdateTask(this, location, listener);
    	Thread thrd = new Thread(task);
    	thrd.start();
	}

    /**
     * Notifies an update completion.
     *
     */
    public interface LocationUpdateListener {
        /**
         * Callback function to notify the result of the geolocation procedure.
         *
         * @param success    <code>true</code>, if the a location was resolved successfully; <code>false</code>,
         *                   otherwise
         * @param newLocation the obtained location.
         */
        void onUpdateComplete(boolean success, Location newLocation);
    }

    /**
     * Checks if Repetitive location updates are enabled.
     *
     * @param ctx Context (Activity or Service) where the SDK is running
     * @return returns <code>true</code>, if repetitive location updates are enabled, <code>false</code>,
     *         otherwise.
     */
    public static boolean isRepetitiveLocUpdateEnabled(Context ctx) {
        return AppState.isRepetitiveLocEnabled(ctx);
    }


    /**
     * Initiates repetitive location updates.
     *
     * @param ctx Context (Activity or Service) where the SDK is running
     */
    public static void enableRepetitiveLocUpdate(Context ctx) {
        // Updates start now only if the device already has an XID and they are not already
        // running; the flag is set either way.
        if (AppState.getXidKey(ctx) != null) {
            if (!AppState.isRepetitiveLocEnabled(ctx)) {
                LocationProvider.startRepetitiveUpdates(ctx);
            }
        }
        // Without an XID the flag is still set to true, so this call alone does not start any
        // updates.
        AppState.setRepetitiveLocEnabled(true, ctx);
    }

    /**
     * Deactivates repetitive location updates
     *
     * @param ctx Context (Activity or Service) where the SDK is running
     */
    public static void disableRepetitiveLocUpdate(Context ctx) {
        // Alarms are cancelled only when the stored flag says updates are on, so alarms running
        // while the flag is off are left in place.
        if (AppState.isRepetitiveLocEnabled(ctx)) {
            WakefulIntentService.cancelAlarms(new LocationAlarm(), ctx);
        }
        AppState.setRepetitiveLocEnabled(false, ctx);
    }
}
