// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.log;

import android.util.Log;

/**
 * Writes the SDK's warnings and errors to the Android log, naming the calling code.
 */
public final class Logger {

	private static final String TAG = "RalnevanSDK";

	private Logger() {
	}

	public static void warn() {
		Log.w(TAG, "warning at " + new Throwable().getStackTrace()[1]);
	}

	public static void error() {
		Log.e(TAG, "error at " + new Throwable().getStackTrace()[1]);
	}
}
