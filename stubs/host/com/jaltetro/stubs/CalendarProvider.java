/*
 * Stand-in for the device's calendar provider (content://com.android.calendar), which Robolectric
 * lacks. It keeps what it is given in memory, one table per first path segment (events,
 * reminders): insert returns the new row's uri with its id (column _id), query returns the rows
 * of a table. Device.prepare() registers it.
 */
package com.jaltetro.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarProvider extends ContentProvider {

	public static final String AUTHORITY = "com.android.calendar";

	private final Map<String, List<ContentValues>> tables = new HashMap<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = tables.computeIfAbsent(uri.getPathSegments().get(0),
				table -> new ArrayList<>());
		ContentValues row = new ContentValues(values);
		long id = rows.size() + 1;
		row.put("_id", id);
		rows.add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Selection, its arguments and sort order are ignored, so every row returns; the device's
		// provider filters and sorts.
		List<ContentValues> rows = tables.getOrDefault(uri.getPathSegments().get(0), List.of());
		Set<String> columns = new LinkedHashSet<>();
		if (projection != null) {
			columns.addAll(List.of(projection));
		} else {
			columns.add("_id");
			rows.forEach(row -> columns.addAll(row.keySet()));
		}
		MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
		for (ContentValues row : rows) {
			MatrixCursor.RowBuilder out = cursor.newRow();
			columns.forEach(column -> out.add(row.get(column)));
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
