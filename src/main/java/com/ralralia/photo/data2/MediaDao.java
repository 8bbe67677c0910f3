/*
 * Static helpers that read and write an app SQLite database, reached through
 * MediaDatabase.getInstance(), holding a table of liked media ids, a table of per-media labels and
 * a feedback table. A mediainfo table schema is also defined here. Like and label data are joined
 * with Android MediaStore rows and files on disk: liked ids are matched against MediaStore to
 * build FileRecord lists, and likes whose file is gone are removed. Many methods are static
 * synchronized, so they take turns on the class monitor, and closeCursor shares that same monitor.
 * The only mutable static state is the cached clock digit count used by normalizeTimestamp, plus
 * three listener objects that registerListeners and registerCacheListener hand to Bridge,
 * IdResolver and UpdateRunnable.
 */
package com.ralralia.photo.data2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.ItemScoreComparator;
import com.torrorex.photo.PhotoConfig;
import com.torrorex.photo.c.FileRecord;
import com.torrorex.photo.c.Key;
import com.torrorex.photo.privacylib.dialog.UpgradeDialog;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.ralralia.myphoto.R;
import com.ralralia.photo.CacheFlagStore;
import com.ralralia.photo.activity.LikeActivity;
import com.ralralia.photo.app.BusyState;
import com.ralralia.photo.app.GalleryAppImpl;
import com.ralralia.photo.model.FeedbackRecord;
import com.ralralia.photo.model.LabelInfo;
import com.ralralia.photo.proxy.AddressResolver;
import com.ralralia.photo.util.MediaStoreUtils;
import com.ralralia.photo.util.NetworkUtil;
import com.ralralia.photo.util.StorageUtils2;
import com.ralralia.photo.util.StringUtils;
import com.ralralia.photo.utils.Bridge;
import com.ralralia.photo.utils.FavoriteNotifier;
import com.ralralia.photo.utils.MatrixUtils;
import com.ralralia.photo.utils.IdResolver;
import com.ralralia.photo.utils.UpdateRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义资料数据类.
 */
public class MediaDao {
	public static final int DATABASE_VERSION = 5;

	public static final int ACTION_TYPE_4 = 4;
	public static final int ACTION_TYPE_5 = 5;
	public static final int ACTION_TYPE_1 = 1;
	public static final int ACTION_TYPE_2 = 2;

	/**
	 * Integer column of the mediainfo table that createMediaInfoTable and
	 * CREATE_MEDIA_INFO_TABLE_SQL create.
	 */
	public static final String COLUMN_ACTION_TYPE = "action_type";

	/**
	 * Used only as the log tag in migrateDatabase.
	 */
	private static final String TAG = MediaDao.class.getSimpleName();

    /**
     * Codes stored in the lable_type column. Alongside LABEL_TYPE_TEXT (0) and LABEL_TYPE_TAG (1)
     * declared further down, the inclusive range LABEL_TYPE_2..LABEL_TYPE_24 is the band that
     * deleteObjectLabels, getObjectLabels and searchLabels check. Types 25 and 26 lie outside that
     * band, so none of those three methods touches them.
     */
    public static final int LABEL_TYPE_2 = 2;
    public static final int LABEL_TYPE_3 = 3;
    public static final int LABEL_TYPE_4 = 4;
    public static final int LABEL_TYPE_5 = 5;
    public static final int LABEL_TYPE_6 = 6;
    public static final int LABEL_TYPE_7 = 7;
    public static final int LABEL_TYPE_8 = 8;
    public static final int LABEL_TYPE_9 = 9;
    public static final int LABEL_TYPE_10 = 10;
    public static final int LABEL_TYPE_11 = 11;
    public static final int LABEL_TYPE_12 = 12;
    public static final int LABEL_TYPE_13 = 13;
    public static final int LABEL_TYPE_14 = 14;
    public static final int LABEL_TYPE_15 = 15;
    public static final int LABEL_TYPE_16 = 16;
    public static final int LABEL_TYPE_17 = 17;
    public static final int LABEL_TYPE_18 = 18;
    public static final int LABEL_TYPE_19 = 19;
    public static final int LABEL_TYPE_20 = 20;
    public static final int LABEL_TYPE_21 = 21;
    public static final int LABEL_TYPE_22 = 22;
    public static final int LABEL_TYPE_23 = 23;
    public static final int LABEL_TYPE_24 = 24;
    public static final int LABEL_TYPE_25 = 25;
    public static final int LABEL_TYPE_26 = 26;

	/**
	 * One row per liked media id. The media_id column is unique, and file_type records whether the
	 * id belongs to an image or a video.
	 */
	public static final String TABLE_MEDIA_LIKE = "medialike";

	/**
	 * The table name is spelled "medialable", and every label query uses this exact spelling.
	 */
	public static final String TABLE_MEDIA_LABLE = "medialable";
	/**
	 * Holds feedback rows written by insertFeedback, which replaces the whole table each time.
	 */
	public static final String TABLE_FEEDBACK = "feedback";

	/**
	 * 喜欢的媒体ID
	 */
	public static final String MEDIA_ID_COLUMN = "media_id";

	/**
	 * Primary key of the feedback table. insertFeedback fills it from FeedbackRecord.id instead of
	 * leaving it to autoincrement.
	 */
	public static final String COLUMN_FEEDBACK_ID = "feedback_id";
	public static final String COLUMN_FEEDBACK_CONTENT = "feedback_content";

	/**
	 * insertFeedback stores FeedbackRecord.role in this column and FeedbackRecord.type in
	 * feedback_type.
	 */
	public static final String COLUMN_FEEDBACK_MSG_TYPE = "feedback_msg_type";
	public static final String COLUMN_FEEDBACK_TYPE = "feedback_type";
	public static final String COLUMN_FEEDBACK_CONTACT = "feedback_contact";

	/**
	 * 创建喜欢的数据表
	 *
	 * @param db
	 *            数据库
	 */
	public static void createMediaLikeTable(SQLiteDatabase db) {
		// Produces the same statement as CREATE_MEDIA_LIKE_TABLE_SQL, so the two must be kept in
		// step. Because of "if not exists", a second call on an existing database does nothing.
		String sql = new StringBuilder().append("create table if not exists ").append(TABLE_MEDIA_LIKE)
				.append("(").append(COLUMN_ID).append(" integer primary key autoincrement,")
				.append(MEDIA_ID_COLUMN)
				.append(" integer unique,").append(COLUMN_FILE_TYPE).append(" integer")
				.append(")").toString();
		// Errors from execSQL are not caught here and reach the caller, which is usually the
		// database open or upgrade path.
		db.execSQL(sql);
	}

	/**
	 * 创建标签表
	 *
	 * @param db
	 *            数据库
	 */
	public static void createMediaLableTable(SQLiteDatabase db) {
		// media_id has no unique constraint here, so one media item can have any number of labels
		// of any type. The statement matches CREATE_MEDIA_LABEL_TABLE_SQL.
		String sql = new StringBuilder().append("create table if not exists ").append(TABLE_MEDIA_LABLE)
				.append("(")
				.append(COLUMN_ID).append(" integer primary key autoincrement,").append(MEDIA_ID_COLUMN)
				.append(" integer,")
				.append(COLUMN_LABEL_CONTENT).append(" text,").append(COLUMN_LABEL_TYPE).append(" integer,")
				.append(COLUMN_LABEL_LEFT).append(" integer,").append(COLUMN_LABEL_TOP).append(" integer")
				.append(")").toString();
		db.execSQL(sql);
	}

	/**
	 * 创建反馈表
	 *
	 * @param db
	 *            数据库
	 */
	public static void createFeedbackTable(SQLiteDatabase db) {
		// Matches CREATE_FEEDBACK_TABLE_SQL. feedback_contact is declared, but neither
		// insertFeedback nor getFeedbacks reads or writes it.
		String sql = new StringBuilder().append("create table if not exists ").append(TABLE_FEEDBACK)
				.append("(").append(COLUMN_FEEDBACK_ID).append(" integer primary key autoincrement,").append
						(COLUMN_FEEDBACK_CONTENT)
				.append(" text,").append(COLUMN_FEEDBACK_MSG_TYPE).append(" integer,").append
						(COLUMN_FEEDBACK_TYPE).append(" integer,")
				.append(COLUMN_FEEDBACK_CONTACT).append(" text")
				.append(")").toString();
		db.execSQL(sql);
	}

	/**
	 * 关闭游标
	 *
	 * @param cursor
	 */
	public static synchronized void closeCursor(Cursor cursor) {
		// A null or already closed cursor is a no-op, and a failing close is only printed. This
		// lets every finally block call it without extra checks. Because it is synchronized on the
		// same class monitor as the DAO methods, calling it from inside them re-enters the lock
		// instead of blocking.
		try {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入标签.
	 *
	 * @param item
	 */
	public static synchronized void insertLabel(LabelInfo item) {
		// The id comes from the wall clock rather than autoincrement and is written back into
		// item. The caller therefore holds the row id afterwards and can pass it to updateLabel or
		// deleteLabel.
		item.id = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, item.id);
		values.put(MEDIA_ID_COLUMN, item.mediaId);
		values.put(COLUMN_LABEL_CONTENT, item.content);
		values.put(COLUMN_LABEL_TYPE, item.type);
		values.put(COLUMN_LABEL_LEFT, item.left);
		values.put(COLUMN_LABEL_TOP, item.top);
		try {
			// Both OutOfMemoryError and other exceptions are printed and swallowed, so the caller
			// gets no signal that the row was not stored.
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			db.insert(TABLE_MEDIA_LABLE, null, values);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void insertLabels(List<LabelInfo> vLabelInfos) {
		// Rows are built as raw SQL text. content goes through sqlEscapeString, while mediaId and
		// type are numeric and appended directly. String.valueOf turns a null content into the
		// text "null", which is why the readers below filter out "null". The left and top columns
		// are not set, so they stay NULL, and id is assigned by autoincrement.
		List<String> sqlList = new ArrayList<String>();
		for (LabelInfo label : vLabelInfos) {
			String sql = new StringBuilder().append("insert into ").append(TABLE_MEDIA_LABLE)
					.append(" (").append(MEDIA_ID_COLUMN).append(",")
					.append(COLUMN_LABEL_CONTENT).append(",").append(COLUMN_LABEL_TYPE)
					.append(") values (")
					.append(label.mediaId).append(",").append(DatabaseUtils.sqlEscapeString(String.valueOf(label.content)))
					.append(", ").append(label.type).append(")").toString();
			sqlList.add(sql);
		}
		try {
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			// All statements run in one transaction, so a failure in any of them rolls back the
			// whole batch. The return in the catch still passes through finally, which ends the
			// transaction.
			db.beginTransaction();
			try {
				for (String sql : sqlList) {
					db.execSQL(sql);
				}
				// Only this call marks the transaction for commit. An exception before it lets
				// endTransaction roll everything back.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新标签.
	 *
	 * @param item
	 */
	public static synchronized void updateLabel(LabelInfo item) {
		// type and id are never changed. content is rewritten only for types below 2 (text 0 and
		// tag 1). For numbered types the stored content is kept, and getObjectLabels reads that
		// value as a score.
		ContentValues values = new ContentValues();
		values.put(MEDIA_ID_COLUMN, item.mediaId);
		if (item.type < 2) {
			values.put(COLUMN_LABEL_CONTENT, item.content);
		}
		values.put(COLUMN_LABEL_LEFT, item.left);
		values.put(COLUMN_LABEL_TOP, item.top);
		try {
			String whereClause = new StringBuilder().append(COLUMN_ID).append("=?").toString();
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			// Matches on the primary key only. An id with no row updates nothing and raises no
			// error.
			db.update(TABLE_MEDIA_LABLE, values, whereClause, new String[] { String
					.valueOf(item.id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除标签.
	 *
	 * @param id
	 *            id
	 */
	public static synchronized void deleteLabel(long id) {
		// The delete runs only when StorageUtils2.getSdCardPath() returns a non-empty string.
		// Otherwise the call returns having deleted nothing.
		String path = StorageUtils2.getSdCardPath();
		if (!TextUtils.isEmpty(path)) {
			try {
				SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();

				String whereClause = new StringBuilder().append(COLUMN_ID).append("=?").toString();
				db.delete(TABLE_MEDIA_LABLE, whereClause, new String[] { String.valueOf(id) });
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除一个媒体相关的所有标签
	 *
	 * @param mediaId
	 *            媒体ID
	 */
	public static synchronized void deleteLabelsByMediaId(long mediaId) {
		SQLiteDatabase db = null;
		try {
			db = MediaDatabase.getInstance().getWritableDatabase();
			String whereClause = new StringBuilder().append(MEDIA_ID_COLUMN).append("=?").toString();
			// Removes every label of the media whatever its type: text, tag and numbered types
			// alike.
			db.delete(TABLE_MEDIA_LABLE, whereClause, new String[] { String.valueOf(mediaId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an array parallel to mediaIds, filled with tag-label text where one exists. All tag
	 * rows are loaded once and keyed by media id. When a media has several tag rows, the last one
	 * read overwrites the earlier ones.
	 */
	public static synchronized String[] getLabelContents(int[] mediaIds) {
		Map<Integer, String> resultMap = new HashMap<Integer, String>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		String[] contents = new String[mediaIds.length];
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			String command = new StringBuilder().append(COLUMN_LABEL_TYPE).append("=").append
					(LABEL_TYPE_TAG).toString();
			cursor = db.query(TABLE_MEDIA_LABLE, null, command, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					int mediaId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
					// Skips null, empty and the literal "null" that insertLabels stores for a null
					// content.
					if (null != content && !content.isEmpty() && !"null".equals(content) && !""
							.equals(content)) {
						resultMap.put(mediaId, content);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			// 忽略
		} finally {
			closeCursor(cursor);
		}
		// Example: mediaIds {7, 9} with only media 9 tagged "Paris" gives {null, "Paris"}. With no
		// tag rows at all, the array comes back the same length and all null, and an empty input
		// gives an empty array.
		if (resultMap.size() > 0) {
			for (int i = 0; i < mediaIds.length; ++i) {
				if (resultMap.containsKey(mediaIds[i])) {
					contents[i] = resultMap.get(mediaIds[i]);
				}
			}
		}
		return contents;
	}

	/**
	 * 获取媒体的文本标签.
	 *
	 * @param mediaId
	 *            媒体ID
	 */
	public static synchronized List<LabelInfo> getLabels(long mediaId) {
		// Returns only text labels (type 0) of one media, in no defined order because no orderBy
		// is passed. An empty list means none were found or the query failed.
		List<LabelInfo> labels = new ArrayList<LabelInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			String andField = " and lable_type=";
			// mediaId is a long appended as a number, so no escaping is involved.
			String command = new StringBuilder().append(MEDIA_ID_COLUMN).append("=").append(mediaId)
					.append(andField).append("0").toString();
			cursor = db.query(TABLE_MEDIA_LABLE, null, command, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
					long mId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
					int labelType = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TYPE));
					int labelLeft = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_LEFT));
					int labelTop = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TOP));
					LabelInfo item = new LabelInfo(id, mId, content, labelType, labelLeft, labelTop);
					labels.add(item);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return labels;
	}

	/**
	 * Selector strings accepted by countLikes, getLikedMediaIds and getLikeIds. Any other string
	 * makes those methods return 0 or null without querying.
	 */
	private static final String IMAGE_TYPE = "image";
	private static final String VIDEO_TYPE = "video";
	private static final String ALL_TYPE = "all";

	/**
	 * Name of the CacheFlagStore that getCache opens. getLikedPhotos reads per-record "like_"
	 * flags from it.
	 */
	private static final String CACHE_FLAG_KEY = "CACHE_FLAG";

	/**
	 * Adds a tag label holding a resolved place string for every MediaStore image that has no tag
	 * label yet and has a valid location. The method is not synchronized itself, but the
	 * getTagLabels and insertLabels calls it makes are.
	 */
	public static void importPrivacyLabels(Context context) {
		try {
			// With no network the method returns at once and writes nothing.
			if (NetworkUtil.getNetworkType(context) != NetworkUtil.TYPE_NONE) {
				AddressResolver addressResolver = new AddressResolver(context);
				List<MediaItem> list = MediaStoreUtils.getAllImages(context);
				List<LabelInfo> newTagLabels = new ArrayList<LabelInfo>();
				List<LabelInfo> labelInfos = getTagLabels();
				HashMap<Long, LabelInfo> mapLabelInfos = new HashMap<Long, LabelInfo>();
				// Only whether a media id is present matters here. When a media has several tag
				// rows, the oldest one (the last in id-desc order) stays in the map.
				for (LabelInfo tagLabel : labelInfos) {
					mapLabelInfos.put(tagLabel.mediaId, tagLabel);
				}
				for (MediaItem mediaItem : list) {
					LabelInfo existingTag = mapLabelInfos.get(mediaItem.id);
					 boolean hasNoTag = existingTag == null;
					// The null check comes first, so already-tagged images never reach the address
					// lookup. Repeated runs therefore resolve only images added since the previous
					// run.
					if (hasNoTag && MatrixUtils.isValidLocation(mediaItem.latitude, mediaItem.longitude)) {
						// Coordinates go to AddressResolver.resolveAddress, and its return value
						// is used as the label text.
						String placeString = addressResolver.resolveAddress(mediaItem.latitude, mediaItem.longitude, null);
						if (!StringUtils.isEmpty(placeString) && !"null".equals(placeString)) {
							newTagLabels.add(new LabelInfo(mediaItem.id, placeString, LABEL_TYPE_TAG,
									0, 0));
						}
					}
				}
				// All labels are collected first and written in a single transaction. An exception
				// during resolution lands in the outer catch, and then nothing from this run is
				// saved. BusyState is set only when at least one row was queued.
				if (newTagLabels.size() > 0) {
					insertLabels(newTagLabels);
					BusyState.setBusy(true);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取所有Tag类型的标签
	 *
	 * @return list
	 */
	public static synchronized List<LabelInfo> getTagLabels() {
		// Returns all tag labels, newest id first, leaving out rows whose content is null, empty
		// or "null".
		List<LabelInfo> labels = new ArrayList<LabelInfo>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_MEDIA_LABLE, null, COLUMN_LABEL_TYPE + " = " + LABEL_TYPE_TAG,
					null, null, null, COLUMN_ID+" desc");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
					long mId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
					int labelType = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TYPE));
					int labelLeft = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_LEFT));
					int labelTop = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TOP));
					LabelInfo item = new LabelInfo(id, mId, content, labelType, labelLeft, labelTop);
					if (null != content && !content.isEmpty() && !"null".equals(content)) {
						labels.add(item);
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			// 忽略
		} finally {
			closeCursor(cursor);
		}
		return labels;
	}

	/**
	 * 获取某一个文件的标签
	 *
	 * @param id
	 *            媒体ID
	 * @return 标签
	 */
	public static synchronized LabelInfo getTagLabel(long id) {
		// Returns the tag label of one media, or null when it has none. With several tag rows and
		// no orderBy, the one returned is whichever the cursor yields last.
		LabelInfo item = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			String andField = " and lable_type=";
			String command = new StringBuilder().append(MEDIA_ID_COLUMN).append("=").append(id)
					.append(andField)
					.append(LABEL_TYPE_TAG).toString();
			cursor = db.query(TABLE_MEDIA_LABLE, null, command, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					long labelId = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
					long mId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
					int labelType = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TYPE));
					int labelLeft = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_LEFT));
					int labelTop = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TOP));
					item = new LabelInfo(labelId, mId, content, labelType, labelLeft, labelTop);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			// 忽略
		} finally {
			closeCursor(cursor);
		}
		return item;
	}
	// ///////////标签数据接口end///////////////////////////////////////////////////////////

	/**
	 * 添喜欢.
	 *
	 * @param mediaId
	 *            媒体ID
	 */
	public static synchronized void addLike(int mediaId, String mediaMimeType, String originPath) {
		if (TextUtils.isEmpty(mediaMimeType)) {
			mediaMimeType = "image/*";
		}
		int fileType = -1;
		if (mediaMimeType.contains("image")) {
			fileType = FILE_TYPE_IMAGE;
		} else if (mediaMimeType.contains("video")) {
			fileType = FILE_TYPE_VIDEO;
		} else {
			fileType = FILE_TYPE_IMAGE;
		}
		ContentValues values = new ContentValues();
		values.put(MEDIA_ID_COLUMN, mediaId);
		values.put(COLUMN_FILE_TYPE, fileType);
		try {
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			// media_id is unique, so liking an id that is already stored makes insert return -1
			// without throwing. notifyLikeAdded is still called in that case.
			long rowId = db.insert(TABLE_MEDIA_LIKE, null, values);
			DebugLog.logInfo("123", "uri:" + rowId);
			GalleryAppImpl.instance.notifyLikeAdded(fileType, mediaId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the insert above threw, because it sits outside the try.
		FavoriteNotifier.getInstance().beginFavoriting();
	}

	/**
	 * Looks the store up again on every call instead of keeping a reference.
	 */
	private static CacheFlagStore getCache() {
		return CacheFlagStore.get(GalleryAppImpl.instance, CACHE_FLAG_KEY);
	}

	/**
	 * Deletes the row only when both media id and file type match. An id liked as a video but
	 * removed with an image MIME type deletes 0 rows, yet the listeners are still notified.
	 */
	public static synchronized void removeLike(long mediaId,
			String mediaMimeType) {

		if (TextUtils.isEmpty(mediaMimeType)) {
			mediaMimeType = "image/*";
		}
		int fileType = -1;
		if (mediaMimeType != null && mediaMimeType.contains("image")) {
			fileType = FILE_TYPE_IMAGE;
		} else if (mediaMimeType != null && mediaMimeType.contains("video")) {
			fileType = FILE_TYPE_VIDEO;
		} else {
			fileType = FILE_TYPE_IMAGE;
		}
		try {
			Log.e("tooken-fav", "MEDIA_ID:" + mediaId + ",fileType:" + fileType);

			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();

			String where = MEDIA_ID_COLUMN + "=" + "? and " + COLUMN_FILE_TYPE + "=?";

			int deleted = db.delete(TABLE_MEDIA_LIKE, where, new String[] { String.valueOf(mediaId),String.valueOf(fileType)
			});
			Log.e("123","del:"+deleted);
			GalleryAppImpl.instance.notifyLikeRemoved(mediaId);
			FavoriteNotifier.getInstance().beginFavoriting();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Checks every liked image id and then every liked video id against MediaStore and the file
	 * system, dropping likes whose media is gone. It is not synchronized itself; each removeLike
	 * call takes the lock on its own.
	 */
	public static void removeDeletedMedia(Context context) {
		ContentResolver cr = context.getContentResolver();
		List<Long> imgIds = getImageLikeIds();
		if (imgIds != null && !imgIds.isEmpty()) {
			for (Long id : imgIds) {
				removeImageIfMissing(cr, id);
			}
		}
		List<Long> vIds = getVideoLikeIds();
		if (vIds != null && !vIds.isEmpty()) {
			for (Long id : vIds) {
				removeVideoIfMissing(cr, id);
			}
		}
	}

	/**
	 * A like is dropped when MediaStore has no row for the id, when the row has no DATA path, or
	 * when that path no longer exists on disk. "video/3gp" is passed only so that removeLike picks
	 * FILE_TYPE_VIDEO; any string containing "video" would give the same result.
	 */
	private static void removeVideoIfMissing(ContentResolver cr, long id) {
		String filePath = null;
		Cursor cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { Video.Media.DATA }, Video.Media._ID
						+ "=?", new String[] { String.valueOf(id) }, null);
		// Only the first row is read. The id is the MediaStore primary key, so at most one row is
		// expected.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				filePath = cursor.getString(cursor.getColumnIndex(Video.Media.DATA));
			}
		} else {
			removeLike(id, "video/3gp");
		}
		if (cursor != null) {
			cursor.close();
		}
		if (TextUtils.isEmpty(filePath)) {
			removeLike(id, "video/3gp");
		} else {
			File f = new File(filePath);
			if (f.exists()) {
				// 文件仍存在, 保留
			} else {
				removeLike(id, "video/3gp");
			}
		}
	}

	/**
	 * Same checks as removeVideoIfMissing, run against the images collection. "image/jpeg" makes
	 * removeLike pick FILE_TYPE_IMAGE.
	 */
	private static void removeImageIfMissing(ContentResolver cr, long id) {
		String filePath = null;
		Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { Images.Media.DATA }, Images.Media._ID
						+ "=?", new String[] { String.valueOf(id) }, null);
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				filePath = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
			}
		} else {
			removeLike(id, "image/jpeg");
		}
		if (cursor != null) {
			cursor.close();
		}
		if (TextUtils.isEmpty(filePath)) {
			removeLike(id, "image/jpeg");
		} else {
			File f = new File(filePath);
			if (f.exists()) {
				// 文件仍存在, 保留
			} else {
				removeLike(id, "image/jpeg");
			}
		}
	}

	/**
	 * Removes the like of one media when its file is missing. When origpath is empty, the path is
	 * first looked up in MediaStore by id in the collection chosen by mimeType. A MIME type
	 * containing neither "image" nor "video" returns early and changes nothing.
	 */
	public static void removeLikeIfMissing(Context context,long id, String mimeType, String origpath) {
		if(TextUtils.isEmpty(origpath)) {
			int fileType = -1;
			if (mimeType.contains("image")) {
				fileType = FILE_TYPE_IMAGE;
			} else if (mimeType.contains("video")) {
				fileType = FILE_TYPE_VIDEO;
			} else {
				return;
			}
			ContentResolver cr = context.getContentResolver();
			if (fileType == FILE_TYPE_IMAGE) {
				Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { Images.Media.DATA }, Images.Media._ID
								+ "=?", new String[] { String.valueOf(id) }, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						origpath = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			} else if (fileType == FILE_TYPE_VIDEO) {
				Cursor cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { Video.Media.DATA }, Video.Media._ID
								+ "=?", new String[] { String.valueOf(id) }, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						origpath = cursor.getString(cursor.getColumnIndex(Video.Media.DATA));
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		// missing ends up true when no path could be found or the path does not exist. For
		// example, an empty origpath with no MediaStore row leaves origpath empty, so the like is
		// removed.
		boolean missing = false;
		if (!TextUtils.isEmpty(origpath)) {
			File target = new File(origpath);
			if (!target.exists()) {
				missing = true;
			}
		}else{
			missing = true;
		}
		if(missing){
			Log.e("tooken-fav", "del:" + id);
			removeLike(id, mimeType);
		}
	}

	/**
	 * 判断是否喜欢了
	 *
	 * @return true/false
	 */
	public static synchronized boolean isLiked(long mediaId, String mimeType) {
		// MIME types that are neither image nor video answer false without touching the database.
		int fileType;
		if (mimeType.contains("image")) {
			fileType = FILE_TYPE_IMAGE;
		} else if (mimeType.contains("video")) {
			fileType = FILE_TYPE_VIDEO;
		} else {
			return false;
		}

		SQLiteDatabase db = null;
		Cursor cursor = null;
		boolean liked = false;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			String andField = " and file_type=";
			String command = new StringBuilder().append(MEDIA_ID_COLUMN).append("=").append(mediaId)
					.append(andField)
					.append(fileType).toString();
			cursor = db.query(TABLE_MEDIA_LIKE, null, command, null, null, null, null);
			// The cursor count only tells whether a row exists. Because media_id is unique, the
			// count is 0 or 1, and a failed query leaves the result false.
			if (cursor != null && cursor.getCount() > 0) {
				liked = true;
			} else {
				liked = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return liked;
	}

	/**
	 * Reads every like row, newest id first, as Key(id, mediaId, fileType). activity.loaded is
	 * checked before each row; once it becomes true, the rows gathered so far are returned, so the
	 * list may be partial. Column indices are looked up on the first row and reused.
	 */
	private static synchronized List<Key> getLikeRecords(LikeActivity activity) {

		List<Key> records = new ArrayList<Key>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_MEDIA_LIKE, null, null, null, null, null, COLUMN_ID +
					" desc");
			if (cursor != null && cursor.getCount() > 0) {
				int idIndex = -1, mIdIndex = -1, fileTypeIndex = -1;
				while (cursor.moveToNext()) {
					if (activity.loaded) {
						return records;
					}
					if (idIndex == -1) {
						idIndex = cursor.getColumnIndex(COLUMN_ID);
						mIdIndex = cursor.getColumnIndex(MEDIA_ID_COLUMN);
						fileTypeIndex = cursor.getColumnIndex(COLUMN_FILE_TYPE);
					}
					long id = cursor.getLong(idIndex);
					int mediaId = cursor.getInt(mIdIndex);
					int fileType = cursor.getInt(fileTypeIndex);
					records.add(new Key(id, mediaId, fileType));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return records;
	}

	// 从MediaStore中取出所有喜欢的图片和视频
	public static synchronized List<FileRecord> getLikedPhotos(LikeActivity activity) {

		// The like rows form the filter for a full scan of MediaStore: first all images, then all
		// videos. Only rows whose id and type are in records become FileRecords.
		List<Key> records = getLikeRecords(activity);
		List<FileRecord> liked = null;
		// The result stays null when there are no likes, when activity.loaded is already set, or
		// when MediaStore returns no rows. Callers must handle null as well as an empty list.
		if(records != null && !records.isEmpty()) {
			if (!activity.loaded) {
				ContentResolver cr = activity.getContentResolver();
				Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
						PhotoConfig.PROJECTION_FULL, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (liked == null) liked = new ArrayList<FileRecord>();
					int idIndex = -1, mimeTypeIndex = -1, displayNameIndex = -1, dataIndex = -1, dateTakenIndex = -1,
							sizeIndex = -1;
					int latIndex = -1, lonIndex = -1;
					while (cursor.moveToNext()) {
						// Each loop iteration re-checks loaded and returns what has been collected
						// so far. It closes the cursor itself because the closeCursor call after
						// the loop is skipped.
						if (activity.loaded) {
							closeCursor(cursor);
							return liked;
						}
						if (idIndex == -1) {
							idIndex = cursor.getColumnIndex(Images.Media._ID);
						}
						int id = cursor.getInt(idIndex);
						// The lookup uses records.contains with a Key built from the MediaStore id
						// and FILE_TYPE_IMAGE, so a liked video with the same numeric id does not
						// match here.
						if(!records.contains(new Key(id, FILE_TYPE_IMAGE))){
							continue;
						}
						if (sizeIndex == -1) {
							sizeIndex = cursor.getColumnIndex(Images.Media.SIZE);
						}
						long size = cursor.getLong(sizeIndex);
						if (dataIndex == -1) {
							dataIndex = cursor.getColumnIndex(Images.Media.DATA);
						}
						String path = cursor.getString(dataIndex);
						if (mimeTypeIndex == -1) {
							mimeTypeIndex = cursor.getColumnIndex(Images.Media.MIME_TYPE);
						}
						String mimeType = cursor.getString(mimeTypeIndex);
						if (latIndex == -1) {
							latIndex = cursor.getColumnIndex(Images.Media.LATITUDE);
						}
						float lat = cursor.getFloat(latIndex);
						if (lonIndex == -1) {
							lonIndex = cursor.getColumnIndex(Images.Media.LONGITUDE);
						}
						float lon = cursor.getFloat(lonIndex);

						if (displayNameIndex == -1) {
							displayNameIndex = cursor.getColumnIndex(Images.Media.DISPLAY_NAME);
						}
						String displayName = cursor.getString(displayNameIndex);
						if (dateTakenIndex == -1) {
							dateTakenIndex = cursor.getColumnIndex(Images.Media.DATE_TAKEN);
						}
						long dateTaken = cursor.getLong(dateTakenIndex);
						// A DATE_TAKEN of 0 stays 0 after normalizing (see normalizeTimestamp),
						// and the next block then falls back to the file's modification time.
						long timestamp = normalizeTimestamp(dateTaken);
						try {
							File f = new File(path);
							if (timestamp == 0) {
								timestamp = f.lastModified();
							}
							// The size reported by MediaStore is replaced by the length of the
							// file on disk. A null path throws inside this try and is only
							// printed.
							size = f.length();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						FileRecord photo = new FileRecord(id, mimeType, path, FILE_TYPE_IMAGE);
						// The liked flag is read from the cache store under "like_" plus the
						// record id, not from the like table.
						photo.liked = getCache().getFlag("like_" + photo.recordId);
						liked.add(photo);
					}
				}
				closeCursor(cursor);

				// The video pass is skipped when loaded was set during the image pass. In that
				// case the images are returned unsorted.
				if (!activity.loaded) {
					cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							PhotoConfig.PROJECTION_FULL_ALT, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						if (liked == null) liked = new ArrayList<FileRecord>();
						int idIndex = -1;
						int mimeTypeIndex = -1;
						int displayNameIndex = -1;
						int dataIndex = -1;
						int dateTakenIndex = -1;
						int sizeIndex = -1;
						int latIndex = -1, lonIndex = -1;
						while (cursor.moveToNext()) {
							if (activity.loaded) {
								closeCursor(cursor);
								return liked;
							}
							if (idIndex == -1) {
								idIndex = cursor.getColumnIndex(Video.Media._ID);
							}
							int id = cursor.getInt(idIndex);
							// Same filter as the image pass, but keyed with FILE_TYPE_VIDEO.
							if (!records.contains(new Key(id, FILE_TYPE_VIDEO))) {
								continue;
							}
							if (dataIndex == -1) {
								dataIndex = cursor.getColumnIndex(Video.Media.DATA);
							}
							String path = cursor.getString(dataIndex);
							if (mimeTypeIndex == -1) {
								mimeTypeIndex = cursor.getColumnIndex(Video.Media.MIME_TYPE);
							}
							String mimeType = cursor.getString(mimeTypeIndex);

							if (displayNameIndex == -1) {
								displayNameIndex = cursor.getColumnIndex(Video.Media.DISPLAY_NAME);
							}
							String displayName = cursor.getString(displayNameIndex);
							if (dateTakenIndex == -1) {
								dateTakenIndex = cursor.getColumnIndex(Video.Media.DATE_TAKEN);
							}
							long dateTaken = cursor.getLong(dateTakenIndex);

							if (lonIndex == -1) {
								lonIndex = cursor.getColumnIndex(Video.Media.LONGITUDE);
							}
							float lon = cursor.getFloat(lonIndex);
							if (latIndex == -1) {
								latIndex = cursor.getColumnIndex(Video.Media.LATITUDE);
							}
							float lat = cursor.getFloat(latIndex);
							if (sizeIndex == -1) {
								sizeIndex = cursor.getColumnIndex(Video.Media.SIZE);
							}
							long size = cursor.getLong(sizeIndex);

							long timestamp = normalizeTimestamp(dateTaken);

							try {
								File f = new File(path);
								if (timestamp == 0) {
									timestamp = f.lastModified();
								}
								size = f.length();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							FileRecord photo =new FileRecord(id,mimeType,path,FILE_TYPE_VIDEO);
							photo.liked = getCache().getFlag("like_" + photo.recordId);
							liked.add(photo);
						}
					}
					closeCursor(cursor);
					// Images and videos are merged into one list and ordered by
					// ItemScoreComparator only after both scans have finished.
					if (liked != null && liked.size() > 1) {
						Collections.sort(liked, new ItemScoreComparator());
					}

				}

			}
		}
		return liked;
	}

	/**
	 * Digit count of System.currentTimeMillis(), measured on the first normalizeTimestamp call. 0
	 * means it has not been measured yet.
	 */
	private static long timestampLength = 0;

	/**
	 * Adjust the timestamp to milliseconds if the given timestamp is in seconds.
	 */
	public static long normalizeTimestamp(long timestamp) {
		// The digit count of the current time in milliseconds is measured on the first call and
		// reused by every later call. A value with more digits is scaled down by the difference.
		// For example, a 16-digit value checked against a 13-digit clock gives a gap of 3 and is
		// divided by 1000, and a 10-digit value (seconds) is multiplied by 1000. A value of the same
		// length is returned unchanged.
		if(timestampLength == 0) {
			// Measured once and then reused, so later calls compare against the digit count of the
			// clock at the first call.
			timestampLength = String.valueOf(System.currentTimeMillis()).length();
		}
		// Only digits are compared. For example, 0 has length 1, so against a 13-digit clock the
		// gap is -12 and it stays 0 after scaling.
		long length = String.valueOf(timestamp).length();
		int gap = (int) (length - timestampLength);
		if (gap > 0) {
			// Math.pow returns a double, so the division runs in floating point and the result is
			// truncated back to long.
			timestamp = (long) (timestamp / Math.pow(10, gap));
		} else if(gap < 0){
			timestamp = (long) (timestamp * Math.pow(10, -gap));
		}
		return timestamp;
	}

	/**
	 * 获取数量.
	 *
	 * @param mime
	 *            媒体类型
	 * @return 数量
	 */
	static int countLikes(String mime) {

		// Counts like rows for "image", "video" or "all" from the cursor row count. Any other
		// selector returns 0, and a failed query also gives 0.
		String where = null;
		int fileType = -1;
		String[] values = null;
		if (IMAGE_TYPE.equals(mime)) {
			fileType = FILE_TYPE_IMAGE;
			where = COLUMN_FILE_TYPE + "=?";
			values = new String[] { String.valueOf(fileType) };
		} else if (VIDEO_TYPE.equals(mime)) {
			fileType = FILE_TYPE_VIDEO;
			where = COLUMN_FILE_TYPE + "=?";
			values = new String[] { String.valueOf(fileType) };
		} else if (ALL_TYPE.equals(mime)) {
			where = null;
			values = null;
		} else {
			return 0;
		}
		int number = 0;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_MEDIA_LIKE, null, where, values, null, null, null);
			if (null != cursor) {
				number = cursor.getCount();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return number;
	}

	/**
	 * 获取喜欢的ID数组.
	 *
	 * @return 数组
	 */
	static int[] getLikedMediaIds(String mime) {
		// Returns the liked media ids sorted ascending. It returns null for an unknown selector,
		// for no rows, or for a failed query, and never an empty array.
		String where = null;
		int fileType = -1;
		String[] values = null;
		if (IMAGE_TYPE.equals(mime)) {
			fileType = FILE_TYPE_IMAGE;
			where = COLUMN_FILE_TYPE + "=?";
			values = new String[] { String.valueOf(fileType) };
		} else if (VIDEO_TYPE.equals(mime)) {
			fileType = FILE_TYPE_VIDEO;
			where = COLUMN_FILE_TYPE + "=?";
			values = new String[] { String.valueOf(fileType) };
		} else if (ALL_TYPE.equals(mime)) {
			where = null;
			values = null;
		} else {
			return null;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int[] ids = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_MEDIA_LIKE, null, where, values, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				// The array is sized from the row count before iterating, so every slot is filled
				// by the loop.
				ids = new int[cursor.getCount()];
				int index = 0;
				int mIdIndex = -1;
				while (cursor.moveToNext()) {
					if (mIdIndex == -1) {
						mIdIndex = cursor.getColumnIndex(MEDIA_ID_COLUMN);
					}
					ids[index] = cursor.getInt(mIdIndex);
					index++;
				}
				Arrays.sort(ids);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return ids;
	}

	public static List<Long> getVideoLikeIds() {
		return getLikeIds(VIDEO_TYPE);
	}

	public static List<Long> getImageLikeIds() {
		return getLikeIds(IMAGE_TYPE);
	}

	/**
	 * Returns media ids from the like table in no defined order. An unknown selector gives null,
	 * while no rows or a query failure give an empty list.
	 */
	public static List<Long> getLikeIds(String mime) {
		String where = null;
		int fileType = -1;
		String[] values = null;
		if (IMAGE_TYPE.equals(mime)) {
			fileType = FILE_TYPE_IMAGE;
			where = COLUMN_FILE_TYPE + "=?";
			values = new String[] { String.valueOf(fileType) };
		} else if (VIDEO_TYPE.equals(mime)) {
			fileType = FILE_TYPE_VIDEO;
			where = COLUMN_FILE_TYPE + "=?";
			values = new String[] { String.valueOf(fileType) };
		} else if (ALL_TYPE.equals(mime)) {
			where = null;
			values = null;
		} else {
			return null;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Long> ids = new ArrayList<Long>();
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_MEDIA_LIKE, null, where, values, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				int mIdIndex = -1;
				while (cursor.moveToNext()) {
					if (mIdIndex == -1) {
						mIdIndex = cursor.getColumnIndex(MEDIA_ID_COLUMN);
					}
					ids.add(cursor.getLong(mIdIndex));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return ids;
	}

	/**
	 * Returns a flag per input id: true when the id is in the liked image list or the liked video
	 * list, whatever its actual type. For example, ids {3, 8} with image likes [8] give {false,
	 * true}. A null or empty input returns null.
	 */
	static boolean[] checkLiked(int[] ids) {
		if (null == ids || ids.length == 0) {
			return null;
		}
		boolean[] liked = new boolean[ids.length];

		List<Long> imageList = getImageLikeIds();
		List<Long> videoList = getVideoLikeIds();

		// With no likes at all, the array is returned with every entry false.
		if ((null == imageList || imageList.isEmpty()) && (null == videoList || videoList.isEmpty())) {
			return liked;
		}

		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			// List.contains is a linear scan, so the cost grows with the number of inputs times
			// the number of likes.
			if ((null != imageList && imageList.contains(Long.valueOf(id)))
					|| (null != videoList && videoList.contains(Long.valueOf(id)))) {
				liked[index] = true;
			}
		}
		return liked;
	}

	/**
	 * 注册缓存更改事件
	 */
	public static void registerCacheListener() {
		// Hands the single static LabelCache instance to UpdateRunnable.
		UpdateRunnable.register(cacheListener);
	}

	/**
	 * 注册同步事件
	 */
	public static void registerListeners() {
		// Installs the static DbLookupAdapter as the Bridge delegate and registers the
		// IdToStringAdapter with IdResolver.
		Bridge.setDelegate(mediaListener);
		IdResolver.register(photoListener);
	}

	/**
	 * Created once when the class is initialised, so every registration passes the same instances.
	 */
	private static UpdateRunnable.Callback cacheListener = new LabelCache();
	private static Bridge.BridgeCallback mediaListener = new DbLookupAdapter();
	private static IdResolver.Callback photoListener = new IdToStringAdapter();

	/**
	 * File name used by migrateDatabase both for the app-private database path and for the copy on
	 * external storage.
	 */
	public static final String DATABASE_NAME = "mymedia.db";
	public static final String TABLE_MEDIA_INFO = "mediainfo";

	/**
	 * Matches CREATE_MEDIA_INFO_TABLE_SQL. hid_path is unique, so two rows cannot share a path.
	 */
	public static void createMediaInfoTable(SQLiteDatabase db) {
		String sql = new StringBuilder().append("create table if not exists ").append(TABLE_MEDIA_INFO)
				.append("(").append(COLUMN_ID).append(" integer primary key autoincrement,").append
						(COLUMN_NAME)
				.append(" text,").append(COLUMN_ACTION_TYPE).append(" integer,").append
						(COLUMN_FILE_TYPE).append(" integer,")
				.append(COLUMN_MIME_TYPE).append(" text,").append(COLUMN_DATE_ADDED)
				.append(" integer,").append(COLUMN_DATE_DELED).append(" integer,")
				.append(COLUMN_ORI_PATH).append(" text,")
				.append(COLUMN_HID_PATH).append(" text unique").append(")").toString();
		db.execSQL(sql);
	}

	/**
	 * Primary key column shared by the mediainfo, like and label tables. The feedback table uses
	 * feedback_id instead.
	 */
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_ORI_PATH = "ori_path";
	public static final String COLUMN_HID_PATH = "hid_path";

	public static final String COLUMN_DATE_ADDED = "date_added";
	public static final String COLUMN_DATE_DELED = "date_deled";
	public static final String COLUMN_FILE_TYPE = "file_type";
	public static final String COLUMN_MIME_TYPE = "mime_type";
	/**
	 * 标签
	 */
	public static final String COLUMN_LABEL_CONTENT = "lable_content";
	/**
	 * 标签类型
	 */
	public static final String COLUMN_LABEL_TYPE = "lable_type";

	/**
	 * 标签left
	 */
	public static final String COLUMN_LABEL_LEFT = "lable_left";
	/**
	 * 标签top
	 */
	public static final String COLUMN_LABEL_TOP = "lable_top";

	/**
	 * Literal forms of the four schemas. They must stay identical to what the create*Table
	 * builders produce.
	 */
	public static final String CREATE_MEDIA_INFO_TABLE_SQL = "create table if not exists mediainfo"
			+ "(" + "id integer primary key autoincrement," + "name text,"
			+ "action_type integer,"
			+ "file_type integer," + "mime_type text," + "date_added integer,"
			+ "date_deled integer,"
			+ "ori_path text," + "hid_path text unique" + ")";

	public static final String CREATE_MEDIA_LIKE_TABLE_SQL = "create table if not exists medialike"
			+ "(" + "id integer primary key autoincrement,"
			+ "media_id integer unique,"
			+ "file_type integer" + ")";

	public static final String CREATE_MEDIA_LABEL_TABLE_SQL = "create table if not exists medialable"
			+ "(" + "id integer primary key autoincrement," + "media_id integer," + "lable_content " +
			"text,"
			+ "lable_type integer," + "lable_left integer," + "lable_top integer" + ")";

	public static final String CREATE_FEEDBACK_TABLE_SQL = "create table if not exists feedback"
			+ "(" + "feedback_id integer primary key autoincrement," + "feedback_content text,"
			+ "feedback_msg_type integer," + "feedback_type integer," +
			"feedback_contact text" + ")";

	/**
	 * Values stored in the file_type column. addLike writes only FILE_TYPE_IMAGE or
	 * FILE_TYPE_VIDEO.
	 */
	public static final int FILE_TYPE_NONE = 0;
	public static final int FILE_TYPE_IMAGE = 1;
	public static final int FILE_TYPE_VIDEO = 2;


	/**
	 * These two fields are not final. Their values are concatenated into query text when each
	 * query is built, while getLabels, getTextLabels and getObjectLabels write the literal numbers
	 * instead.
	 */
	public static int LABEL_TYPE_TEXT = 0;
	public static int LABEL_TYPE_TAG = 1;

	@SuppressWarnings("unchecked")
	@SuppressLint("UseSparseArrays")
	public static synchronized void searchLabels(Context context, String key, Handler handler,
												 HashMap<Integer, List<MediaItem>> map, List<LabelInfo> labels) {
		// The handler receives 11 before any work, 12 for each item appended to a bucket, and 13
		// at the end, even when an exception was caught. labels must not be null because it is
		// cleared directly. A null map is replaced by a local map that the caller never sees.
		handler.sendEmptyMessage(11);
		if (null == map) {
			map = new HashMap<Integer, List<MediaItem>>();
		}
		map.clear();
		labels.clear();

		List<MediaItem> nameList = new ArrayList<MediaItem>();
		List<MediaItem> timeList = new ArrayList<MediaItem>();
		List<MediaItem> labelList = new ArrayList<MediaItem>();
		List<MediaItem> contentList = new ArrayList<MediaItem>();
		// Keys 0, 1, 2 and 5 hold date, tag-label, text-label and object/description matches.
		// Tag-label matches go into timeList and text-label matches into labelList.
		map.put(0,nameList);
		map.put(1,timeList);
		map.put(2,labelList);
		map.put(5,contentList);

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			String andField = " like ";
			String command = new StringBuilder().append(COLUMN_LABEL_CONTENT).append(andField).append("?")
					.toString();
			// The key is wrapped in % for a LIKE match, which SQLite treats as case-insensitive
			// for ASCII. A % or _ inside key acts as a wildcard.
			cursor = db.query(TABLE_MEDIA_LABLE, null, command, new String[] { "%" + key + "%" }, null, null, null);
			List<Integer> tagIds = new ArrayList<>();
			List<Integer> timeIds = new ArrayList<>();
			List<Integer> locationIds = new ArrayList<>();
			if (null != cursor) {
				try {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							int mId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
							long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
							long mediaId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
							String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
							int labelType = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TYPE));
							int labelLeft = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_LEFT));
							int labelTop = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TOP));
							LabelInfo label = new LabelInfo(id, mediaId, content, labelType, labelLeft, labelTop);
							labels.add(label);
							// Each media id is recorded at most once per label kind. Type 1 goes
							// to the tag list, type 0 to the text list, and types 2..24 to the
							// numbered list; types 25 and 26 land in none of them.
							if (labelType == LABEL_TYPE_TAG && !tagIds.contains(mId)) {
								tagIds.add(mId);
							}else if (labelType == LABEL_TYPE_TEXT && !timeIds.contains(mId)) {
								timeIds.add(mId);
							}else if (labelType >= LABEL_TYPE_2 && labelType <= LABEL_TYPE_24 && !locationIds.contains(mId)) {
								locationIds.add(mId);
							}
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					// 忽略, 继续按文件名搜索
				} finally {
					closeCursor(cursor);
				}
			}

			// Each matched id is looked up in the full MediaStore list through indexOf with a
			// MediaItem built from the id and FILE_TYPE_IMAGE. Ids with no MediaStore entry are
			// dropped without a message.
			List<MediaItem> medias = MediaStoreUtils.getAllMediaItems(context);
			for (int i=0;i<tagIds.size();i++) {
				MediaItem itm = new MediaItem(tagIds.get(i), FILE_TYPE_IMAGE);
				int index = medias.indexOf(itm);
				if (index >= 0) {
					timeList.add(medias.get(index));
					Message msg = new Message();
					msg.what = 12;
					handler.sendMessage(msg);
				}
			}

			for (int i=0;i<timeIds.size();i++) {
				MediaItem itm = new MediaItem(timeIds.get(i), FILE_TYPE_IMAGE);
				int index = medias.indexOf(itm);
				if (index >= 0) {
					labelList.add(medias.get(index));
					Message msg = new Message();
					msg.what = 12;
					handler.sendMessage(msg);
				}
			}

			for (int i=0;i<locationIds.size();i++) {
				MediaItem itm = new MediaItem(locationIds.get(i), FILE_TYPE_IMAGE);
				int index = medias.indexOf(itm);
				if (index >= 0) {
					contentList.add(medias.get(index));
					Message msg = new Message();
					msg.what = 12;
					handler.sendMessage(msg);
				}
			}
			// The date test and the description test are exclusive. An item whose date text
			// contains key but fails the dot test is not checked against its description. The
			// description match lowercases both sides.
			if (null != medias && medias.size() > 0) {
				for (MediaItem itm : medias) {
					// The date text ("yyyy.M.d") must contain key and either have no dot (or only a
					// leading one) or equal key before its last dot: a month chip "2024.5" matches
					// "2024.5.12" but not "2024.12.3".
					if (null != itm.dateText && itm.dateText.contains(key)) {
						int index = itm.dateText.lastIndexOf(".");
						if (index <= 0 || itm.dateText.substring(0, index).equals(key)) {
							nameList.add(itm);
							Message msg = new Message();
							msg.what = 12;
							handler.sendMessage(msg);
						}
					}else if (null != itm.description && itm.description.toLowerCase().contains(key.toLowerCase())) {
						contentList.add(itm);
						Message msg = new Message();
						msg.what = 12;
						handler.sendMessage(msg);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(13);
	}

	public synchronized static void insertFeedback(List<FeedbackRecord> feedbacks) {
		// The table is emptied before, and outside, the insert transaction. If any insert then
		// fails, the rollback leaves the table empty rather than restoring the old rows.
		clearFeedback();
		List<String> list = new ArrayList<String>();
		for (FeedbackRecord item : feedbacks) {
			// Ids come from the records, so two records with the same id break the primary key and
			// roll back the whole batch. Content is escaped, and null content becomes the text
			// "null".
			String sql = new StringBuilder().append("insert into ").append(TABLE_FEEDBACK)
					.append(" (").append(COLUMN_FEEDBACK_ID).append(",")
					.append(COLUMN_FEEDBACK_CONTENT).append(",").append(COLUMN_FEEDBACK_MSG_TYPE)
					.append(",")
					.append(COLUMN_FEEDBACK_TYPE).append(") values (").append(item.id).append(",")
					.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.content))).append(", ").append(item.role).append(",").append
					(item.type).append(")").toString();
			list.add(sql);
		}
		try {
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			db.beginTransaction();
			try {
				for (String sql : list) {
					db.execSQL(sql);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads every feedback row in ascending id order and then re-sorts the list with
	 * FeedbackRecord's own ordering. The contact column is not read.
	 */
	public static List<FeedbackRecord> getFeedbacks() {
		List<FeedbackRecord> feedbacks = new ArrayList<FeedbackRecord>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_FEEDBACK, null, null, null, null, null, COLUMN_FEEDBACK_ID +
					" asc");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndex(COLUMN_FEEDBACK_ID));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_FEEDBACK_CONTENT));
					int msgType = cursor.getInt(cursor.getColumnIndex(COLUMN_FEEDBACK_MSG_TYPE));
					int type = cursor.getInt(cursor.getColumnIndex(COLUMN_FEEDBACK_TYPE));
					FeedbackRecord item = new FeedbackRecord(id, content, msgType, type);
					feedbacks.add(item);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		if (feedbacks.size() > 1) {
			Collections.sort(feedbacks);
		}
		return feedbacks;
	}

	/**
	 * Deletes every row. Unlike insertFeedback, this method is not synchronized.
	 */
	public static void clearFeedback() {
		try {
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			db.delete(TABLE_FEEDBACK, null, null);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only when the copy under external storage is absent and the app-private database
	 * exists. It shows a dialog, copies the file out, deletes the private file only if the copy
	 * reported success, reopens the database through MediaDatabase, and dismisses the dialog. If
	 * the external file already exists, the method does nothing.
	 */
	public static synchronized void migrateDatabase(Context context) {
		String folderPath = FileUtil.getExternalStoragePath() + "/ralraliaPhoto/databases";
		String path = folderPath + "/" + DATABASE_NAME;
		File originFile = new File(path);
		File localFile = context.getDatabasePath(DATABASE_NAME);
		if (!originFile.exists() && localFile.exists()) {
			UpgradeDialog upgradeDialog = new UpgradeDialog(context, R.string.txt_upgrade);
			upgradeDialog.show();
			boolean copied = false;
			try {
				if (!originFile.getParentFile().exists()) {
					originFile.getParentFile().mkdirs();
				}
				if (!originFile.exists()) {
					// The empty target file is created before the copy so that
					// StorageUtils2.copyFile writes into an existing file.
					originFile.createNewFile();
					copied = StorageUtils2.copyFile(localFile, originFile);
					if (copied) {
						localFile.delete();
					}
					DebugLog.logDebug(TAG, "flag:" + copied);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				// Opening the writable database after the copy makes MediaDatabase create or
				// upgrade its tables before the dialog closes.
				MediaDatabase.getInstance().getWritableDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			upgradeDialog.dismiss();
		}
	}


	@SuppressWarnings("unchecked")
	public static synchronized List<LabelInfo> getTextLabels() {
		// Returns every text label (type 0), newest id first, with no filtering on content.
		List<LabelInfo> labels = new ArrayList<LabelInfo>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			cursor = db.query(TABLE_MEDIA_LABLE, null, COLUMN_LABEL_TYPE + " = " + "0",
					null, null, null, COLUMN_ID + " desc");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
					long mId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
					int labelType = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TYPE));
					int labelLeft = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_LEFT));
					int labelTop = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TOP));
					LabelInfo item = new LabelInfo(id, mId, content, labelType, labelLeft, labelTop);
					labels.add(item);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return labels;
	}

	public static synchronized void saveLabel(LabelInfo label) {
		// Same as insertLabel: the id comes from the clock and is written back into label so the
		// caller can refer to the new row.
		label.id = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, label.id);
		values.put(MEDIA_ID_COLUMN, label.mediaId);
		values.put(COLUMN_LABEL_CONTENT, label.content);
		values.put(COLUMN_LABEL_TYPE, label.type);
		values.put(COLUMN_LABEL_LEFT, label.left);
		values.put(COLUMN_LABEL_TOP, label.top);
		try {
			SQLiteDatabase db = MediaDatabase.getInstance().getWritableDatabase();
			db.insert(TABLE_MEDIA_LABLE, null, values);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void deleteObjectLabels(long mediaId) {
		SQLiteDatabase db = null;
		try {
			db = MediaDatabase.getInstance().getWritableDatabase();
			// Deletes only labels of types 2 through 24 inclusive for the media. Its text and tag
			// labels, and types 25 and 26, are kept.
			String whereClause = new StringBuilder().append(MEDIA_ID_COLUMN).append(" =?")
					.append(" and ")
					.append(COLUMN_LABEL_TYPE).append(" >= ?").append(" and ")
					.append(COLUMN_LABEL_TYPE)
					.append(" <= ?").toString();
			db.delete(TABLE_MEDIA_LABLE, whereClause, new String[] { String.valueOf(mediaId),
					String.valueOf(LABEL_TYPE_2), String.valueOf(LABEL_TYPE_24) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static synchronized  List<LabelInfo> getObjectLabels(Context context, long mediaId) {
		// Returns labels of types 2..24 for one media whose content reads as a score between 0 and
		// 1 inclusive. For example, "0.83" is kept and "1.5" is skipped, while empty content is
		// always skipped.
		List<LabelInfo> labels = new ArrayList<LabelInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = MediaDatabase.getInstance().getReadableDatabase();
			String andField = " and lable_type >= 2 and lable_type <=24";
			String command = new StringBuilder().append(MEDIA_ID_COLUMN).append("=").append(mediaId)
					.append(andField).toString();
			cursor = db.query(TABLE_MEDIA_LABLE, null, command, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID));
					long mId = cursor.getInt(cursor.getColumnIndex(MEDIA_ID_COLUMN));
					String content = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL_CONTENT));
					if(!StringUtils.isEmpty(content)){
						float score = 0f;
						try{
							// Content that does not parse leaves score at 0, which is in range, so
							// such a row is kept.
							score= Float.valueOf(content);
						}catch(Exception ex){
							ex.printStackTrace();
						}
						if(score <0f || score> 1f){
							continue;
						}
					}else{
						continue;
					}
					int labelType = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TYPE));
					int labelLeft = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_LEFT));
					int labelTop = cursor.getInt(cursor.getColumnIndex(COLUMN_LABEL_TOP));
					LabelInfo item = new LabelInfo(id, mId, content, labelType, labelLeft, labelTop);
					labels.add(item);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return labels;
	}

}
