// Local stand-in for the push SDK's missing class (no server is reached).
package com.ralnevan.sdk.tasks;

import android.content.Context;

import com.ralnevan.sdk.db.TaskQueue;

import org.json.JSONObject;

import java.util.Map;

/**
 * The queue of requests for the server: the task is the alarm's class name, the extra its
 * parameters as JSON. Nothing sends them.
 */
public class SdkRequest extends TaskQueue {

	public SdkRequest(Context ctx) {
		super(ctx);
	}

	public void send(Object alarm, Map<String, String> params) {
		insertTask(alarm.getClass().getSimpleName(), new JSONObject(params).toString());
	}

	public void clear() {
		clearTasks();
	}

	@Override
	public String getTableName() {
		return "requests";
	}
}
