// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.tasks;

import android.content.Context;

import com.ralnevan.sdk.db.TaskQueue;

/**
 * The queue of device tasks (tag changes): the task is its name ("ADD_TAG", "REMOVE_TAG"), the
 * extra its value.
 */
public class TaskManager extends TaskQueue {

	public TaskManager(Context ctx) {
		super(ctx);
	}

	public void clear() {
		clearTasks();
	}

	@Override
	public String getTableName() {
		return "tasks";
	}
}
