package com.ralnevan.sdk.api;

import android.content.Context;
import android.os.Build;

import com.ralnevan.sdk.AppState;
import com.ralnevan.sdk.Preferences;
import com.ralnevan.sdk.alarm.LocationAlarm;
import com.ralnevan.sdk.alarm.RegistrationAlarm;
import com.ralnevan.sdk.alarm.SyncAlarm;
import com.ralnevan.sdk.alarm.UpdateAlarm;
import com.ralnevan.sdk.log.Logger;
import com.ralnevan.sdk.metrics.MetricAction;
import com.ralnevan.sdk.metrics.MetricsManager;
import com.ralnevan.sdk.tasks.SdkRequest;
import com.ralnevan.sdk.tasks.TaskManager;
import com.ralnevan.sdk.wi.WakefulIntentService;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * This class handles the Ralnevan SDK lifecycle. It contains all possible
 * SDK operations that must be called for setting up Ralnevan server
 * connection, sending metrics and so on.
 * 
 */
public final class RalnevanSDK {
	
	private RalnevanSDK() {
	}
	
    /**
     * Registers the application for receiving client notifications.<br><br>
     * <b>Note:</b><br>
     * The initialization process is performed asynchronously.
     *
     * @param context a Application context
     * @param key     the application key
     * @param sender  the sender id
     **/
    public static synchronized void start(Context context, String key, String sender) {
    	StartSdkTask task = new StartSdkTask(context, key, sender);
    	Thread thrd = new Thread(task);
    	thrd.start();
    }

    
    /**
     * Adds a metric on a background thread.
     *
     * @param ctx Context (Activity or Service) where the SDK is running
     * @param metric the Metric to send
     * @param value  The value associated with the Metric
     */
    public static void addMetric(Context ctx, MetricAction metric, String value) {
    	AddMetricTask task = new AddMetricTask(ctx, metric, value);
    	Thread thrd = new Thread(task);
    	thrd.start();
    }


    /**
     * Adds a tag for the device on a background thread. Only runs on API level 8 and above.
     *
     * @param context         the context of the Application
     * @param generatedUserId the tag to add
     */
    public static void addTag(Context context, String generatedUserId) {
    	// On API levels below 8 the call does nothing and gives no error.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    		AddTagTask task = new AddTagTask(generatedUserId, context);
    		Thread thrd = new Thread(task);
    		thrd.start();
    	}
    }
  
    /**
     * Removes a tag from the device on a background thread. Only runs on API level 8 and above.
     *
     * @param context         the context of the Application
     * @param generatedUserId the tag to remove
     */
    public static void unTag(Context context, String generatedUserId) {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    		RemoveTagTask task = new RemoveTagTask(generatedUserId, context);
    		Thread thrd = new Thread(task);
    		thrd.start();
    	}
    }
    
    /**
     * Adds a task by its identifier. Only "UPDATE_APPKEY" is handled;
     * other identifiers are ignored.
     * 
     * @param ctx Context (Activity or Service) where the SDK is running
     * 
     * @param taskId the task identifier
     * 
     * @param value the value required by the task
     * 
     * @return always <code>null</code>
     * 
     */
    public static Object addTask(Context ctx, String taskId, Object value) {
        // Throws NullPointerException if taskId is null.
        if (taskId.equals("UPDATE_APPKEY")) {
            //-- value is expected to be an App Key
            UpdateAppKeyTask task = new UpdateAppKeyTask(ctx, value);
            Thread thrd = new Thread(task);
            thrd.start();
        }
        return null;
    }

    /**
     * Cancels all alarms, clears pending work and stored registration data,
     * then registers again with the given key and sender.
     */
    static void resetAndRegister(Context ctx, String key, String sender) {
        // Alarms are cancelled and queued work cleared before the keys are reset, so no pending
        // job runs with the old key.
        WakefulIntentService.cancelAlarms(new LocationAlarm(), ctx);
        WakefulIntentService.cancelAlarms(new UpdateAlarm(), ctx);
        WakefulIntentService.cancelAlarms(new SyncAlarm(), ctx);
        WakefulIntentService.cancelAlarms(new RegistrationAlarm(), ctx);
        new SdkRequest(ctx).clear();
        MetricsManager.reset(ctx);
        new TaskManager(ctx).clear();
        // The current keys are saved as the old ones before they are cleared to empty strings.
        AppState.setOldAppKey(ctx, AppState.getAppKey(ctx));
        AppState.setOldXidKey(ctx, AppState.getXidKey(ctx));
        AppState.setAppKey(ctx, "");
        AppState.setSenderId(ctx, "");
        AppState.setXidKey(ctx, "");
        AppState.setRegistrationId(ctx, "");
        // register validates its arguments after the reset, so an invalid key leaves the SDK
        // cleared and unregistered.
        register(ctx, key, sender);
    }

    static void register(Context ctx, String key, String sender) {
        // On API levels below 8 nothing is validated or stored and only a warning is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { //>= 2.2
            //---- Application Key Validation
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("App Key should not be null or empty.");
            }
            //---- Sender Id Validation
            if (sender == null || sender.length() == 0) {
                throw new IllegalArgumentException("Sender Id should not be null or empty.");
            }
            //-- Context validation
            if (ctx == null) {
                throw new IllegalArgumentException("Context should not be null.");
            }

            //-- Store the SDK version and App key in settings
            AppState.setSdkVersion(ctx, getSdkVerNumber());
            AppState.setAppKey(ctx, key);
            //-- Store Sender Id
            AppState.setSenderId(ctx, sender);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("REGISTRATION_TYPE", RegistrationAlarm.RegistrationType.C2DM_REGISTRATION.name());

            //-- Ralnevan Registration
            final SdkRequest request = new SdkRequest(ctx);
            request.send(new RegistrationAlarm(), params);
        } else {
            String msg = "Android version" + Build.VERSION.SDK_INT + " is not supported.";
            Logger.warn();
        }
    }
    
    /**
     * Disables the built-in processing of notifications by the SDK.
     *
     * @param context the context Activity or Service where the SDK is running
     */
    public static void disableNotification(Context context) {
    	DisableNotificationTask task = new DisableNotificationTask(context);
        Thread thrd = new Thread(task);
        thrd.start();
    }

    /**
     * Enables the built-in processing of notifications by the SDK.
     *
     * @param context the context Activity or Service where the SDK is running
     */
    public static void enableNotification(Context context) {
    	EnableNotificationTask task = new EnableNotificationTask(context);
        Thread thrd = new Thread(task);
        thrd.start();
    }

    
    /**
     * Returns whether or not the built-in processing of notifications is enabled.
     *
     * @param ctx the context Activity or Service where the SDK is running
     * @return <code>true</code> if the notifications are automatically processed by the SDK.
     */
    public static boolean isNotificationEnabled(Context ctx) {
        return AppState.isNotificationEnabled(ctx);
    }

    /**
     * Returns the unique identifier that refers to your device with the
     * RALNEVAN server.
     *
     * @param ctx the context Activity or Service where the SDK is running
     * @return A String with the stored RALNEVAN identifier of the device.
     */
    public static String getXidKey(Context ctx) {
        return AppState.getXidKey(ctx);
    }
    
    /**
     * Returns the RALNEVAN version number of the SDK.
     *
     * @return A String with the corresponding version number
     */
    public static String getSdkVerNumber() {
        return "2.1.1.1";
    }

    public static void setNotificationIcon(int resId, Context context) {
        NotificationsPreference.setIcon(context, resId);
    }

    public static int getNotifIcon(Context context) {
        return NotificationsPreference.getIcon(context);
    }

    /**
     * Stores the last open time.
     *
     * @param ctx the context Activity or Service where the SDK is running
     * @param lastOpen the time to store
     */
    static void setLastOpenCalendar(Context ctx, Calendar lastOpen) {
        Preferences.setString(ctx, "appLastOpen", LocationAlarm.formatDate(lastOpen.getTime()));
    }

    /**
     * Returns the last open time.
     *
     * @param ctx the context Activity or Service where the SDK is running
     * @return the stored last open time, or <code>null</code> if it cannot be parsed.
     */
    static Calendar getLastOpenCalendar(Context ctx) {
        String lastOpenStr;
        Calendar lastOpen = null;
        try {
            // If no value is stored, the default is the date of time 0, so a first run gets a very
            // old date rather than null.
            lastOpenStr = Preferences.getString(ctx, "appLastOpen", LocationAlarm.formatDate(new Date(0)));
            lastOpen = LocationAlarm.parseCalendar(lastOpenStr);
        } catch (ParseException e) {
        }
        return lastOpen;
    }

    /**
     * Returns the old RALNEVAN ID of the device.
     *
     * @param ctx the context Activity or Service where the SDK is running
     * @return The stored RALNEVAN ID from a previous registration.
     */
    public static String getOldC2dmXID(Context ctx) {
        return AppState.getOldC2dmXid(ctx);
    }

    /**
     * Returns the string for the Application Key.
     *
     * @param ctx the context Activity or Service where the SDK is running
     * @return The stored App key.
     */
    public static String getAppKey(Context ctx) {
        return AppState.getAppKey(ctx);
    }

}
