/*
 * Returns the same installation id on every call: the first call writes a random UUID to a file in
 * the app's files folder, and every call reads that file back whole.
 */
package com.jaltetro.utility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * One random id per installation, written to the app's files on first use and read back after.
 */
public class Installation {

	private static final String INSTALLATION = "INSTALLATION";

	/**
	 * Synchronized, so two first calls in one process cannot both write the file; any IOException
	 * is rethrown unchecked.
	 */
	public synchronized static String id(Context context) {
		File installation = new File(context.getFilesDir(), INSTALLATION);
		try {
			if (!installation.exists()) {
				FileOutputStream out = new FileOutputStream(installation);
				out.write(UUID.randomUUID().toString().getBytes());
				out.close();
			}
			RandomAccessFile f = new RandomAccessFile(installation, "r");
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			return new String(bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
