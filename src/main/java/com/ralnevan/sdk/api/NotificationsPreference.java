package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.Preferences;

/**
 *  This class holds the notification's default preferences.
 *
 */
public class NotificationsPreference extends Preferences {
	
	/**
	 * Private constructor: all access goes through the static methods.
	 */
	private NotificationsPreference() {
	}
	
	/**
	 * Returns whether the notification sound is enabled.
	 * 
	 * @param ctx Context where SDK is running
	 * @return a boolean, <code>true</code> if the notification sound is enabled
	 */
	public static boolean isSoundEnabled(Context ctx) {
		return getBoolean(ctx, "SOUND_ENABLED", false);
	}
	
	/**
	 * Returns the default sound for the notification.
	 * 
	 * @param ctx Context where SDK is running
	 * @return an integer, representing the Id of the default sound for
	 * the notification, or <code>null</code> if none is stored.
	 * 
	 */
	public static Integer getSound(Context ctx) {
		// -1 marks "not stored", so a stored sound id of -1 is read back as null.
		int notifSound = getInt(ctx, "NOTIF_SOUND", -1);
		return notifSound != -1 ? Integer.valueOf(notifSound) : null;
	}
	
	/**
	 * Sets the sound enabled to true or false;
	 * 
	 * @param ctx Context where SDK is running
	 * @param enabled Boolean flag. <code>true</code> sets the sound
	 * to enabled; <code>null</code> removes the setting.
	 */
	public static void setSoundEnabled(Context ctx, Boolean enabled) {
		if (enabled == null) {
			remove(ctx, "SOUND_ENABLED");
		} else {
			setBoolean(ctx, "SOUND_ENABLED", enabled.booleanValue());
		}
	}
		
	/**
	 * Sets the default sound for the notification.
	 * 
	 * @param ctx Context where SDK is running
	 * @param sound the sound id; <code>null</code> removes the setting.
	 */
	public static void setSound(Context ctx, Integer sound) {
		if (sound == null) {
			remove(ctx, "NOTIF_SOUND");
		} else {
			setInt(ctx, "NOTIF_SOUND", sound.intValue());
		}
	}
	
	/** 
	 * Returns whether the notification lights are enabled.
	 * 
	 * @param ctx Context where SDK is running
	 * @return <code>true</code> if the default lights are in usage.
	 * 
	 */
	public static boolean isLightsEnabled(Context ctx) {
		return getBoolean(ctx, "LIGHTS_ENABLED", false);
	}
	
	/**
	 * Returns the default lights for the notification.
	 * 
	 * @param ctx Context where SDK is running
	 * @return the stored light values for the notification,
	 * or <code>null</code> if none are stored.
	 */
	public static int [] getLights(Context ctx) {
		int [] lights;
		// Stored as comma-separated integers, for example {255, 1000, 500} is kept as
		// "255,1000,500".
		String lightsStr = getString(ctx, "LIGHTS_PREF", "");
		if (lightsStr.equals(""))
			lights = null;
		else {
			String [] values = lightsStr.split(",");
			lights = new int [values.length];
			for (int i = 0; i < values.length; i ++) {
				// Any piece that is not an integer throws NumberFormatException.
				lights [i] = Integer.parseInt(values[i]);
			}
		}
		
		return lights;
	}
	
	/**
	 * Enables or disables the default lights for the notification.
	 * 
	 * @param ctx Context where SDK is running
	 * 
	 * @param enabled Boolean flag. <code>true</code> for enabling
	 * the default lights for the notification, <code>false</code> for
	 * disabling.
	 * 
	 */
	public static void setLightsEnabled(Context ctx, Boolean enabled) {
		if (enabled == null) {
			remove(ctx, "LIGHTS_ENABLED");
		} else {
			setBoolean(ctx, "LIGHTS_ENABLED", enabled.booleanValue());
		}
	}
	
	/**
	 * Sets the lights pattern for the notification.
	 * 
	 * @param ctx Context where SDK is running
	 * @param pattern the light values for the notification; <code>null</code>
	 * removes the setting.
	 */
	public static void setLights(Context ctx, int [] pattern) {
		if (pattern == null) {
			remove(ctx, "LIGHTS_PREF");
			return;
		}
		
		// Joins the values with commas, for example {255, 1000, 500} becomes "255,1000,500".
		String pattStr = "";
		for (int i = 0; i < pattern.length; i ++) {
			if (i != 0) {
				pattStr += ",";
			}
			pattStr += pattern[i];
		}
		
		// An empty array builds an empty string and is not stored, so any earlier pattern stays in
		// place.
		if (!pattStr.equals("")) {
			setString(ctx, "LIGHTS_PREF", pattStr);
		}
		
	}
	
	/**
	 *  Returns whether the notification vibration is enabled.
	 *  
	 *  @param ctx Context where SDK is running
	 *  @return <code>true</code> if the vibration is enabled.
	 * 
	 */
	public static boolean isVibrateEnabled(Context ctx) {
		return getBoolean(ctx, "VIBRATE_ENABLED", false);
	}

	/**
	 * Returns the default vibration pattern for the 
	 * notification.
	 * 
	 * @param ctx Context where SDK is running
	 * @return the stored vibration pattern, or <code>null</code> if none is stored.
	 */
	public static long [] getVibrationPattern(Context ctx) {
		long [] pattern;
		// Stored as comma-separated numbers, for example "0,200,100".
		String patStr = getString(ctx, "VIBRATE_PATTERN", "");
		if (patStr.equals(""))
			pattern = null;
		else {
			String strTmps [] = patStr.split(",");
			pattern = new long [strTmps.length];
			for (int i = 0; i < strTmps.length; i ++) {
				// Each piece is parsed as a long, like the values the setter stores.
				pattern [i] = Long.parseLong(strTmps[i]);
			}
		}
		
		return pattern;
	}
	
	/**
	 *  Enables or disables the notifications vibration. 
	 *
	 *  @param ctx Context where SDK is running
	 *  @param enabled If <code>true</code>, vibration is enabled, otherwise disabled.
	 * 
	 */
	public static void setVibrateEnabled(Context ctx, Boolean enabled) {
		if (enabled == null) {
			remove(ctx, "VIBRATE_ENABLED");
		} else {
			setBoolean(ctx, "VIBRATE_ENABLED", enabled.booleanValue());
		}
		
	}
	
	/**
	 * Sets the vibration pattern for the notification.
	 * 
	 * @param ctx Context where SDK is running
	 * @param pattern the vibration pattern; <code>null</code> removes the setting.
	 */
	public static void setVibrationPattern(Context ctx, long [] pattern) {
		if (pattern == null) {
			remove(ctx, "VIBRATE_PATTERN");
			return;
		}
		
		String pattStr = "";
		for (int i = 0; i < pattern.length; i ++) {
			if (i != 0) {
				pattStr += ",";
			}
			pattStr += pattern[i];
		}
		
		// An empty array is not stored and leaves any earlier pattern as it was.
		if (!pattStr.equals("")) {
			setString(ctx, "VIBRATE_PATTERN", pattStr);
		}
	}

	/**
	 * Sets the application drawable to be used in the notification.
	 * 
	 * @param resId The resource id for the drawable within the application. 
	 * @param ctx Context where SDK is running
	 */
	public static void setIcon(Context ctx, Integer resId) {
		if (resId == null) {
			remove(ctx, "NOTIF_ICON");
		} else {
			setInt(ctx, "NOTIF_ICON", resId.intValue());
		}
	}
	
	/**
	 * Returns the application drawable to be used in the notification.
	 *
	 *  @param ctx Context where SDK is running
	 *	@return resId a drawable resource id
	 * 
	 */
	public static int getIcon(Context ctx) {
		// Falls back to the platform's default app icon when none is set.
		return getInt(ctx, "NOTIF_ICON", android.R.drawable.sym_def_app_icon);
	}
	
}
