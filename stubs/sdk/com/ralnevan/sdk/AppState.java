// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk;

import android.content.Context;

/**
 * The SDK's registration and feature state, kept through {@link Preferences}.
 */
public final class AppState {

	private static final String APP_KEY = "appKey";
	private static final String OLD_APP_KEY = "oldAppKey";
	private static final String XID_KEY = "xidKey";
	private static final String OLD_XID_KEY = "oldXidKey";
	private static final String SENDER_ID = "senderId";
	private static final String REGISTRATION_ID = "registrationId";
	private static final String SDK_VERSION = "sdkVersion";
	private static final String NOTIFICATION_ENABLED = "notificationEnabled";
	private static final String REPETITIVE_LOC_ENABLED = "repetitiveLocEnabled";

	private AppState() {
	}

	/** The stored app key, or "" when none is stored. */
	public static String getAppKey(Context ctx) {
		return Preferences.getString(ctx, APP_KEY, "");
	}

	public static void setAppKey(Context ctx, String key) {
		Preferences.setString(ctx, APP_KEY, key);
	}

	public static void setOldAppKey(Context ctx, String key) {
		Preferences.setString(ctx, OLD_APP_KEY, key);
	}

	/** The device's XID, or null while the device has none. */
	public static String getXidKey(Context ctx) {
		return Preferences.getString(ctx, XID_KEY, null);
	}

	public static void setXidKey(Context ctx, String xid) {
		Preferences.setString(ctx, XID_KEY, xid);
	}

	public static void setOldXidKey(Context ctx, String xid) {
		Preferences.setString(ctx, OLD_XID_KEY, xid);
	}

	/** The XID saved by the last reset, or null. */
	public static String getOldC2dmXid(Context ctx) {
		return Preferences.getString(ctx, OLD_XID_KEY, null);
	}

	/** The stored sender id, or "" when none is stored. */
	public static String getSenderId(Context ctx) {
		return Preferences.getString(ctx, SENDER_ID, "");
	}

	public static void setSenderId(Context ctx, String sender) {
		Preferences.setString(ctx, SENDER_ID, sender);
	}

	public static void setRegistrationId(Context ctx, String id) {
		Preferences.setString(ctx, REGISTRATION_ID, id);
	}

	public static void setSdkVersion(Context ctx, String version) {
		Preferences.setString(ctx, SDK_VERSION, version);
	}

	/** Built-in notification processing is on until it is disabled. */
	public static boolean isNotificationEnabled(Context ctx) {
		return Preferences.getBoolean(ctx, NOTIFICATION_ENABLED, true);
	}

	public static void setNotificationEnabled(Context ctx, boolean enabled) {
		Preferences.setBoolean(ctx, NOTIFICATION_ENABLED, enabled);
	}

	public static boolean isRepetitiveLocEnabled(Context ctx) {
		return Preferences.getBoolean(ctx, REPETITIVE_LOC_ENABLED, false);
	}

	public static void setRepetitiveLocEnabled(boolean enabled, Context ctx) {
		Preferences.setBoolean(ctx, REPETITIVE_LOC_ENABLED, enabled);
	}
}
