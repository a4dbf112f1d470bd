// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.AppState;

/**
 * Registers again under a new app key with the stored sender id.
 */
final class UpdateAppKeyTask implements Runnable {

	private final Context context;
	private final Object appKey;

	UpdateAppKeyTask(Context ctx, Object appKey) {
		this.context = ctx;
		this.appKey = appKey;
	}

	@Override
	public void run() {
		RalnevanSDK.resetAndRegister(context, (String) appKey, AppState.getSenderId(context));
	}
}
