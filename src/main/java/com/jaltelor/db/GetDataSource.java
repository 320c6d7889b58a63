package com.jaltelor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the save_json table. open() must be called before the other methods, or database is null.
 */
public class GetDataSource {
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private String[] allColumns = { DatabaseHelper.COLUMN_DATETIME, DatabaseHelper.COLUMN_JSON };


	public GetDataSource(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	// * This function for open database connection.

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	//* This function for close connection.

	public void close() {
		dbHelper.close();
	}

	/*
	 * This function for create a record in the table
	 */
	public void createComment(String json, String date) {
		ContentValues values = new ContentValues();

		values.put(DatabaseHelper.COLUMN_DATETIME, date);
		values.put(DatabaseHelper.COLUMN_JSON, json);

		long insertId = database.insert(DatabaseHelper.TABLE_NAME, null,
				values);

		Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, allColumns,
				DatabaseHelper.COLUMN_DATETIME + " = " + insertId, null, null,
				null, null);
		cursor.close();

	}

	public void deleteComment() {
		// Removes every row in the table.
		database.execSQL("delete from "+ DatabaseHelper.TABLE_NAME);
	}

	
// This function reads all the records in table and returns the last one.
	
	public TableFields getAllComments() {
		// On an empty table this default object is returned, not null.
		TableFields comment=new TableFields();

		Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, allColumns, null, null,
				null, null, null);

		// There is no ORDER BY, so "last" means the last row the query returns.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			 comment = cursorToComment(cursor);
			
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return comment;
	}

	private TableFields cursorToComment(Cursor cursor) {
		
		TableFields comment = new TableFields();
		// Indices follow allColumns: 0 is date_time and 1 is json.
		comment.setDateTime(cursor.getString(0));
		comment.setJson(cursor.getString(1));
		
		return comment;
	}
}
