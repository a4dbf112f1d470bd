// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.metrics;

/**
 * The action a metric records, known by its name.
 */
public final class MetricAction {

	private final String name;

	public MetricAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
