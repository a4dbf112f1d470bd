package com.ralnevan.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.sdk.alarm.LocationAlarm;
import com.ralnevan.sdk.log.Logger;
import com.ralnevan.sdk.metrics.Metric;

import java.util.ArrayList;
import java.util.Date;

public final class StatsStore {

	/**
	 * Context where SDK is running
	 */
    private Context context;
    
    public StatsStore(Context ctx) {
    	this.context = ctx;
    }

    /**
     * Get all available stats in the DB.
     *
     * @param context the context used to open the database
     * @return ArrayList containing the Metrics
     */
    public static ArrayList loadStats(final Context context) {

        final SQLiteDatabase database = Database.getDatabase(context);

        // Column order here fixes the indexes read below: 1 action, 2 value, 3 timestamp.
        final Cursor cursor = database.query("stats", ALL_STATS_COLUMNS, null, null, null, null,
                null);

        if (cursor != null) {
            cursor.moveToFirst();
        }

        final ArrayList<Metric> stats = new ArrayList<Metric>();
        // cursor is dereferenced here although the check above allows null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
            	Metric metric = new Metric();
                metric.setAction( cursor.getString(1));
                metric.setValue(cursor.getString(2));
                // A timestamp that cannot be parsed is skipped, and the metric keeps whatever
                // timestamp Metric starts with.
                try {
					metric.setTimestamp(LocationAlarm.parseCalendar(cursor.getString(3)).getTime());
				} catch (Exception e) {
				}
                stats.add(metric);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return stats;
    }

    /**
     * Clear the stats store.
     */
    public final void clearStats() {
    	// Only SQLException is caught; the stats rows are deleted all at once.
    	SQLiteDatabase database;
    	try {
    		database = Database.getDatabase(this.context);
    		database.delete("stats", null, null);
    	} catch (final SQLException exc) {
			Logger.error();
    	}
    }

    /**
     * Insert a metric into the stats table.
     *
     * @param action is stats action description
     * @param value action result
     * @param time timestamp stored with the stat
     */
    public final void insertStat(String action, String value, Date time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("action", action);
        contentValues.put("value", value);
        // Stored as text via LocationAlarm.formatDate, so loadStats must parse it back with
        // LocationAlarm.parseCalendar.
        contentValues.put("timestamp", LocationAlarm.formatDate(time));

        SQLiteDatabase database = Database.getDatabase(this.context);
        database.insert("stats", null, contentValues);
    }
    
    /**
     * Columns of the stats table.
     */
    private static final String[] ALL_STATS_COLUMNS = {"_id", "action",
            "value", "timestamp"};
    
}
