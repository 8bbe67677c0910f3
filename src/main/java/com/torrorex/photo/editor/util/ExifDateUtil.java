/*
 * Formats dates with fixed patterns and reads a photo's EXIF date-time tag into a Date.
 * readExifDate parses the tag with the EXIF colon pattern and falls back to the dash pattern.
 * Failures while opening the file or parsing are printed, and the result is null instead of an
 * exception.
 */
package com.torrorex.photo.editor.util;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExifDateUtil {

	/**
	 * Month and day are not zero-padded, so the fifth of January prints with a single-digit month
	 * and day.
	 */
	public static final String datePattern = "yyyy.M.d";
	public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	public static final String exifDateTimePattern = "yyyy:MM:dd HH:mm:ss";
	
	public static String formatDate(Date dateTime) {
		DateFormat formatter = new SimpleDateFormat(datePattern);
		if(dateTime == null)
			return null;
		return formatter.format(dateTime);
	}
	
	/**
	 * Despite the name, this uses the EXIF colon pattern ("yyyy:MM:dd HH:mm:ss"), not
	 * dateTimePattern.
	 */
	public static String formatDateTime(Date dateTime) {
		DateFormat formatter = new SimpleDateFormat(exifDateTimePattern);
		if(dateTime == null)
			return null;
		return formatter.format(dateTime);
	}
	
	/**
	 * Returns null when the string is null or empty, or when the pattern cannot parse it; a
	 * ParseException is printed, not thrown.
	 */
	public static Date parseDate(String pattern, String dateTimeStr) {
		Date date = null;
		try {
			DateFormat formatter = new SimpleDateFormat(pattern);
			if(!TextUtils.isEmpty(dateTimeStr))
				date = formatter.parse(dateTimeStr.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}
	
	public static Date readExifDate(String filename){
		Date date = null;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			
			String dataTimeStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
			if(!TextUtils.isEmpty(dataTimeStr)){
				//2014:01:01 12:38:47
				date = parseDate(exifDateTimePattern, dataTimeStr);
				// A value such as "2012-04-05 22:34:25" does not match the colon pattern, so
				// parseDate returns null and the dash pattern is tried second.
				if(date == null){
					//2012-04-05 22:34:25
					date = parseDate(dateTimePattern,dataTimeStr);
				}
			}
			
		} 
		return date;
	}
	
	
}
