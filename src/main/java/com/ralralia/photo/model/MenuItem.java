package com.ralralia.photo.model;

/**
 * An entry of the menu grid: its type, icon, label, background and the "new" dot.
 */
public class MenuItem {
	public int type;
	public int iconRes;
	public int labelRes;
	public int backgroundRes;
	public boolean selected;

	public MenuItem(int type, int iconRes, int labelRes) {
		this.type = type;
		this.iconRes = iconRes;
		this.labelRes = labelRes;
	}
}
