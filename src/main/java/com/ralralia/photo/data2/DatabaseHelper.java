/*
 * Base SQLite helper that accepts schema downgrades and falls back to a writable connection when a
 * readable one can't be opened.
 */
package com.ralralia.photo.data2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Left empty, so a lower stored version is accepted instead of raising the default downgrade
	 * error.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase readableDatabase = null;
		// Any Exception or Error falls back to getWritableDatabase; a failure there is not caught
		// and reaches the caller.
		try {
			readableDatabase = super.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			readableDatabase = getWritableDatabase();
		} catch (Error error){
			error.printStackTrace();
			readableDatabase = getWritableDatabase();
		}
		return readableDatabase;
	}
}
