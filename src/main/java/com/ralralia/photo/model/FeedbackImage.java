package com.ralralia.photo.model;

/**
 * An image added to the feedback form. status: 0 waiting, 1 upload started, 2 uploaded (url set).
 */
public class FeedbackImage {
	public String path;
	public String mimeType;
	public String key;
	public String url;
	public int status;
	public double progress;
	public double lastProgress;
	public double savedProgress;
}
