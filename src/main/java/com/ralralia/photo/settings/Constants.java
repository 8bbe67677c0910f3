/*
 * Holds shared public static strings: three character sets (letters plus digits, digits one to
 * nine, letters A to F) and an app name.
 */
package com.ralralia.photo.settings;

public class Constants {
	public static String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    public static String NUMERIC_DIGITS = "123456789";
    public static String HEX_UPPER = "ABCDEF";

    public static String APP_NAME = "exampleapp";

}
