/*
 * Click handler for one thumbnail row: tapping an unmarked page clears all marks, marks this page,
 * reports its position to the adapter's listener when one is set, and redraws the list. Tapping
 * the page that is already marked does nothing.
 */
package com.torrorex.musicalbum.ui.edit;

import android.view.View;

import com.torrorex.musicalbum.model.AlbumPage;

class TemplateClickListener implements View.OnClickListener {
    final TemplateAdapter adapter;

    final AlbumPage template;
    final int position;

    TemplateClickListener(TemplateAdapter adapter, AlbumPage item, int adapterPosition) {
        this.adapter = adapter;
        this.template = item;
        this.position = adapterPosition;
    }

    @Override
    public void onClick(View view) {
        if (!this.template.checked) {
            this.adapter.clearSelection();
            this.template.checked = true;
            if (adapter.listener != null) {
                adapter.listener.onTemplateSelected(position);
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
