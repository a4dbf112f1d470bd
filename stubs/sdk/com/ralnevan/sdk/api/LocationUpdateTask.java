// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.api;

import android.location.Location;

import com.ralnevan.sdk.api.RalnevanLocation.LocationUpdateListener;

/**
 * Reports a given location through the RalnevanLocation's provider.
 */
final class LocationUpdateTask implements Runnable {

	private final RalnevanLocation ralnevanLocation;
	private final Location location;
	private final LocationUpdateListener listener;

	LocationUpdateTask(RalnevanLocation ralnevanLocation, Location location,
			LocationUpdateListener listener) {
		this.ralnevanLocation = ralnevanLocation;
		this.location = location;
		this.listener = listener;
	}

	@Override
	public void run() {
		ralnevanLocation.locator.report(location, listener);
	}
}
