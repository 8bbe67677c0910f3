package com.torrorex.photo.cleaner.listener;

/**
 * Actions on a whole group of similar photos, by group id.
 */
public interface SimilarItemCallback {
    void onIgnoreGroup(int groupId);

    void onDeleteGroup(int groupId);
}
