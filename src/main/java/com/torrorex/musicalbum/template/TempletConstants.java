package com.torrorex.musicalbum.template;

public class TempletConstants {

    public static final String IMAGE_BASE_URL = "http://img.example/";
    /**
     * The host that the pages are uploaded to (the storage zone's upload host), over http.
     */
    public static final String UPLOAD_HOST = "upload.img.example";
    public static final boolean FORCE_LOCAL = false;
    /**
     * Request code that QiniuUploader checks to recognise the upload token response.
     */
    public static final int REQUEST_CODE_TOKEN = 0x403;
    public static final int IMAGE_QUALITY = 70;

    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";

}
