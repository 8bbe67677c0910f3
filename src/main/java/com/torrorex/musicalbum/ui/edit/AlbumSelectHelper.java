/*
 * Renders the manager's selected page and sends the resulting path to this helper's own listener
 * through GridCallbackAdapter.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

import com.torrorex.photo.collage.CollageBuilder;

public class AlbumSelectHelper extends AlbumSelectorBase {

    // 为当前选中项生成Grid
    public void generateGrid(Activity activity, CollageBuilder.CollageData data) {
        GridCacheManager.getInstance().generateGrid(activity, data, new GridCallbackAdapter(this, activity));
    }

}
