/*
 * Stores strings as files named after the key's hash code, in an "ACache" folder under the app's
 * cache directory. getInstance hands out one manager per folder path, and each manager's
 * CacheFolder creates the folder and starts a CacheSizeScanner thread on it. putString writes the
 * value as UTF-8 and records the write time in lastUsageDates; getString reads the whole file
 * back.
 */
package com.ralralia.photo.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A small string cache kept as one file per key in the app's cache folder ("ACache").
 */
public class CacheManager {
	private static final Map<String, CacheManager> instances = new HashMap<String, CacheManager>();

	private final CacheFolder folder;

	private CacheManager(File cacheDir) {
		folder = new CacheFolder(cacheDir);
	}

	public static synchronized CacheManager getInstance(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		// The map is keyed by absolute path and guarded by the synchronized method, so concurrent
		// callers share one manager.
		CacheManager manager = instances.get(dir.getAbsolutePath());
		if (manager == null) {
			manager = new CacheManager(dir);
			instances.put(dir.getAbsolutePath(), manager);
		}
		return manager;
	}

	/** The value kept under key, "" when there is none. */
	public static String get(Context context, String key) {
		String value = getInstance(context).getString(key);
		return value == null ? "" : value;
	}

	public void putString(String key, String value) {
		File file = folder.fileOf(key);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write records no usage time.
			return;
		}
		folder.lastUsageDates.put(file, System.currentTimeMillis());
	}

	/** The value kept under key, null when there is none. */
	public String getString(String key) {
		File file = folder.fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// The buffer is sized from the file's current length; the loop stops at end of stream,
			// so a shorter read returns just the bytes read.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The cache folder, with the total size and count of its files counted in the background. */
	public static class CacheFolder {
		final File cacheDir;
		final AtomicLong cacheSize = new AtomicLong();
		final AtomicInteger cacheCount = new AtomicInteger();
		final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());

		CacheFolder(File cacheDir) {
			this.cacheDir = cacheDir;
			cacheDir.mkdirs();
			new Thread(new CacheSizeScanner(this)).start();
		}

		File fileOf(String key) {
			// The name is the key's decimal hashCode, so the same key always maps to the same
			// file.
			return new File(cacheDir, String.valueOf(key.hashCode()));
		}

		long getSize(File file) {
			return file.length();
		}
	}
}
