package com.ralralia.photo.model;

/**
 * One entry of the theme grid: a theme id (even light, odd dark).
 */
public class Theme {
	public int themeId;
	public int type;

	public Theme(int themeId) {
		this.themeId = themeId;
		this.type = themeId;
	}
}
