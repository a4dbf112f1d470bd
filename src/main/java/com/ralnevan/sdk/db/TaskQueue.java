/*
 * Keeps a first-in, first-out queue of task rows, each holding a task string and an extra, in a
 * table whose name each subclass supplies through getTableName. The constructor creates that table
 * in the shared Database if it is missing, so the table exists before any other method runs.
 * insertTask appends a row, getFirstTask reads the row with the lowest _id, and removeFirstTask
 * deletes that row. Callers therefore read, then remove, to consume tasks in insertion order.
 */
package com.ralnevan.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.sdk.tasks.TaskRecord;

public abstract class TaskQueue {
	
	/**
	 * Context where SDK is running
	 */
    private Context context;
    
    protected TaskQueue(Context ctx) {
        this.context = ctx;
        SQLiteDatabase database = Database.getDatabase(context);
        // getTableName runs here before subclass fields are initialised, so it must not depend on
        // them.
        String sql = "create table if not exists " + getTableName() +
    			" (_id integer primary key autoincrement , " +
    			"task text not null, " +
    			"extra text " +
    			");";
        database.execSQL(sql);
    }
    
    /**
     * Insert a task to the task queue table.
     *
     * @param task is task description
     * @param extra belonging to the task
     */
    public final void insertTask(String task, String extra) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("task", task);
        contentValues.put("extra", extra);

        SQLiteDatabase database = Database.getDatabase(this.context);
        database.insert(getTableName(), null, contentValues);
    }
    
    public final int count() {
    	
    	SQLiteDatabase database = Database.getDatabase(this.context);
        String sql = "select * from " + getTableName();
        Cursor cursor = database.rawQuery(sql, null);
        
        // Every row is fetched only to be counted; an empty table gives 0.
        int count = cursor.getCount();
        
        cursor.close();
        
		return count;
    }
    
    /**
     * Load the first task in the queue.
     * 
     * @return TaskRecord with task info.
     */
    public final TaskRecord getFirstTask() {
    	TaskRecord task = null;
    	
    	SQLiteDatabase database = Database.getDatabase(this.context);
    	// The subquery picks the smallest _id: with rows 3, 5 and 9 it returns row 3. On an empty
    	// table min is NULL, nothing matches, and null is returned.
    	Cursor cursor = database.query(true, getTableName(), new String[]{"_id", 
    			"task", "extra"}, 
    			" _id = (select min(_id) FROM " + getTableName() + ");", 
    			null, null, null, null, null);
        
    	if (cursor.moveToFirst()) {
    		task = new TaskRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
    	}
    	
        cursor.close();
        
        return task;
    }
    
    /**
     * Remove the first task from the store.
     * 
     */
    public final void removeFirstTask() {
    	
    	SQLiteDatabase database = Database.getDatabase(this.context);
    	// Autoincrement ids only grow, so rows inserted after getFirstTask do not change which row
    	// is deleted here; an empty table deletes nothing.
    	database.delete(getTableName(), " _id = (select min(_id) FROM " + getTableName() + ");", null);
    }
    
    /**
     * Remove all tasks from the store.
     * 
     */
    public final void clearTasks() {
    	SQLiteDatabase database = Database.getDatabase(this.context);
    	database.delete(getTableName(), null, null);
    }
    
    /**
     * The name is concatenated into SQL, so it must be a valid table identifier and constant for
     * each subclass.
     */
    public abstract String getTableName();
}
