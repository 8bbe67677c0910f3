/*
 * Collects the label ids and the server's newtime value produced by LabelRequest. labels is
 * created on the first non-null add, so hasLabels treats a null list and an empty list alike.
 */
package com.torrorex.wallpaperclient.api.label;

import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class LabelResult extends BaseResult {
    public List<String> labels;
    private String newTime;

    public void addLabel(String label) {
        // Null labels are dropped silently, while empty strings are kept.
        if (label != null) {
            if (this.labels == null) {
                this.labels = new ArrayList<>();
            }
            this.labels.add(label);
        }
    }

    public boolean hasLabels() {
        return (this.labels == null || this.labels.isEmpty()) ? false : true;
    }

    public String getNewTime() {
        return this.newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }
}
