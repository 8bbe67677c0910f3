/*
 * Serializable category holding an id, a title and a list of wallpapers that starts empty.
 */
package com.torrorex.wallpaperclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸分类
 */
public class Category implements Serializable {

	public String id;
	public String title;
	public List<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
}
