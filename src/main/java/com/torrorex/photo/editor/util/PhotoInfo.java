/*
 * Serializable holder for one media item's metadata and UI state. Every constructor except the
 * no-argument one ends in setDetails, either directly or through the ten-argument constructor.
 * setFromMedia, setFileInfo and setFolderAndPath overwrite subsets of fields later. dateText is
 * derived from the timestamp only in setDetails and setFromMedia, and uri is transient, so it is
 * null after deserialization.
 */
package com.torrorex.photo.editor.util;

import android.net.Uri;

import java.io.Serializable;
import java.util.Date;

public class PhotoInfo implements Serializable {
	/**
	 * Fixed so that serialized instances remain readable while this value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	public int  sortIndex;
	public long mediaId;
	public int  bucketId;
	public int  bucketIndex;
	public transient Uri  uri;
	
	public int    type;
	public String title;
	public String caption;
	public String filePath;
	public String mimeType;
	
	public String folderName;
	public long   dateAdded;
	public long   dateModified;
	public long   dateTaken;
	
	public long  size;
	
	public String thumbPath;
	public float  width;
	public float  height;
	public int  orientation;
	
	public float  scale;
	public boolean isChecked;
	public boolean isEdited;
	public String  dateText;
	
	public boolean isLocal;
	public boolean isRemote;
	public boolean isCloud;
	public boolean isFavorite;
	public boolean isTrashed;

	public boolean isVideo;
	public boolean isHidden;
	public boolean isProtected;
	
	public int rotation;
	public int pixelWidth;
	public int pixelHeight;
	public long createdTime;
	public long lastPlayedTime;
	public long lastAccessTime;

	/**
	 * A nullable Boolean, so null can mark an unset state distinct from false.
	 */
	public Boolean starred = null;

	public PhotoInfo() {}

	public PhotoInfo(long id, int bucketId) {
		// The bucketId argument is passed in the index position, so it ends up in bucketIndex; the
		// bucketId field is left at 0.
		this(id, null, null, null, null, 0l, 0l, bucketId, 0f, 0f);
	}

	/**
	 * Here too bucketId goes to bucketIndex, and createTime becomes dateTaken and the source of
	 * dateText.
	 */
	public PhotoInfo(int id, final int bucketId, String filePath,
	                 long createTime) {
		setDetails(id, null, null, filePath, null, 0l, createTime, bucketId,
				0f, 0f);
	}

	/**
	 * The only constructor that sets uri; it does so before setDetails, which never touches it.
	 */
	public PhotoInfo(long mediaId, String filePath, String title, Uri uri) {
		this.uri = uri;
		setDetails(mediaId, title, null, filePath, null, 0l, 0l, 0, 0f, 0f);
	}

	public PhotoInfo(long Id, String displayName, String folderName,
	                 String displayPath, String thumbPath, long size, long dateLong,
	                 int index) {
		this(Id, displayName, folderName, displayPath, thumbPath, size,
				dateLong, index, 0f, 0f);
	}

	public PhotoInfo(int id, int bucketId, String filePath,
	                 String displayName, long createTime) {

		this(id, displayName, null, filePath, null, 0l, createTime, bucketId,
				0f, 0f);
	}

	public PhotoInfo(long mediaId, String title, String folderName,
					 String filePath, long dateLong, int bucketIndex) {
		this(mediaId, title, folderName, filePath, (String)null, 0l, dateLong, bucketIndex, 0f, 0f);
	}

	public PhotoInfo(long Id, String displayName, String folderName,
	                 String displayPath,long date, final int index, float w, float h) {
		this(Id, displayName, folderName, displayPath, null, 0l, date, index,
				w, h);
	}

	public PhotoInfo(long Id, String displayName, String folderName,
	                 String displayPath, String thumbPath, long size, long dateLong,
	                 int index, float w, float h) {
		setDetails(Id, displayName, folderName, displayPath, thumbPath, size, dateLong, index, w, h);
	}

	/**
	 * Overwrites identity, path, size, date and dimension fields and resets isChecked to false. It
	 * leaves bucketId, uri, mimeType, type and the flag fields alone.
	 */
	public void setDetails(long Id, String displayName, String folderName,
	                String displayPath, String thumbPath, long size, long timetaken,
	                int index, float w, float h) {

		mediaId = Id;
		title = displayName;
		this.folderName = folderName;
		filePath = displayPath;
		this.size = size;
		dateTaken = timetaken;
		isChecked = false;
		this.thumbPath = thumbPath;
		bucketIndex = index;

		width = w;
		height = h;
		// timetaken is read as epoch milliseconds; 0 formats as the epoch day in the default time
		// zone rather than staying empty.
		dateText = ExifDateUtil.formatDate(new Date(timetaken));
	}

	public void setFromMedia(long id, String title, String folderName,
					  String filePath, long dateTaken, int mBucketId) {
		this.mediaId = id;
		this.title = title;
		this.filePath = filePath;
		this.folderName = folderName;
		this.dateTaken = dateTaken;
		this.dateText = ExifDateUtil.formatDate(new Date(dateTaken));
		this.isChecked = false;
		this.bucketIndex = mBucketId;
	}

	/**
	 * Does not recompute dateText or touch filePath.
	 */
	public void setFileInfo(String name, String folder, long size, float w, float h) {
		this.title = name;
		this.folderName = folder;
		this.size = size;
		width = w;
		height = h;
	}

	public void setFolderAndPath(String folder, String filePath) {
		this.folderName = folder;
		this.filePath = filePath;
	}

}
