package com.torrorex.photo.cleaner.listener;

/**
 * Actions on one photo of the similar grid, by position.
 */
public abstract class SimilarSelectCallback {
    public abstract void onSelect(int position);

    public abstract void onPreview(int position);
}
