/*
 * Resolves Android storage mount paths and sizes. The primary external path comes from
 * Environment, and a removable card path comes from a fixed location check followed by a scan of
 * the mount command's output. getExtSdCardPath and getInternalStoragePath compare the two results
 * to decide which path plays which role. Other helpers sum directory sizes, delete trees, test
 * paths, read capacity through StatFs, and compare two directory listings with a flag read and
 * written through AppPrefs. An empty string means no path throughout.
 */
package com.ralralia.photo.settings;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import android.os.StatFs;

public class StorageUtils {

	public static String getExtSdCardPath() {

		String path = getExternalStoragePath();

		String extsd = findExtSdCardMountPath();

		// Equal paths mean the primary external storage is itself the card, so an empty path is
		// returned. Otherwise a primary path ending in ard1 is kept as the card path, and any
		// other primary path gives way to the scanned one.
		if (path.equalsIgnoreCase(extsd)) {

			path = "";

		} else {
			if (path.endsWith("ard1")) {

			} else {
				path = extsd;
			}

		}

		return path;
	}

	public static String getInternalStoragePath() {
		String path = getExternalStoragePath();

		String extsd = findExtSdCardMountPath();

		// Inverse of getExtSdCardPath: when the primary path ends in ard1, the scanned path is
		// returned as internal; otherwise the primary path is.
		if (path.equalsIgnoreCase(extsd)) {
		} else {
			if (path.endsWith("ard1")) {

				path = extsd;

			}

		}

		return path;
	}

	public static String findExtSdCardMountPath() {

		String path = "";

		boolean isHasSdCard = Environment.MEDIA_MOUNTED

		.equalsIgnoreCase(Environment.getExternalStorageState());

		// Without mounted external storage the result is empty at once.
		if (!isHasSdCard) {

			return path;

		}

		String externalpath = getExternalStoragePath();

		// When the primary path contains storage, /storage/extSdCard is returned if it exists.
		// Otherwise it stays as the provisional result, and the mount scan below may replace it.
		if (externalpath.contains("storage")) {

			path = "/storage/extSdCard";

			if (new File("/storage/extSdCard").exists()) {

				return path;

			}

			path = "/storage/extSdCard";

		}

		Process process = null;
		try {

			process = Runtime.getRuntime().exec("mount");

			InputStream is = process.getInputStream();

			InputStreamReader isr = new InputStreamReader(is);

			BufferedReader br = new BufferedReader(isr);

			String line = null;

			// Each line is split on single spaces, and column 1 is taken as the mount point. Lines
			// with secure or asec are skipped. A fat line whose mount point differs from the
			// primary path and contains card ends the scan. Other fat lines and every fuse line
			// still overwrite path, so the value written last before the loop stops is kept.
			while ((line = br.readLine()) != null) {

				// 屏弊掉内置sd卡

				if (line.contains("secure") || line.contains("asec")) {

					continue;

				}

				if (line.contains("fat")) {

					String columns[] = line.split(" ");

					if (columns != null && columns.length > 1) {

						path = columns[1];

						if (externalpath.equalsIgnoreCase(path)
								|| !path.toLowerCase().contains("card")) {
							continue;
						} else {
							break;
						}

					}

				}

				else if (line.contains("fuse")) {

					String columns[] = line.split(" ");

					if (columns != null && columns.length > 1) {

						path = columns[1];

					}

				}

			}

			br.close();

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			// The mount process is destroyed whether or not reading succeeded.
			if (process != null) {
				process.destroy();
			}

		}

		// A candidate that does not exist on disk is reported as empty.
		if (!path.equalsIgnoreCase("")) {

			if (!new File(path).exists()) {

				path = "";

			}

		}

		return path;

	}

	public static String getExternalStoragePath() {

		// Only MEDIA_MOUNTED counts, so a read-only mount also yields an empty path.
		boolean isHasSdCard = Environment.MEDIA_MOUNTED

		.equalsIgnoreCase(Environment.getExternalStorageState());

		if (!isHasSdCard) {

			return "";

		} else {

			File path = Environment.getExternalStorageDirectory();

			return path.getPath();

		}

	}

	public static long getDirSize(File dir) {

		// A null, empty or unlistable directory counts as 0 bytes. Subdirectories are summed
		// recursively, and files add their length.
		if (dir == null) {

			return 0;

		}

		File[] files = dir.listFiles();

		if (files == null || files.length <= 0) {

			return 0;

		}

		long result = 0;

		for (int i = 0; i < files.length; i++) {

			if (files[i].isDirectory()) {

				result += getDirSize(files[i]);

			} else {

				result += files[i].length();

			}

		}

		return result;

	}

	public static boolean deleteRecursive(File file) {

		// Children go before their directory, since a non-empty directory cannot be deleted.
		// delete results are ignored, so true is returned whenever no exception occurs.
		if (file.isFile())

			file.delete();

		else if (file.isDirectory()) {

			File[] files = file.listFiles();

			if (files != null && files.length != 0) {

				for (int i = 0; i < files.length; i++)

					deleteRecursive(files[i]);

			}

			file.delete();

		}

		return true;

	}

	public static boolean deletePath(String path) {
		// False only when deleteRecursive throws, for example when a null path makes the File
		// constructor throw.
		boolean result = false;

		try {
			result = StorageUtils.deleteRecursive(new File(path));

		} catch (Exception e) {
		}

		return result;
	}

	// Returns whether the child path under parent is an existing directory
	public static boolean isSubDirectoryPath(String parent, String child) {
		if (child == null) {
			return false;
		}

		// A separator is inserted only when child lacks a leading slash: /sdcard with DCIM and
		// /sdcard with /DCIM both give /sdcard/DCIM.
		if (child.startsWith("/")) {
			return isDirectoryPath(parent + child);
		} else {
			return isDirectoryPath(parent + "/" + child);
		}

	}

	public static boolean isDirectoryPath(String path) {
		File f = new File(path);
		if (f != null && f.exists() && f.isDirectory()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isFilePath(String path) {
		File f = new File(path);
		if (f != null && f.exists() && f.isFile()) {
			return true;
		} else {
			return false;
		}
	}

	public static long getDataTotalSize() {
		StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
		// Block size and count are held as long before multiplying, so 4096 × 1,000,000 =
		// 4,096,000,000 does not overflow int.
		long nBlockSize = stats.getBlockSize();
		long nTotalBlock = stats.getBlockCount();
		return nBlockSize * nTotalBlock;
	}

	public static long getDataFreeSize() {
		StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
		long nBlockSize = stats.getBlockSize();
		long nFreeBlock = stats.getFreeBlocks();

		return nBlockSize * nFreeBlock;
	}

	public static long getExternalTotalSize() {
		String path = StorageUtils.getExternalStoragePath();
		// Without mounted external storage, 0 is returned instead of building StatFs on an empty
		// path.
		if (path.equalsIgnoreCase("")) {
			return 0;
		}
		StatFs stats = new StatFs(path);
		long nBlockSize = stats.getBlockSize();
		long total = stats.getBlockCount();
		long nFreeBlock = stats.getFreeBlocks();

		return nBlockSize * total;

	}

	/**
	 * Returns 0 when no card path was found or it equals the primary external path; otherwise
	 * block size times block count.
	 */
	private long getExtSdTotalSize() {
		long size = 0;
		String path = findExtSdCardMountPath();
		String external = getExternalStoragePath();

		if (path.equalsIgnoreCase(external) || path.equalsIgnoreCase("")) {
			return size;
		}

		StatFs stats = new StatFs(path);
		long nBlockSize = stats.getBlockSize();
		long total = stats.getBlockCount();
		long nFreeBlock = stats.getFreeBlocks();

		return nBlockSize * total;

	}

	/**
	 * Instance method, unlike the static size helpers. It returns 0 under the same conditions as
	 * getExtSdTotalSize, otherwise free blocks times block size.
	 */
	public long getExtSdFreeSize() {

		long size = 0;
		String path = findExtSdCardMountPath();
		String external = getExternalStoragePath();

		if (path.equalsIgnoreCase(external) || path.equalsIgnoreCase("")) {
			return size;
		}

		StatFs stats = new StatFs(path);
		long nBlockSize = stats.getBlockSize();
		long total = stats.getBlockCount();
		long nFreeBlock = stats.getFreeBlocks();

		return nBlockSize * nFreeBlock;
	}

	public long getExternalFreeSize() {

		String path = StorageUtils.getExternalStoragePath();
		if (path.equalsIgnoreCase("")) {
			return 0;
		}

		StatFs stats = new StatFs(path);

		long nBlockSize = stats.getBlockSize();
		long total = stats.getBlockCount();
		long nFreeBlock = stats.getFreeBlocks();

		return nBlockSize * nFreeBlock;

	}

	/**
	 * Filled together by initStoragePaths and null until it succeeds.
	 */
	private static String primaryPath = null;

	private static String secondaryPath = null;

	public static void initStoragePaths() {

		// Runs only while either path is unset. If any reflective step throws, the fields keep
		// their values and the next call retries.
		if (primaryPath == null || secondaryPath == null) {

			try {
				Class<?> clz = Class.forName("android.os.SystemProperties");
				Class<?> clzEnvironment = Class.forName("android.os.Environment");

				Method method = clz.getMethod("getInt", String.class, int.class);
				Method methodEnv = clzEnvironment.getDeclaredMethod("getInternalStorageDirectory");
				// SystemProperties.getInt is reached by reflection, with the property defaulting
				// to 0. At 0 the Environment external directory is primary and the reflected
				// internal directory is secondary; any other value swaps them.
				int swapper = (Integer) method.invoke(null, "persist.sys.emmcsdcard.enabled", 0);
				if (swapper == 0) {
					primaryPath = Environment.getExternalStorageDirectory().toString();
					secondaryPath = methodEnv.invoke(null).toString();
				} else {
					primaryPath = methodEnv.invoke(null).toString();
					secondaryPath = Environment.getExternalStorageDirectory().toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static String getDataPath() {
		return Environment.getDataDirectory().getPath();
	}

	public static boolean haveSameEntries(Context context, String srcPath, String destPath) {
		boolean result = false;
		// Identical paths, ignoring case, match immediately. Next, a stored value of 1 under the
		// key srcPath + destPath returns true without listing either directory.
		if (srcPath.equalsIgnoreCase(destPath)) {
			return true;
		}
		if (AppPrefs.getIntOrZero(context, srcPath + destPath) == 1) {
			return true;
		}

		File srcDir = new File(srcPath);
		if (!srcDir.exists() || !srcDir.isDirectory()) {
			return result;
		}
		File destDir = new File(destPath);
		if (!destDir.exists() || !srcDir.isDirectory()) {
			return result;
		}

		// Listings are compared position by position, ignoring case, so the same names in a
		// different list order do not match.
		String[] listSrc = srcDir.list();
		String[] listDest = destDir.list();
		if (listSrc == null || listDest == null) {
			return result;
		}
		if (listSrc.length != listDest.length) {
			return result;
		}
		for (int i = 0; i < listSrc.length; i++) {
			if (!listSrc[i].equalsIgnoreCase(listDest[i])) {
				return result;
			}
		}
		// Only a full match reaches setFlag, with the same key the check above reads.
		AppPrefs.setFlag(context, srcPath + destPath);
		return true;
	}

}
