// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.AppState;

/**
 * Starts the SDK: registers, after a reset when another app key than the stored one is given.
 */
final class StartSdkTask implements Runnable {

	private final Context context;
	private final String key;
	private final String sender;

	StartSdkTask(Context ctx, String key, String sender) {
		this.context = ctx;
		this.key = key;
		this.sender = sender;
	}

	@Override
	public void run() {
		String storedKey = AppState.getAppKey(context);
		if (storedKey.length() > 0 && !storedKey.equals(key)) {
			RalnevanSDK.resetAndRegister(context, key, sender);
		} else {
			RalnevanSDK.register(context, key, sender);
		}
	}
}
