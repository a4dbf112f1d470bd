// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.tasks;

/**
 * One row of a task queue: its id, task name and extra data.
 */
public class TaskRecord {

	private final int id;
	private final String task;
	private final String extra;

	public TaskRecord(int id, String task, String extra) {
		this.id = id;
		this.task = task;
		this.extra = extra;
	}
}
