/*
 * Zip helpers that extract archives two ways, build archives recursively, stream a single entry
 * and list entry names. unzipStream walks a ZipInputStream in archive order and stops at the first
 * entry it cannot create or that resolves outside the target. unzipFile uses ZipFile, strips each
 * entry's first path segment and re-roots the entry under a folder named by templateId, throwing
 * ZipException for entries that escape it. zipFile and addToZip name entries relative to the
 * source's parent, so the source's own name becomes the archive's top entry.
 */
package com.torrorex.photo.collage.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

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
	public static boolean unzipStream(String zipPath, String targetPath, boolean isDelete) throws Exception {
		// Unlike FileUtil.unzipTemplate, existing files and folders are not removed. createNewFile
		// and mkdirs return false for them, which stops extraction and yields false.
		boolean result = false;
		OutputStream out;
		File file;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry entry = null;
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
				if (!file.mkdirs()) {
					break;
				}
			} else {
				// 文件
				file = new File(targetPath + File.separator + name);
				if (!isInsideDir(targetPath, file)) {
					break;
				}
				if (file.createNewFile()) {
					out = new FileOutputStream(file);
					try {
					byte b[] = new byte[1024];
					int len;
					while ((len = in.read(b)) != -1) {
						out.write(b, 0, len);
						out.flush();
					}
					} finally {
						out.close();
					}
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
		} finally {
			in.close();
		}

		// result is read after the finally, so true means every entry was written without a break.
		result = (entry == null);
		return result;
	}

	/**
	 * 解压zip
	 *
	 * @param zipFile
	 *            zip文件对象
	 * @param descDir
	 *            目标文件夹路径
	 * @throws ZipException
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	public static void unzipFile(File zipFile, String descDir, int templateId, boolean isDelete) throws ZipException, IOException {
		// Each extracted file lands at descDir/templateId/ followed by the entry name with its
		// first segment removed, and directory entries are skipped.
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(zipFile);
		try {
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			if (!entry.isDirectory()) {
				InputStream in = zip.getInputStream(entry);
				try {
				String zipName = entry.getName();
				zipName = new String(zipName.getBytes(), "UTF-8");
				if (zipName != null) {
					// Example with "/" as the separator: "pkg/img/a.png" has index 3 and becomes
					// "img/a.png". A name with no separator gives -1, and substring(0) keeps the
					// whole name. A name whose only separator is the last character is skipped.
					int index = zipName.indexOf(File.separator);
					if (index == (zipName.length() - 1)) {
						continue;
					}
					if (index != 0) {
						zipName = zipName.substring(index + 1);
					}
				}
				String dependDir = templateId + "";
				File file = new File(descDir + File.separator + dependDir + File.separator + zipName);
				// An entry that resolves outside descDir/templateId closes both streams and aborts
				// with ZipException, and files already written stay on disk.
				if (!isInsideDir(descDir + File.separator + dependDir, file)) {
					in.close();
					zip.close();
					throw new ZipException("Invalid zip entry: " + entry.getName());
				}
				// Existing files are overwritten, because FileOutputStream truncates on open.
				if (!file.exists()) {
					File parent = file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					file.createNewFile();
				}
				OutputStream out = new FileOutputStream(file);
				try {
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				} finally {
					out.close();
				}
				} finally {
					in.close();
				}
			}
		}
		} finally {
			zip.close();
		}
	}

	/**
	 * Same canonical test as in FileUtil: the file must equal the base or lie under the base plus
	 * a separator.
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
	 * 解压zip并删除源文件
	 *
	 * @param zipFilePath
	 *            zip源文件路径
	 * @param descDir
	 *            目标文件夹路径
	 * @param isDelete
	 *            是否删除源文件
	 * @throws Exception
	 */
	public static void unzipAndDelete(String zipFilePath, String descDir, int templateId, boolean isDelete) throws Exception {
		// The zip is deleted only after unzipFile returns normally, so an exception leaves it in
		// place.
		File zipFile = new File(zipFilePath);
		unzipFile(zipFile, descDir, templateId, isDelete);
		if (isDelete) {
			zipFile.delete();
		}
	}

	/**
	 * 把文件压缩成zip
	 *
	 * @param sourcePath
	 *            文件或文件夹路径
	 * @throws Exception
	 */
	public static boolean zipFile(String sourcePath, String zipFilePath) throws Exception {
		// Example: zipping /sdcard/t/pack passes "/sdcard/t/" as dir and "pack" as name, so
		// entries read "pack/...". The archive is finished and written whether addToZip succeeds
		// or not, and the return value reports which.
		boolean result = false;
		ZipOutputStream out = null;
		out = new ZipOutputStream(new FileOutputStream(zipFilePath));
		try {
		File sourceFile = new File(sourcePath);
		result = addToZip(sourceFile.getParent() + File.separator, sourceFile.getName(), out);
		if (result) {
			out.finish();
			out.close();
		} else {
			out.finish();
			out.close();
		}
		} finally {
			out.close();
		}
		return result;
	}

	/**
	 * Recurses depth-first. A file becomes one entry copied in 4 KB chunks, and a folder recurses
	 * into each child, stopping at the first one that fails. An empty folder gets an entry ending
	 * in the separator, so it is kept in the archive.
	 */
	private static boolean addToZip(String dir, String fileName, ZipOutputStream out) throws Exception {
		boolean result = false;
		if (out == null) {
			return result;
		}
		File sourceFile = new File(dir + fileName);
		if (sourceFile.isFile()) {
			ZipEntry entry = new ZipEntry(fileName);
			FileInputStream in = new FileInputStream(sourceFile);
			try {
			out.putNextEntry(entry);
			int len = 0;
			byte[] buffer = new byte[4096];
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			} finally {
				in.close();
			}
			out.closeEntry();
			result = true;
		} else {
			String fileList[] = sourceFile.list();
			// A missing path lists as null; nothing is added.
			if (fileList == null) {
				return result;
			}
			if (fileList.length <= 0) {
				out.putNextEntry(new ZipEntry(fileName + File.separator));// 添加一个新的zip条目
				out.closeEntry();// 结束条目
			}
			for (int i = 0; i < fileList.length; i++) {
				result = addToZip(dir, fileName + File.separator + fileList[i], out);
				if (!result) {
					return result;
				}
			}
			// A folder reports true when it is empty or when all of its children succeeded.
			result = true;
		}
		return result;
	}

	/**
	 * 获取zip包中某个文件的二进制数据流
	 *
	 * @param zipPath
	 *            zip路径
	 * @param entryName
	 *            zip包中的文件名
	 * @throws Exception
	 */
	public static InputStream getZipEntryStream(String zipPath, String entryName) throws Exception {
		// The caller owns the returned stream and must close it; that also closes the zip file.
		final ZipFile zipFile = new ZipFile(zipPath);
		try {
			// Any exception while finding or opening the entry closes the ZipFile before it is
			// rethrown.
			ZipEntry entry = zipFile.getEntry(entryName);
			// Only close is overridden, and it closes the ZipFile, which also closes the entry
			// stream opened from it. Reads pass straight through to the entry stream.
			return new FilterInputStream(zipFile.getInputStream(entry)) {
				@Override
				public void close() throws IOException {
					zipFile.close();
				}
			};
		} catch (Exception e) {
			zipFile.close();
			throw e;
		}
	}

	/**
	 * 返回压缩文件中的列表
	 *
	 * @param zipPath
	 *            文件路径
	 * @param isDir
	 *            是否包含目录
	 * @param isFile
	 *            是否包含文件
	 * @throws Exception
	 */
	public static List<File> listZipEntries(String zipPath, boolean isDir, boolean isFile) throws Exception {
		// Returns File objects built from entry names, not from locations on disk, and directory
		// names lose their trailing separator. isDir and isFile choose which kinds of entry are
		// collected.
		List<File> dirs = new ArrayList<File>();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		ZipEntry entry = null;
		while ((entry = in.getNextEntry()) != null) {
			String name = entry.getName();
			if (entry.isDirectory()) {
				// 目录
				String dir = name.substring(0, name.length() - 1);
				File file = new File(dir);
				if (isDir) {
					dirs.add(file);
				}
			} else {
				// 文件
				File file = new File(name);
				if (isFile) {
					dirs.add(file);
				}
			}
		}
		in.close();
		return dirs;
	}
}
