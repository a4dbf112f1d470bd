// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.metrics.MetricAction;
import com.ralnevan.sdk.metrics.MetricsManager;

/**
 * Stores a metric with the current time.
 */
final class AddMetricTask implements Runnable {

	private final Context context;
	private final MetricAction metric;
	private final String value;

	AddMetricTask(Context ctx, MetricAction metric, String value) {
		this.context = ctx;
		this.metric = metric;
		this.value = value;
	}

	@Override
	public void run() {
		MetricsManager.addMetric(context, metric, value);
	}
}
