/*
 * Holds the string constants of the js package: the log tag JsProxy and a set of key names. Apart
 * from TAG, each value is the lowercase form of its constant name, for example PAGES0 is "pages0".
 */
package com.torrorex.musicalbum.js;

public class JsConstants {

    public static final String TAG = "JsProxy";

    public static final String METHOD = "method";
    public static final String NUMS = "nums";
    public static final String TXTS = "txts";
    public static final String IMGS = "imgs";

    public static final String TOTAL = "total";
    public static final String PAGES = "pages";

    public static final String NAME = "name";
    public static final String RATE = "rate";

    public static final String SEASON = "season";
    public static final String SINGLE = "single";

    public static final String PARAM = "param";

    public static final String PAGES0 = "pages0";
    public static final String PAGES1 = "pages1";


    public static final String LANG = "lang";
}
