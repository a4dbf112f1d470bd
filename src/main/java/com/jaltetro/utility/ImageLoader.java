package com.jaltetro.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows member photos in list rows: the placeholder at once, then the photo, fetched and decoded
 * from its url off the UI thread. A photo is set only while the view's tag still holds its url, so
 * a recycled row never shows another member's photo.
 */
public class ImageLoader {

	/**
	 * At most three photos are fetched at once, and further requests wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final int placeholder;

	public ImageLoader(Context context, int placeholder) {
		this.placeholder = placeholder;
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		imageView.setImageResource(placeholder);
		// With no url, the placeholder stays and nothing is fetched.
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// A failed fetch, or a stream BitmapFactory cannot decode, leaves the placeholder.
				if (loaded == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs on the UI thread, since views may only be changed there. The tag
						// check drops the photo if the row was reused for another url meanwhile.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap getBitmap(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
