/*
 * Byte-size constants for image caches: KB is 1024 bytes and MB is 1,048,576, so DISK_CACHE_SIZE
 * is 41,943,040 bytes.
 */
package com.torrorex.photo.privacylib.imageloader;

/**
 * 图片缓存大小
 *
 */
public class ImageCacheSizes {

	/** 缓存大小 **/
	public static final int KB = 1024;
	public static final int MB = 1024 * KB;
	public static final int DISK_CACHE_SIZE = 40 * MB;
	private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
	/**
	 * A quarter of the heap limit, read once when the class loads; on a 256 MB heap that is 64 MB.
	 */
	public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
}
