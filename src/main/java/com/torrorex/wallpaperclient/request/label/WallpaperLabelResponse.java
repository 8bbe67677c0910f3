/*
 * Holds parsed labels; the list stays null until the first non-null label is added, so hasLabels()
 * is the emptiness check.
 */
package com.torrorex.wallpaperclient.request.label;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.model.Category;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLabelResponse extends BaseResult {

    public List<Category> labels;

    public void addLabel(Category item) {
        if (item != null) {
            if (this.labels == null) {
                this.labels = new ArrayList<>();
            }
            this.labels.add(item);
        }
    }

    public boolean hasLabels() {
        return this.labels != null && !this.labels.isEmpty();
    }

}
