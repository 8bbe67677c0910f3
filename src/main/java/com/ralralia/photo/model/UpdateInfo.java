/*
 * Holds the server's answer to an update check: a display version string and a numeric
 * versionCode, release notes, a size kept as the text it arrived in, and the download address, all
 * through plain getters and setters.
 */
package com.ralralia.photo.model;

/**
 * The update check's answer: the newest version, its notes, size and download URL.
 */
public class UpdateInfo {
	private String intro;
	private String size;
	private String url;
	private String version;
	/**
	 * The number to compare against the installed build; version is only the text shown beside it.
	 */
	private int versionCode;

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
