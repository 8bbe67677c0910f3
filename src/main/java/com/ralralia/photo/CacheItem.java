package com.ralralia.photo;

/**
 * The scans whose results are cached: big photos (slim) and similar photos.
 */
public enum CacheItem {
	Big("big"), Similar("similar");

	private final String key;

	CacheItem(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
