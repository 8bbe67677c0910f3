package com.torrorex.photo.editor.module.edit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups Bounds items under an id and a sort order. Nothing here checks that ids are unique
 * or orders distinct.
 */
public class FilterGroup {

    private int groupId;

    private int sortOrder;

    private List<Bounds> items = new ArrayList<Bounds>();

    public FilterGroup(int groupId, int sortOrder) {
        this.groupId = groupId;
        this.sortOrder = sortOrder;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<Bounds> getItems() {
        return items;
    }

    /**
     * This replaces the list reference, so later addItem calls append to the caller's list.
     */
    public void setItems(List<Bounds> items) {
        this.items = items;
    }

    public void addItem(Bounds bounds) {
        items.add(bounds);
    }
}
