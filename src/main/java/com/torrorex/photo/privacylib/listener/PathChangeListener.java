/*
 * Receives the path string each time a path is added to or removed from a list.
 */
package com.torrorex.photo.privacylib.listener;

public interface PathChangeListener {

    /**
     * path被添加到当前列表的监听
     */
    public void onPathAdded(String mPathString);

    /**
     * path从当前列表移除的监听
     */
    public void onPathRemoved(String mPathString);
}
