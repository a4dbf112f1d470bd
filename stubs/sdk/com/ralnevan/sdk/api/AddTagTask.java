// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.api;

import android.content.Context;

import com.ralnevan.sdk.tasks.TaskManager;

/**
 * Queues a request to add a tag to the device.
 */
final class AddTagTask implements Runnable {

	private final String tag;
	private final Context context;

	AddTagTask(String tag, Context ctx) {
		this.tag = tag;
		this.context = ctx;
	}

	@Override
	public void run() {
		new TaskManager(context).insertTask("ADD_TAG", tag);
	}
}
