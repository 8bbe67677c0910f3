/*
 * Package helpers built on PackageManager and intents: launcher and home-app queries, the store
 * page, manifest meta-data, signing-certificate bytes and their MD5 digest, certificate modulus
 * text, APK installation and backup copying. The signature methods list every installed package
 * and pick this app's own by name. md5Hex feeds toHexString, encodeHex and appendHexByte, which
 * write two HEX_CHARS characters per byte. The private reflective pair builds a package parser and
 * parses an APK, picking constructor and method signatures by SDK level.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
	/**
	 * Flag constants; parsePackage passes MODE_FOURTH as its parse flags argument.
	 */
	public final static int MODE_NONE = 0;
	public final static int MODE_FIRST = 1;
	public final static int MODE_THIRD = 3;
	public final static int MODE_FOURTH = 4;
	public final static int MODE_FLAGS = 4197;

	/**
	 * 判断 packageName 是否在Launcher 界面
	 */

	public static boolean isLauncherInstalled(Context context, String packageName) {
		// Collects every activity that answers MAIN with the LAUNCHER category and matches its
		// owning package; packageName must be non-null because equals is called on it.
		PackageManager pm = context.getPackageManager();
		final Intent main = new Intent(Intent.ACTION_MAIN, null);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
		for (ResolveInfo resolve : apps) {
			String resolvedPackage = resolve.activityInfo.applicationInfo.packageName;
			if (packageName.equals(resolvedPackage)) {
				return true;
			}
		}
		return false;
	}

	public static void openInMarket(Context context) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		context.startActivity(intent);
	}

	public static boolean isGooglePlayInstalled(Context context) {
		return isLauncherInstalled(context, "com.android.vending");
	}

	public static boolean isGooglePlayChannel(Context context) {
		return getUmengChannel(context).equalsIgnoreCase("GooglePlay");
	}

	public static String getUmengChannel(Context context) {
		// The value stays empty only when the lookup of this app's own package throws
		// NameNotFoundException, the only exception caught here.
		String ret = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			ret = appInfo.metaData.getString("UMENG_CHANNEL");
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Scans all installed packages fetched with GET_SIGNATURES for this app's name and returns the
	 * first signature's encoded bytes; returns null when listing fails or nothing matches.
	 */
	public static byte[] getSignatureBytes(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = null;
		try {
			packages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (packages == null) {
			return null;
		}
		String contextName = context.getPackageName();
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(contextName)) {
				return packageInfo.signatures[0].toByteArray();
			}
		}
		return null;
	}

	/**
	 * Does the same scan as getSignatureBytes but hashes the bytes with md5Hex; returns null if
	 * listing fails and an empty string if the package is not found.
	 */
	public static String getSignatureMd5(Context context) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = null;
		try {
			packages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (packages == null) {
			return null;
		}
		String contextName = context.getPackageName();
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(contextName)) {
				return md5Hex(packageInfo.signatures[0].toByteArray());
			}
		}
		return "";
	}

	/**
	 * An MD5 digest is 16 bytes, so the result is 32 characters; it stays empty if MD5 is
	 * unavailable.
	 */
	public static String md5Hex(byte[] bytes) {
		String hex = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			hex = toHexString(md.digest());
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hex;
	}

	/**
	 * Lookup table indexed by a 4-bit value from 0 to 15, read by appendHexByte once per nibble.
	 */
	protected static char[] HEX_CHARS = new char[] { '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', '0', '1', '2',
			'3', '4', '5' };

	private static String toHexString(byte[] buffer) {
		return encodeHex(buffer, 0, buffer.length);
	}

	private static String encodeHex(byte[] buf, int start, int len) {
		StringBuffer sbuf = new StringBuffer(len * 2);

		int end = start + len;
		for (int i = start; i < end; i++) {
			appendHexByte(buf[i], sbuf);
		}

		return sbuf.toString();
	}

	private static void appendHexByte(byte value, StringBuffer sbuf) {
		// Masking with 0xF0 before shifting strips the sign extension of negative bytes and keeps
		// the index within 0 to 15; byte 0x3C gives indices 3 and 12.
		char c1 = HEX_CHARS[(value & 0xF0) >> 4];
		char c2 = HEX_CHARS[value & 0xF];
		sbuf.append(c1).append(c2);
	}

	public static String getPublicKeyModulus(byte[] apkSignature) {
		String modulus = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(apkSignature));
			// Parses the public key's text form: 9 is the length of "modulus: ", so the substring
			// runs from just after that label to the next newline.
			int modulusIndex = cert.getPublicKey().toString().indexOf("modulus: ");
			String modOid = cert.getPublicKey().toString().substring(modulusIndex + 9,
					cert.getPublicKey().toString().indexOf("\n", cert.getPublicKey().toString().indexOf("modulus:")));
			modulus = modOid;
			// Logs the extracted text under tag TRACK; only CertificateException is caught, and in
			// that case modulus stays null.
			Log.d("TRACK", modOid);
		}
		catch (CertificateException e) {
			e.printStackTrace();
		}
		return modulus;
	}

	public static void installApkPath(Context context, String apkPath) {
		installApkFile(context, new File(apkPath));
	}

	/**
	 * 安装 apk
	 */
	@SuppressWarnings("deprecation")
	public static void installApkFile(Context context, File apk) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取到手机上的所有的Launcher 包名
	 */
	public static List<String> getHomeApps(Context ctx) {
		PackageManager packageManager = ctx.getPackageManager();
		List<String> names = new ArrayList<String>();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT; a package
		// with several home activities appears once per activity.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * 备份apk 到/ralralia_cleaner_backup/
	 */
	public static String backupApk(Context context, String appPackage) throws Exception {
		String backupPath = "";
		// A lookup failure throws NameNotFoundException to the caller, and file errors also
		// propagate, since the method declares throws Exception.
		String sourcePath = context.getPackageManager().getApplicationInfo(appPackage, 0).sourceDir;
		String backupDirPath = Environment.getExternalStorageDirectory().getPath() + "/ralralia_cleaner_backup/";
		File dirFile = new File(backupDirPath);
		if (!dirFile.exists())
			dirFile.mkdirs();
		File sourceFile = new File(sourcePath);
		File file = new File(dirFile.getPath() + "/" + appPackage + ".apk");

		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		final int BUFSIZE = 1024 * 256;
		// Copies in 256 KiB chunks, and try-with-resources closes both streams even when a read or
		// write fails.
		try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[BUFSIZE];
			int read = 0;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
			out.flush();
		}
		backupPath = file.getPath();

		return backupPath;
	}

	/**
	 * 解析在AndroidManifest.xml 里面的MetaData
	 */
	public static String getMetaData(Context context, String metaKey) {
		PackageManager manager = context.getPackageManager();
		if (manager == null) {
			return "";
		}

		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo == null)
				return "";
			if (appInfo.metaData == null)
				return "";

			// Each missing step returns an empty string; values are converted with toString, so an
			// integer entry 5 returns "5".
			Object value = appInfo.metaData.get(metaKey);
			if (value == null) {
				return "";
			}

			String metadata = value.toString();
			if (metadata == null)
				metadata = "";
			return metadata;

		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";

	}

	private static Object createPackageParser(Class<?> clazz) throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
		Object pkgParser = null;

		// From LOLLIPOP on, the parser has a no-argument constructor; older levels call the String
		// constructor with an empty string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			pkgParser = clazz.getConstructor().newInstance();
		else
			pkgParser = clazz.getConstructor(String.class).newInstance("");
		return pkgParser;
	}

	private static Object parsePackage(Context context, Class<?> clazz, Object pkgParser, String apkPath)
			throws Exception {
		Object parsed = null;
		// The two SDK branches call different parsePackage overloads: a file plus flags, or a
		// file, a null path, display metrics and flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Method parseMethod = clazz.getMethod("parsePackage", new Class[] { File.class, int.class });
			parsed = parseMethod.invoke(pkgParser, new File(apkPath), MODE_FOURTH);
		}
		else {
			File sourceFile = new File(apkPath);
			Method parseMethod = clazz.getMethod("parsePackage", File.class, String.class,
					DisplayMetrics.class, int.class);
			parsed = parseMethod.invoke(pkgParser, sourceFile, null,
					context.getResources().getDisplayMetrics(), MODE_FOURTH);
		}
		return parsed;
	}
}
