/*
 * Serializable wallpaper record: selection flag, name, author, URL, local path, version and
 * timestamp.
 */
package com.torrorex.wallpaperclient.model;

import java.io.Serializable;

/**
 * 壁纸数据
 */
public class Wallpaper implements Serializable {

	public boolean selected;
	public String name;
	public String author;
	public String url;
	public String path;
	public int version;
	public String timestamp;
}
