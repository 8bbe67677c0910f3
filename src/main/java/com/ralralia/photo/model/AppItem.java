package com.ralralia.photo.model;

/**
 * A recommended app from the server's list, with the state of its download.
 */
public class AppItem {
	public String name;
	public String url;
	public String icon;
	public String txt;
	public long size;
	public int type;
	public boolean downloading;
	public int progress;
	public long total;
}
