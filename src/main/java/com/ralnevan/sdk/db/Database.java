/*
 * Opens one shared SQLite file named "data" at schema version 2, holding the notifs and stats
 * tables, through a helper created lazily and kept in a static field. getDatabase returns that
 * helper's writable connection, so every caller shares it. When the version rises, onUpgrade drops
 * both tables and recreates them empty.
 */
package com.ralnevan.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.sdk.log.Logger;

/**
 * Database engine for service store/retrieve.
 *
 */
public final class Database
{
    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(final Context context) {
            // Raising the version number passed here triggers onUpgrade on existing installs.
            super(context, "data", null, 2);
        }

        @Override
		public final void onCreate(final SQLiteDatabase db) {
            // "if not exists" lets onUpgrade call this again safely; mid is unique and not null,
            // so inserting a duplicate or missing mid fails.
            db.execSQL("create table if not exists notifs (_id integer primary key autoincrement, " +
                    "actionData text, actionLabel text, actionType text, content text,date text, " +
                    "subject text, ruleLat text, ruleLon text, mid text unique not null,expirationDate text);");
            db.execSQL("create table if not exists stats (_id integer primary key autoincrement, " +
                    "action text not null, value text, timestamp text);");
        }

        @Override
		public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        	String message = "Upgrading database from version " + oldVersion + " to " + newVersion
                  + ", which will destroy all old data";
        	Logger.warn();
            // Only notifs and stats are dropped; tables created by TaskQueue subclasses keep their
            // rows.
            db.execSQL("DROP TABLE IF EXISTS notifs");
            db.execSQL("DROP TABLE IF EXISTS stats");
            onCreate(db);
        }
    }

    /*Singleton database instance. */
    private static DatabaseHelper instance = null;

    /**
     * Obtains a database instance.
     *
     * @param context the context used to open the database
     * @return a database instance
     */
    public static SQLiteDatabase getDatabase(final Context context) {
        // The first call may create or upgrade the file, so it bears that cost.
        return getHelper(context).getWritableDatabase();
    }

    private static synchronized DatabaseHelper getHelper(final Context context) {
        // Synchronization makes the check and assignment atomic, so concurrent first callers share
        // one helper; the first caller's Context is kept from then on.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

}
