package com.ralralia.photo.model;

/**
 * An entry of the top menu: its id, icon, label and the "new" dot.
 */
public class MenuItem2 {
	public int id;
	public int iconRes;
	public int name;
	public boolean checked;

	public MenuItem2(int id, int iconRes, int name) {
		this.id = id;
		this.iconRes = iconRes;
		this.name = name;
	}
}
