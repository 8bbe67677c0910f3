/*
 * Caches labels per media id in memory, so label text can be read without querying each time.
 * loadLabels rebuilds the map from the medialable table, reading only rows whose lable_type is 0.
 * getLabelsForMedia reads from that map, and the map exists only after the first loadLabels, so
 * that call has to come first. clear empties every list and the map but keeps the map object.
 */
package com.ralralia.photo.data2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralralia.photo.model.LabelInfo;
import com.ralralia.photo.utils.UpdateRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LabelCache implements UpdateRunnable.Callback {
	/**
	 * Keyed by the media id widened to long; each list holds its rows in cursor order.
	 */
	private HashMap<Long, List<LabelInfo>> labelsByMediaId;

	@Override
	public void loadLabels() {
		// The map is reused and emptied on each reload, so entries from an earlier load never
		// survive.
		if (this.labelsByMediaId == null)
			this.labelsByMediaId = new HashMap();
		else {
			this.labelsByMediaId.clear();
		}

		Cursor cursor = null;
		try {
			MediaDatabase labelDatabase = MediaDatabase.getInstance();
			SQLiteDatabase db = labelDatabase.getReadableDatabase();
			cursor = db.query("medialable", null, "lable_type=0", null, null,
					null, null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				while (cursor.moveToNext()) {
					long labelId = cursor.getLong(cursor.getColumnIndex("id"));
					long mediaID = cursor.getInt(cursor.getColumnIndex("media_id"));
					String lableContent = cursor.getString(cursor
							.getColumnIndex("lable_content"));
					int lableType = cursor.getInt(cursor
							.getColumnIndex("lable_type"));
					int lableLeft = cursor.getInt(cursor
							.getColumnIndex("lable_left"));
					int lableTop = cursor.getInt(cursor
							.getColumnIndex("lable_top"));
					LabelInfo labelInfo = new LabelInfo(labelId, mediaID, lableContent,
							lableType, lableLeft, lableTop);
					// Rows for the same media id are grouped into one list, created the first time
					// that id appears.
					List labelInfos = labelsByMediaId.get(mediaID);
					if (labelInfos == null) {
						labelInfos = new ArrayList();
						labelsByMediaId.put(mediaID, labelInfos);
					}
					labelInfos.add(labelInfo);
					Log.e("tooken-label", mediaID + "---" + labelInfo);

				}
			}
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MediaDao.closeCursor(cursor);
		}
		for (List<LabelInfo> labels : labelsByMediaId.values()) {
			Log.e("tooken-hash", labels.size() + "");
		}
	}

	@Override
	public void clear() {
		if (labelsByMediaId != null) {
			for (List<LabelInfo> list : labelsByMediaId.values()) {
				list.clear();
			}
			labelsByMediaId.clear();
		}
	}

	@Override
	public String[] getLabelsForMedia(int mediaId) {
		String[] contents = null;
		// The int id is widened to long to match the map's keys. A missing or empty list gives
		// null, not an empty array.
		List<LabelInfo> labels = labelsByMediaId.get((long)mediaId);
		if ((labels != null) && (!labels.isEmpty())) {
			Log.e("tooken-querytag", "" + mediaId);
			contents = new String[labels.size()];
			for (int i = 0; i < labels.size(); i++) {
				contents[i] = labels.get(i).content;
			}
			if (contents != null)
				return contents;
		}
		return null;
	}
}
