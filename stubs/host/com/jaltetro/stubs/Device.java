/*
 * Stand-in for the parts of an Android device that the app uses and Robolectric lacks: a mounted
 * SD card (a folder named sdcard under target/device), the fixed /sdcard folder that EventScreen
 * writes to, the calendar provider (CalendarProvider) and a document viewer app that opens PDF,
 * Word and image files.
 */
package com.jaltetro.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

public final class Device {

	public static final ComponentName VIEWER = new ComponentName("com.example.viewer",
			"com.example.viewer.DocumentViewer");

	private Device() {
	}

	/** The SD card's folder on this machine. */
	public static File sdCard() {
		return new File("target/device/sdcard").getAbsoluteFile();
	}

	/** Mounts the SD card, makes /sdcard and registers the calendar provider. */
	public static void prepare() {
		sdCard().mkdirs();
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sdCard().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
	}

	/** Installs the document viewer app. */
	public static void installViewer() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		packageManager.addActivityIfNotPresent(VIEWER);
		for (String type : new String[] { "application/pdf", "application/msword", "image/*" }) {
			try {
				IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, type);
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				filter.addDataScheme("file");
				packageManager.addIntentFilterForActivity(VIEWER, filter);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
