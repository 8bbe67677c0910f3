/*
 * Serializable record for one scanned file or group, with its path, sizes, selection flags and
 * slimming results as public fields. reset sets the fields back to zero, null or false so the
 * instance can be reused, leaving sort as it is. copy and clone both return a field-by-field copy
 * made through Object.clone.
 */
package com.torrorex.photo.cleaner.model;

import java.io.Serializable;

public class ScanItem implements Serializable, Cloneable {
	public int code;
	public String name;
	public String title;
	public String path;
	public long fileSize;
	public long totalSize;
	public long memorySize;
	public boolean checked;
	public boolean selected;
	public String thumbPath;
	public long duration;
	public boolean hidden;
	public int fileCount;
	public int progress;
	public boolean deleted;
	public int kind;
	public int sort;
	/** The similar group this photo is in. */
	public int groupId;
	/** The photo of its similar group that is kept by default. */
	public boolean keep;
	/** Size before slimming, and after it. */
	public long size;
	public long slimSize;
	public boolean slimmed;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Because the class implements Cloneable, the super.clone call inside copy succeeds, so
		// this returns a copy rather than throwing.
		return copy();
	}

	public void reset() {
		code = 0;
		name = null;
		title = null;
		path = null;
		fileSize = 0;
		totalSize = 0;
		memorySize = 0;
		checked = false;
		selected = false;
		thumbPath = null;
		kind = 0;
		duration = 0;
		hidden = false;
		fileCount = 0;
		progress = 0;
		deleted = false;
		groupId = 0;
		keep = false;
		size = 0;
		slimSize = 0;
		slimmed = false;
	}

	/**
	 * 現在のアイテムのコピー
	 */
	public ScanItem copy() {
		ScanItem clone = null;
		try {
			// Every field is a primitive or a String, and Strings are immutable, so the shallow
			// copy is fully independent of the source.
			clone = (ScanItem) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
}
