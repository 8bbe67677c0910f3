/*
 * File-system helpers for collage storage and template packages. They resolve the cache, photo,
 * template and config locations, creating folders where needed, and also probe writability, delete
 * recursively and extract a template zip. unzipTemplate walks entries in archive order, stops at
 * any entry that resolves outside the target folder, replaces what already exists at each path,
 * and rewrites every .json entry through fixTemplateJson before writing it. getConfigDir and
 * getConfigZipPath both build on getTemplateDir, so both give null whenever it does.
 */
package com.torrorex.photo.collage.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtil {

	/**
	 * 获取拼图缓存目录
	 */
	public static File getCollageCacheDir(Context context) {
		return getCacheDir(context, "collagewiz/cache");
	}

	/**
	 * Prefers mounted external storage and falls back to the app's internal files dir. The mkdirs
	 * result is ignored, so the returned File may not exist.
	 */
	public static File getCacheDir(Context context, String subDir) {
		String storagePath = getExternalStoragePath();
		String dir = TextUtils.isEmpty(storagePath) ? context.getFilesDir().getPath() : storagePath;
		dir = dir + File.separator + subDir;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * @Title: getExternalStoragePath
	 * @Description: 获取SD卡路径
	 * @return String
	 */
	public static String getExternalStoragePath() {
		// Returns null unless the state equals MEDIA_MOUNTED exactly, so read-only mounted storage
		// also gives null.
		String path = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {

			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}

	/**
	 * @Title: getPhotosDir
	 * @Description: 获取图片路径(文件夹)
	 * @return String
	 */
	public static String getPhotosDir() {
		// Null when there is no external storage path, and a failed mkdir is not reported.
		String path = null;

		String pathRoot = getExternalStoragePath();
		if (!TextUtils.isEmpty(pathRoot)) {
			path = pathRoot + File.separator + "ralraliaPhotos";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		}

		return path;
	}

	/**
	 * @Title: canWriteDir
	 * @Description: 检测目录是否可写
	 * @return boolean
	 */
	public static boolean canWriteDir(String dirPath) {
		// Probes by creating a file named after the current time and then deleting it. A failed
		// creation gives false, whether createNewFile returns false because the name exists or
		// throws because the folder is missing.
		boolean writable = true;
		File dir = null;
		File probeFile = null;
		dir = new File(dirPath);
		probeFile = new File(dir, System.currentTimeMillis() + ".txt");
		try {
			writable = probeFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			writable = false;
		}
		if (writable) {
			probeFile.delete();
		}
		return writable;
	}

	/**
	 * 获取模板根目录
	 */
	public static String getTemplateDir(Context context) {
		// Returns the template folder under internal files, or null if it cannot be made. If a
		// plain file occupies that path, it is deleted and replaced by a folder.
		String path = null;
		File filesDir = context.getFilesDir();
		if (filesDir != null) {
			path = filesDir.getPath();
		}
		if (!TextUtils.isEmpty(path)) {
			path = path + File.separator + "template";
			File template = new File(path);
			if (!template.exists()) {
				if (template.mkdirs()) {
					// 创建文件夹成功
				} else {
					path = null;
				}
			} else {
				if (!template.isDirectory()) {
					if (template.delete()) {
						if (template.mkdirs()) {
							// 创建文件夹成功
						} else {
							path = null;
						}
					} else {
						path = null;
					}
				}
			}
		} else {
			path = null;
		}
		return path;
	}

	/**
	 * 递归删除文件夹
	 */
	public static boolean deleteDir(File dir) {
		// Works depth-first and stops at the first child that fails, since File.delete removes
		// only empty directories.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 解压文件
	 *
	 * @param zipPath
	 *            zip包 路径
	 * @param targetPath
	 *            目标文件夹路径
	 * @param isDelete
	 *            是否删除源文件
	 * @throws Exception
	 */
	public static boolean unzipTemplate(String zipPath, String targetPath, int templateId, boolean isDelete) throws Exception {
		// unzipTemplate returns true only when the loop ran out of entries, and any break makes
		// the result false.
		boolean result = false;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry entry = null;
		FileOutputStream out = null;
		File file;
		try {
		while ((entry = in.getNextEntry()) != null) {
			String name = entry.getName();
			if (entry.isDirectory()) {
				// 目录
				String dir = name.substring(0, name.length() - 1);
				file = new File(targetPath + File.separator + dir);
				if (!isInsideDir(targetPath, file)) {
					break;
				}
				// Whatever already sits at the path is removed first, because mkdirs returns false
				// for a folder that already exists and that would end extraction.
				if (file.exists()) {
					if (file.isDirectory()) {
						if (!deleteDir(file)) {
							break;
						}
					} else {
						if (!file.delete()) {
							break;
						}
					}
				}
				if (!file.mkdirs()) {
					break;
				}
			} else {
				// 文件
				file = new File(targetPath + File.separator + name);
				if (!isInsideDir(targetPath, file)) {
					break;
				}
				if (file.exists()) {
					if (file.isDirectory()) {
						if (!deleteDir(file)) {
							break;
						}
					} else {
						if (!file.delete()) {
							break;
						}
					}
				}
				// Parents are created here since a file entry may come before its folder entry or
				// have none.
				file.getParentFile().mkdirs();
				if (file.createNewFile()) {
					out = new FileOutputStream(file);
					byte b[] = new byte[1024];
					int len;
					String jsonStr;
					// .json entries are buffered whole, decoded as UTF-8 and passed through
					// fixTemplateJson. getBytes then encodes the result with the platform default
					// charset.
					if (name.endsWith(".json")) {
						ByteArrayOutputStream jsonBuffer = new ByteArrayOutputStream();
						while ((len = in.read(b)) != -1) {
							jsonBuffer.write(b, 0, len);
						}
						jsonStr = fixTemplateJson(templateId, jsonBuffer.toString("utf-8"));
						out.write(jsonStr.getBytes());
					} else {
						while ((len = in.read(b)) != -1) {
							out.write(b, 0, len);
							out.flush();
						}
					}
					// The finally block closes out again, which covers an exception thrown partway
					// through a write.
					out.close();
				} else {
					break;
				}
			}
		}
		// 仅在全部解压成功时删除源文件
		if (isDelete && entry == null) {
			File zip = new File(zipPath);
			if (zip.exists()) {
				zip.delete();
			}
		}
		// entry is null only when getNextEntry was exhausted, that is, when no break occurred.
		result = (entry == null);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} finally {
				in.close();
			}
		}
		return result;
	}

	/**
	 * Canonicalizes both paths, which resolves ".." and symlinks, then requires the file to equal
	 * the base or start with the base plus a separator. Example: base /data/t becomes /data/t/, so
	 * /data/tx/f is rejected even though it starts with /data/t.
	 */
	private static boolean isInsideDir(String basePath, File file) throws IOException {
		String base = new File(basePath + File.separator).getCanonicalPath();
		String path = file.getCanonicalPath();
		if (path.equals(base)) {
			return true;
		}
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return path.startsWith(base);
	}

	/**
	 * Parses src as JSON. If template_id is present and already equals templateId, src is returned
	 * untouched. Otherwise a present id is overwritten, download_time is set to now and the
	 * re-serialized JSON is returned. Text that is not valid JSON comes back unchanged.
	 */
	public static String fixTemplateJson(int templateId, String src) {
		String target = src;
		try {
			JSONObject json = new JSONObject(target);
			if (json.has("template_id")) {
				int id = json.getInt("template_id");
				if (id != templateId) {
					json.put("template_id", templateId);
				} else {
					return target;
				}
			}
			json.put("download_time", System.currentTimeMillis());
			target = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return target;
	}

	/**
	 * 获取配置文件夹路径
	 */
	public static String getConfigDir(Context context) {
		// Null for a null context, a missing template root, or a config path that is missing or
		// not a directory. Unlike getTemplateDir, this never creates the folder.
		String path = null;
		if (context != null) {
			String templateRoot = getTemplateDir(context);
			if (!TextUtils.isEmpty(templateRoot)) {
				path = templateRoot + File.separator + "config";
				File dir = new File(path);
				if (dir.exists()) {
					if (!dir.isDirectory()) {
						path = null;
					}
				} else {
					// 不存在
					path = null;
				}
			}
		}
		return path;
	}

	/**
	 * 获取config.zip保存地址
	 */
	public static String getConfigZipPath(Context context) {
		// Returns the path for config.zip. An existing file there is replaced by an empty one, and
		// if that fails the result is null. When no file exists yet, the path is returned without
		// creating one.
		String path = null;
		if (context != null) {
			String templateRoot = getTemplateDir(context);
			if (!TextUtils.isEmpty(templateRoot)) {
				path = templateRoot + File.separator + "config.zip";
				File file = new File(path);
				if (file.exists()) {
					boolean isDelOk = false;
					try {
						if (file.delete()) {
							isDelOk = file.createNewFile();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (!isDelOk) {
						path = null;
					}
				}
			}
		}
		return path;
	}

	public static boolean isRemotePath(String path) {
		return path == null || (path.indexOf("/") != 0 && path.indexOf("\\") != 0 && path.indexOf("file:") != 0);
	}

}
