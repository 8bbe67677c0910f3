/*
 * Extracts, builds, reads and lists zip archives with java.util.zip. unzip writes each entry under
 * a target directory and stops with false on the first entry it cannot place. It refuses entries
 * whose canonical path leaves that directory. zipFile walks a file or folder recursively and names
 * entries relative to the input's parent. openEntryStream returns a stream that owns its ZipFile.
 * listEntries only reports entry names and never touches the disk.
 */
package com.torrorex.photo.face;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip处理工具类
 */
public class ZipUtils {

	/**
	 * 解压缩
	 */
	public static boolean unzip(String zipFilePath, String unzipPath, boolean flag) {
		// Any exception here becomes false, including a corrupt archive or a missing parent folder
		// for a file entry. Entries written before the failure stay on disk.
		try {
			ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
			try {
			ZipEntry zipEntry;
			String fileName;
			File file;
			FileOutputStream fos;
			// This is the base directory that every extracted path must stay inside.
			File baseDir = new File(unzipPath + File.separator);
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				fileName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entries end in '/'. For example, "img/" becomes "img" before the
					// File is built.
					fileName = fileName.substring(0, fileName.length() - 1);
					file = new File(unzipPath + File.separator + fileName);
					// A name such as "../x" resolves outside baseDir and aborts the whole
					// extraction.
					if (!isInside(baseDir, file)) {
						return false;
					}
					// mkdirs also returns false when the directory already exists. Extracting over
					// an existing tree therefore fails here.
					if (!file.mkdirs()) {
						return false;
					}
				} else {
					file = new File(unzipPath + File.separator + fileName);
					if (!isInside(baseDir, file)) {
						return false;
					}
					// createNewFile returns false when the file already exists, which fails the
					// unzip. It throws if the parent folder is missing, so directory entries must
					// come before their files.
					if (file.createNewFile()) {
						fos = new FileOutputStream(file);
						try {
						int count;
						byte[] bytes = new byte[1024];

						// This read returns -1 at the end of the current entry, not the end of the
						// archive.
						while ((count = zipInputStream.read(bytes)) != -1) {
							fos.write(bytes, 0, count);
							fos.flush();
						}
						} finally {
							fos.close();
						}
					} else {
						return false;
					}
				}
			}
			// The source zip is deleted only after every entry has been extracted. The delete
			// result is ignored.
			if (flag) {
				file = new File(zipFilePath);
				if (file.exists()) {
					file.delete();
				}
			}
			} finally {
				zipInputStream.close();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private static boolean isInside(File base, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links. For example, base /d/x with target
		// /d/x/../y gives /d/y, which is rejected.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops /d/xy from counting as inside /d/x.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return targetPath.startsWith(basePath);
	}
	/**
	 * 压缩文件
	 */
	public static boolean zipFile(String inputGB, String zipFileName) throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName));
		try {
		File file = new File(inputGB);
		// Entry names start with the input's own name. Zipping /s/a/photos gives entries like
		// "photos/1.jpg". A false result still finishes the archive, so a partial zip file is left
		// behind.
		if(!addToZip(file.getParent() + File.separator, file.getName(), out)){
			out.finish();
			out.close();
			return false;
		}
		out.finish();
		out.close();
		return true;
		} finally {
			out.close();
		}
	}

	/**
	 * basePath stays fixed across recursion while `file` grows into the relative path of each
	 * child.
	 */
	private static boolean addToZip(String basePath,String file,ZipOutputStream zipOut) throws Exception{
		boolean flag;
		if(zipOut != null){
			File f = new File(basePath + file);
			if(f.isFile()){
				// The entry name is the relative path joined with File.separator.
				ZipEntry entry = new ZipEntry(file);
				FileInputStream inFile = new FileInputStream(f);
				try {
				zipOut.putNextEntry(entry);
				int len;
				byte[] buffer = new byte[4096];
				while((len = inFile.read(buffer)) != -1)
				{
					zipOut.write(buffer, 0, len);
				}
				} finally {
					inFile.close();
				}
				zipOut.closeEntry();
				flag = true;
			}else{
				String[] fileList = f.list();
				// A missing path lists as null; nothing is added.
				if (fileList == null) {
					return false;
				}
				// An empty folder gets its own entry ending in a separator, so it still appears in
				// the archive.
				if(fileList.length <= 0){
					ZipEntry entry = new ZipEntry(file + File.separator);
					zipOut.putNextEntry(entry);
					zipOut.closeEntry();
				}
				for(int i=0;i<fileList.length;i++){
					// The first child that fails aborts the whole walk.
					flag = addToZip(basePath, file + File.separator + fileList[i], zipOut);
					if(!flag){
						return false;
					}
				}
				flag = true;
			}
		}else{
			flag =false;
		}
		return flag;
	}

	/**
	 * 获取Entry输入流
	 *
	 * @param entryPath 源文件的路径
	 * @param entry Entry这在zip中的路径，不能已File.separator  开始
	 */
	public static InputStream openEntryStream(String entryPath, String entry) throws Exception {
		// The caller must close the returned stream, and that close is what releases the ZipFile.
		// If the lookup or open fails, the catch closes the ZipFile and rethrows.
		final ZipFile zipFile = new ZipFile(entryPath);
		ZipEntry zipEntry;
		try {
			zipEntry = zipFile.getEntry(entry);
			// Closing the ZipFile closes the entry stream too, so the caller's close releases both.
			return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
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
	 * 列出Entry
	 *
	 * @param entryPath 源文件的路径
	 * @param showDirectory 是否显示文件夹
	 * @param showFile 是否显示文件
	 */
	public static List<File> listEntries(String entryPath, boolean showDirectory, boolean showFile) throws Exception {
		// Each File holds only the entry's relative name, without its trailing '/' for folders. No
		// disk path is built.
		List<File> entries = new ArrayList<>();
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(entryPath));
		try {
		ZipEntry zipEntry;
		File file;
		String fileName;
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			fileName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				fileName = fileName.substring(0, fileName.length() - 1);
				file = new File(fileName);
				if (showDirectory) {
					entries.add(file);
				}
			} else {
				file = new File(fileName);
				if (showFile) {
					entries.add(file);
				}
			}
		}
		} finally {
			zipInputStream.close();
		}
		return entries;
	}
}
