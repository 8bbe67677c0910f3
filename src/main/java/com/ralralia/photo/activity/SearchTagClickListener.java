/*
 * Puts the tapped view's tag text into the search box and starts a search.
 */
package com.ralralia.photo.activity;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each view using this listener needs a tag; a null tag throws here.
        String tag = view.getTag().toString();
        activity.searchInput.setText("");
        activity.searchInput.append(tag);
        activity.search();
    }
}
