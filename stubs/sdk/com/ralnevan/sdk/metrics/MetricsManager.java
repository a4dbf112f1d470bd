// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.metrics;

import android.content.Context;

import com.ralnevan.sdk.db.StatsStore;

import java.util.Date;

/**
 * Keeps metrics in the SDK's stats table.
 */
public final class MetricsManager {

	private MetricsManager() {
	}

	/** Stores the metric with the current time. */
	public static void addMetric(Context ctx, MetricAction action, String value) {
		new StatsStore(ctx).insertStat(action.getName(), value, new Date());
	}

	/** Removes every stored metric. */
	public static void reset(Context ctx) {
		new StatsStore(ctx).clearStats();
	}
}
