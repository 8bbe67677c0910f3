package com.torrorex.photo.httplibrary;

/**
 * Settings of the http library.
 */
public class SdkConfig {
    /** The app's code in the report data. */
    public static String appCode = "myphoto";
}
