/*
 * Pairs a RecyclerView with the CategoryAdapter it shows, stored as public mutable fields set in
 * the constructor without null checks.
 */
package com.torrorex.photo.editor.module.edit.model;

import android.support.v7.widget.RecyclerView;

import com.torrorex.photo.editor.module.edit.ui.adapter.CategoryAdapter;

public class AdapterBinding {
    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    public AdapterBinding(RecyclerView recyclerView, CategoryAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }
}
