// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.AppState;

/**
 * Turns the built-in processing of notifications off.
 */
final class DisableNotificationTask implements Runnable {

	private final Context context;

	DisableNotificationTask(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void run() {
		AppState.setNotificationEnabled(context, false);
	}
}
