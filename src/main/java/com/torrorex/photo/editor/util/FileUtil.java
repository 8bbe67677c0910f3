/*
 * Static file and path helpers for external storage. They resolve URIs to file paths, build
 * directories under the external storage root (creating them when missing), generate timestamped
 * file names, copy streams into files, and map paths between the internal and external SD roots
 * stored in AppPrefs. Most methods report failure by returning null, "" or false and print
 * exceptions instead of throwing. restoreOriginalPath strips hiddenFileExtension and buildCopyName
 * strips the same ".vaultpc" suffix as a literal.
 */
package com.torrorex.photo.editor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torrorex.photo.editor.EditConstants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class FileUtil {
	/**
	 * Public and mutable; restoreOriginalPath reads it at call time, while buildCopyName compares
	 * against the literal ".vaultpc" instead.
	 */
	public static String hiddenFileExtension = ".vaultpc";

	/**
	 * A null or file scheme yields the URI's own path. A content scheme yields the DATA column of
	 * the first row returned by the resolver. Any other scheme, an empty cursor or a missing
	 * column leaves the result null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String result = null;
		if (null == uri) {
			return result;
		}

		String scheme = uri.getScheme();
		if (null == scheme) {
			result = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			result = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA },
					null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						result = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it returns
	 * root/PhotoStudio/APP_NAME, creating the missing levels with mkdirs.
	 */
	public static String getPhotoOutputDir() {
		String root = getExternalStorageRoot();
		if (root == null) {
			return null;
		}
		String path = root + File.separator
				+ "PhotoStudio" + File.separator
				+ EditConstants.APP_NAME;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	public static String newPngFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = formatter.format(new Date());
		Random random = new Random();
		// nextDouble is in [0,1), so num falls in 10000..99999 and is always five digits (0.5
		// gives 45000 + 10000 = 55000). The name is therefore 14 timestamp digits, then 5 random
		// digits, then the extension.
		int num = (int) (random.nextDouble() * 90000) + 10000;

		return date + num + ".png";
	}

	/**
	 * Only the MEDIA_MOUNTED state counts; any other state, including a read-only mount, gives
	 * null.
	 */
	public static String getExternalStorageRoot() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().getAbsolutePath() : null;
	}

	/**
	 * Returns "" when external storage is not mounted. Otherwise it first probes fixed /storage
	 * candidates, then scans the output of the "mount" command. Finally it clears any result that
	 * does not exist or equals the primary root.
	 */
	public static String getExternalSdCardPath() {
		String path = "";
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
		if (sdCardExist) {
			String sdRoot = getExternalStorageRoot();
			if (sdRoot.contains("storage")) {
				path = "/storage/extSdCard";
				if (new File(path).exists()) {
					return path;
				}
				path = "/storage/sdcard1";
				if (new File(path).exists()) {
					return path;
				}
				path = "/storage/sdcard1";
			}
			Process p = null;
			InputStream is = null;
			BufferedReader brs = null;
			String line = null;
			try {
				p = Runtime.getRuntime().exec("mount");
				is = p.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				brs = new BufferedReader(isr);
				while ((line = brs.readLine()) != null) {
					// Secure and asec mounts are skipped before the filesystem-type checks, so
					// they can never become the result.
					if (line.contains("secure") || line.contains("asec")) {
						continue;
					}
					if (line.contains("fat")) {
						// The second space-separated field of a mount line is the mount point.
						String columns[] = line.split(" ");
						if (columns != null && columns.length > 1) {
							String temp = columns[1];
							path = temp;
							// A fat mount point that differs from the primary root and contains
							// "card" ends the scan. Without the break, a later fat or fuse line
							// would overwrite path.
							if (!sdRoot.equalsIgnoreCase(temp) && temp.toLowerCase().contains("card")) {
								break;
							}
						}
					} else if (line.contains("fuse")) {
						String columns[] = line.split(" ");
						if (columns != null && columns.length > 1) {
							path = columns[1];
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (p != null) {
					p.destroy();
				}
			}
			// A candidate that does not exist on disk, or that is the primary root itself, is
			// rejected so the caller gets "".
			if (!path.equalsIgnoreCase("") && !new File(path).exists()) {
				path = "";
			}
			if (sdRoot.equals(path)) {
				path = "";
			}

		}
		return path;
	}

	/**
	 * 判断制定路径的目录是否可以进行读写
	 */
	public static boolean canCreateFileIn(String path) {
		// Probes by creating a file named with the current milliseconds plus ".txt" and deleting
		// it again. createNewFile returns false if that name already exists, so the result is
		// false in that case too.
		File tmpDir = new File(path);
		String tmpFileName = System.currentTimeMillis() + ".txt";
		File tmpFile = new File(tmpDir, tmpFileName);
		boolean isSuccess = false;
		try {
			isSuccess = tmpFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isSuccess) {
			tmpFile.delete();
		}
		return isSuccess;
	}

	/**
	 * Uses mkdir, not mkdirs; one level is enough because the mounted root already exists. Returns
	 * null when storage is unavailable.
	 */
	public static String getCrashLogDir() {
		String path = null;
		path = getExternalStorageRoot();
		if (!TextUtils.isEmpty(path)) {
			path = path + File.separator + "PhotoStudioCrashLog";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			path = null;
		}
		return path;
	}

	/**
	 * Makes a new name with the current milliseconds appended. For example,
	 * "photo_1400000000000.jpg" has a 19-character stem whose character 14 from the end is "_".
	 * That suffix is cut to "photo", which becomes "photo_" plus the current millis plus ".jpg",
	 * so repeated copies don't stack suffixes. A name with no dot after index 0 yields just the
	 * millis plus ".jpg".
	 */
	public static String buildCopyName(String fileName) {
		if (fileName != null && fileName.endsWith(".vaultpc")) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		String name = "", ext = ".jpg";
		int index = fileName.lastIndexOf(".");
		if (index > 0) {
			name = fileName.substring(0, index);
			String temp = null;
			if (name != null && name.length() > 14) {
				temp = name.substring(name.length() - 14, name.length() - 13);
			}
			if (temp != null && "_".equals(temp)) {
				name = name.substring(0, name.length() - 14);
			}
			name += "_";
			ext = fileName.substring(index);
		}
		StringBuilder newName = new StringBuilder();
		newName.append(name);
		newName.append(System.currentTimeMillis());

		// GIF sources always get a .jpg extension regardless of their own extension.
		if (MediaRecordWriter.isGif(fileName))
			newName.append(".jpg");
		else
			newName.append(ext);

		return newName.toString();
	}

	public static String newApkFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = formatter.format(new Date());
		Random random = new Random();
		int num = (int) (random.nextDouble() * 90000) + 10000;

		return date + num + ".apk";
	}

	/**
	 * Only rootPath's length is used, so the path must start with rootPath. For example, rootPath
	 * "/v" and path "/v/a.jpg.vaultpc" with a mounted root "/sdcard" give "/sdcard/a.jpg". A path
	 * that does not end in the hidden extension yields null.
	 */
	public static String restoreOriginalPath(String path, String rootPath) {
		String restoredPath = null;
		// Rebase the path onto the external storage root when it is available
		if (FileUtil.getExternalStorageRoot() != null) {
			restoredPath = FileUtil.getExternalStorageRoot()
					+ path.substring(rootPath.length(), path.length());
		} else {
			restoredPath = path.substring(rootPath.length(), path.length());
		}

		// Strip the hidden-file extension; paths without it yield null
		if (restoredPath.length() > hiddenFileExtension.length()
				&& restoredPath.substring(
						restoredPath.length() - hiddenFileExtension.length(),
						restoredPath.length()).equals(hiddenFileExtension)) {
			restoredPath = restoredPath.substring(0,
					restoredPath.length() - hiddenFileExtension.length());

		} else {
			restoredPath = null;
		}

		return restoredPath;
	}

	/**
	 * Copies through a 1 MiB buffer. The result is true only when the read loop finishes without
	 * an exception; read returns -1 at end of stream, which ends the loop.
	 */
	public static boolean copyFile(final File oldFile, File newFile) {
		boolean isFileCopyOk = false;
		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			input = new FileInputStream(oldFile);
			output = new FileOutputStream(newFile);
			byte[] buffer = new byte[1048576];
			int byteCount;

			while ((byteCount = input.read(buffer)) > 0) {
				output.write(buffer, 0, byteCount);
			}
			isFileCopyOk = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isFileCopyOk;
	}

	/**
	 * Closes only the output stream; the caller still owns the input and must close it.
	 */
	public static boolean writeStreamToFile(InputStream input, File newFile) {
		boolean isFileCopyOk = false;
		OutputStream output = null;
		try {
			output = new FileOutputStream(newFile);
			byte[] buffer = new byte[1024];
			int byteCount;

			while ((byteCount = input.read(buffer)) > 0) {
				output.write(buffer, 0, byteCount);
			}
			isFileCopyOk = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isFileCopyOk;

	}

	public static String newJpgFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = formatter.format(new Date());
		Random random = new Random();
		int num = (int) (random.nextDouble() * 90000) + 10000;

		return date + num + ".jpg";
	}

	/**
	 * The extension is kept only for jpg, png or gif, matched case-insensitively and returned in
	 * lower case. Any other name gets no extension at all.
	 */
	public static String newImageFileName(String oldName) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = formatter.format(new Date());
		Random random = new Random();
		int num = (int) (random.nextDouble() * 90000) + 10000;
		String ext = "";
		if (oldName.toLowerCase().endsWith(".jpg")) {
			ext = ".jpg";
		} else if (oldName.toLowerCase().endsWith(".png")) {
			ext = ".png";
		} else if (oldName.toLowerCase().endsWith(".gif")) {
			ext = ".gif";
		}

		return date + num + ext;
	}

	/**
	 * try-with-resources closes the output. The input is closed only after a full copy, and any
	 * exception is swallowed, leaving false.
	 */
	public static boolean writeBytesToFile(ByteArrayInputStream bis,
			String fileName) {
		boolean isSucess = false;
		try (OutputStream fos = new FileOutputStream(fileName)) {
			byte[] buffer = new byte[1024];
			int nOneRead;

			while ((nOneRead = bis.read(buffer)) > 0) {
				fos.write(buffer, 0, nOneRead);
			}
			bis.close();
			isSucess = true;
		} catch (Exception e) {
		}

		return isSucess;
	}

	/**
	 * Absolute difference in milliseconds divided by 86,400,000 and truncated, so argument order
	 * does not matter. For example, 36 hours gives 1.
	 */
	public static int daysBetween(long longSmallerDate, long longTargetLarger) {
		return (int) (Math.abs(longSmallerDate - longTargetLarger) / 86400000L);
	}

	/**
	 * 获取当前时间与参数时间的时间差，以“天”为单位
	 */
	public static int daysSince(long longTargetLarger) {
		return daysBetween(System.currentTimeMillis(), longTargetLarger);
	}

	/**
	 * Takes the last dot, so "a.tar.gz" gives ".gz"; the returned extension includes the dot.
	 */
	public static String getFileExtension(String fileName) {
		String result = "";
		// dotIndex > 0 means a leading-dot name like ".nomedia" yields "".
		int dotIndex = fileName.lastIndexOf(".");

		if (dotIndex > 0) {
			result = fileName.substring(dotIndex);
		}

		return result;
	}

	/**
	 * Returns the original path if it exists. Otherwise it swaps the internal-SD prefix for the
	 * external one, then the reverse, and returns the first swapped path that exists, or null. The
	 * prefix is removed by length, so a match by contains is assumed to be at the start.
	 */
	public static String resolveExistingPath(String oripath) {
		String result = null;
		File file = new File(oripath);
		boolean exist = file.exists();

		if (!exist) {
			String intsd = AppPrefs.getIntsd();
			String extSD = AppPrefs.getExtsd();
			if (intsd != null && !intsd.isEmpty() && oripath.contains(intsd)) {
				String newpath = extSD
						+ oripath.substring(intsd.length(), oripath.length());
				file = new File(newpath);
				exist = file.exists();
				if (exist) {
					result = newpath;
				}
			}

			if (!exist && extSD != null && !extSD.isEmpty()
					&& oripath.contains(extSD)) {
				String newpath = intsd
						+ oripath.substring(extSD.length(), oripath.length());
				file = new File(newpath);
				exist = file.exists();
				if (exist) {
					result = newpath;
				}
			}

		} else {
			result = oripath;
		}

		return result;
	}

	/**
	 * Each unit applies only when the size is strictly greater than one of it. For example, 1536
	 * gives "1.5KB", while exactly 1024 falls through to "1024.0B" because the float is
	 * concatenated directly.
	 */
	public static String formatFileSize(float fileSize) {
		float KB = 1024f, MB = KB * KB, GB = KB * MB, TB = KB * GB;

		return fileSize / TB > 1 ? new DecimalFormat(".0")
				.format(fileSize / TB)
				+ "TB"
				: fileSize / GB > 1 ? new DecimalFormat(".0")
						.format(fileSize / GB) + "GB"
						: fileSize / MB > 1 ? new DecimalFormat(".0")
								.format(fileSize / MB) + "MB" : fileSize / KB
								> 1 ? new DecimalFormat(".0").format(fileSize
								/ KB)
								+ "KB" : fileSize + "B";
	}

	/**
	 * Deletes children depth-first and returns false at the first child that fails, leaving the
	 * rest in place. A plain file skips the loop and is deleted directly; a missing path gives
	 * false.
	 */
	public static boolean deleteRecursively(File dir) {
		boolean result = false;
		// 如果是目录，以递归的方式一个一个删除里面的文件和目录
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				result = deleteRecursively(new File(dir, children[i]));
				if (!result) {
					return false;
				}
			}
		}
		// 目录已经清空，可以删除目录了。或者dir是个文件
		result = dir.delete();

		return result;
	}

	/**
	 * Same scheme as getCrashLogDir: root/PhotoStudio created with mkdir, or null when storage is
	 * unavailable.
	 */
	public static String getPhotoRootDir() {
		String path = null;
		path = getExternalStorageRoot();
		if (!TextUtils.isEmpty(path)) {
			path = path + File.separator + "PhotoStudio";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			path = null;
		}
		return path;
	}

}
