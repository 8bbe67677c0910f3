/*
 * Single shared SQLite helper for the media database, stored through DatabaseContext. Schema
 * changes run as numbered steps. Creation is treated as an upgrade from version 0, and each
 * upgrade applies every step in order, from the old version plus one up to the new version.
 */
package com.ralralia.photo.data2;

import android.database.sqlite.SQLiteDatabase;

import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.app.GalleryAppImpl;

public class MediaDatabase extends DatabaseHelper {

	/**
	 * Volatile, so the double-checked lock in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile MediaDatabase instance = null;

	public static MediaDatabase getInstance() {
		if (instance == null) {
			synchronized (MediaDatabase.class) {
				if (instance == null)
					instance = new MediaDatabase();
			}
		}
		return instance;
	}

	// 构造对象
	private MediaDatabase() {
		// Opens mymedia.db at schema version 5, under the ralraliaPhoto directory chosen by
		// DatabaseContext.
		super(new DatabaseContext(GalleryAppImpl.appContext,"ralraliaPhoto"), MediaDao.DATABASE_NAME,
				null, MediaDao.DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		onUpgrade(db, 0, MediaDao.DATABASE_VERSION);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DebugLog.logError("tmt", "onUpgrade(oldVersion:" + oldVersion + ",newVersion:"
				+ newVersion + ")", null);
		// Example: going from version 2 to 5 runs steps 3, 4 and 5; a fresh database runs every
		// step from 1 up to the target.
		for (int i = oldVersion + 1; i <= newVersion; i++)
			applyUpgradeStep(db, i);
	}

	private void applyUpgradeStep(SQLiteDatabase db, int toVersion) {
		// A version with no case here applies no change.
		switch (toVersion) {
		case 1:
			upgradeToVersion1(db);
			break;
		case 2:
			upgradeToVersion2(db);
			break;
		case 3:
			upgradeToVersion3(db);
			break;
		case 4:
			upgradeToVersion4(db);
			break;
		case 5:
			upgradeToVersion5(db);
			break;
		}
	}

	private void upgradeToVersion1(SQLiteDatabase db) {
		MediaDao.createMediaInfoTable(db);
	}

	private void upgradeToVersion2(SQLiteDatabase db) {
		MediaDao.createMediaLikeTable(db);
	}

	private void upgradeToVersion3(SQLiteDatabase db) {
		MediaDao.createMediaLableTable(db);
	}
	/**
	 * Step 4 makes no schema change.
	 */
	private void upgradeToVersion4(SQLiteDatabase db) {

	}

	private void upgradeToVersion5(SQLiteDatabase db) {
		MediaDao.createFeedbackTable(db);
	}
}
