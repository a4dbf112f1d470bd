// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.metrics;

import java.util.Date;

/**
 * One stored metric: its action, value and time.
 */
public class Metric {

	private String action;
	private String value;
	private Date timestamp;

	public void setAction(String action) {
		this.action = action;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
