/*
 * Finds the first and second storage volume paths through StorageManager methods reached by
 * reflection. A path is kept only if its volume reports the mounted state, and it then stays
 * cached in a static field for the life of the process. Writability is tested by creating and
 * deleting a temporary file, and the result is stored in the default preferences file under the
 * volume path as key. cacheVolumeFlags stores flags up front, isVolumeWritableCached only reads
 * stored flags, and checkVolumeWritable retests a volume whose stored flag is false.
 */
package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Methods to access the device's storage volumes and to check whether they
 * are writable.
 */
public class ExternalStorageUtils {

	private final static String mountedState = Environment.MEDIA_MOUNTED;

	/**
	 * Cached path of the first mounted volume.
	 */
	private static String primaryStoragePath = null;

	/**
	 * Cached path of the second mounted volume.
	 */
	private static String secondaryStoragePath = null;

	/**
	 * Retrieves the path of the primary storage
	 * 
	 * @return String path of the primary storage
	 */
	public static String getPrimaryStoragePath(Context context) {
		// A path is cached only once its volume is mounted, so an unmounted volume is looked up
		// again on each call.
		if (!TextUtils.isEmpty(primaryStoragePath)) {
			return primaryStoragePath;
		}
		try {
			StorageManager storageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			// getVolumePaths is reached by reflection; any failure in the lookup or the call is
			// printed and leaves the result null.
			Method getVolumePaths = StorageManager.class.getMethod(
					"getVolumePaths", (Class<?>[]) null);
			String[] paths = (String[]) getVolumePaths.invoke(storageManager,
					(Object[]) null);
			if (paths.length > 0) {
				String path = paths[0];
				String status = getVolumeState(context, path);
				// Calling equalsIgnoreCase on the constant means a null status gives false instead
				// of throwing.
				if (mountedState.equalsIgnoreCase(status)) {
					primaryStoragePath = path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return primaryStoragePath;
	}

	/**
	 * Retrieves the path of the secondary storage
	 * 
	 * @return String path of the secondary storage
	 */
	public static String getSecondaryStoragePath(Context context) {
		if (!TextUtils.isEmpty(secondaryStoragePath)) {
			return secondaryStoragePath;
		}
		try {
			StorageManager storageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			Method getVolumePaths = StorageManager.class.getMethod(
					"getVolumePaths", (Class<?>[]) null);
			String[] paths = (String[]) getVolumePaths.invoke(storageManager,
					(Object[]) null);
			// At least two paths are needed, since index 1 is the second volume.
			if (paths.length > 1) {
				String path = paths[1];
				String status = getVolumeState(context, path);
				if (mountedState.equalsIgnoreCase(status)) {
					secondaryStoragePath = path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return secondaryStoragePath;
	}

	/**
	 * Retrieves the status of a volume
	 * 
	 * @param path
	 *            to the volume desired to check
	 * @return String volume state
	 */
	private static String getVolumeState(Context context, String path) {
		try {
			StorageManager storageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			Method getVolumeState = StorageManager.class.getMethod(
					"getVolumeState", String.class);
			// null is returned when reflection fails, and callers then treat the volume as not
			// mounted.
			return (String) getVolumeState.invoke(storageManager,
					path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isVolumeWritableCached(Context context, String volume) {
		boolean isWritable = false;
		if (!TextUtils.isEmpty(volume)) {
			String primary = getPrimaryStoragePath(context);
			String secondary = getSecondaryStoragePath(context);
			// contains() matches any path under the volume root, such as a file path that starts
			// with the primary path; primary is checked first, so a path matching both resolves to
			// primary.
			if (primary != null && volume.contains(primary)) {
				// Only the stored flag is read, and a volume never tested reads false.
				isWritable = PreferenceUtils.getBooleanDefault(context,
						primary, false);
			} else if (secondary != null && volume.contains(secondary)) {
				isWritable = PreferenceUtils.getBooleanDefault(context,
						secondary, false);
			}
		}
		return isWritable;
	}

	public static boolean checkVolumeWritable(Context context, String volume) {
		boolean isWritable = false;
		if (!TextUtils.isEmpty(volume)) {
			String primary = getPrimaryStoragePath(context);
			String secondary = getSecondaryStoragePath(context);
			if (primary != null && volume.contains(primary)) {
				isWritable = PreferenceUtils.getBooleanDefault(context,
						primary, false);
				// A stored true is trusted without retesting; a false or absent flag triggers a
				// fresh write test, and its result overwrites the stored flag.
				if (!isWritable) {
					isWritable = canWriteTo(primary);
					PreferenceUtils.putValueInDefault(context, primary,
							isWritable);
				}
			} else if (secondary != null && volume.contains(secondary)) {
				isWritable = PreferenceUtils.getBooleanDefault(context,
						secondary, false);
				if (!isWritable) {
					isWritable = canWriteTo(secondary);
					PreferenceUtils.putValueInDefault(context, secondary,
							isWritable);
				}
			}
		}
		return isWritable;
	}

	public static boolean canWriteTo(String volume) {
		File root = new File(volume);
		// The file is named after the current time in milliseconds; if a file with that name
		// already exists, createNewFile returns false and the volume counts as not writable.
		File test = new File(root, System.currentTimeMillis() + ".txt");
		boolean isWritable = false;
		try {
			isWritable = test.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isWritable) {
			// The test file is deleted only when it was created, so a successful check leaves no
			// file behind.
			test.delete();
		}
		return isWritable;
	}

	public static void cacheVolumeFlags(final Context ctx) {
		storeWritableIfAbsent(ctx, getPrimaryStoragePath(ctx));
		storeWritableIfAbsent(ctx, getSecondaryStoragePath(ctx));
	}

	/**
	 * An empty path, such as one for a volume that was not found or not mounted, is skipped.
	 */
	private static void storeWritableIfAbsent(Context ctx, String volume) {
		if (!TextUtils.isEmpty(volume)) {
			Object result = PreferenceUtils.getValueFromDefault(ctx, volume,
					null);
			if (null == result)
				PreferenceUtils.putValueInDefault(ctx, volume,
						canWriteTo(volume));
		}
	}

}
