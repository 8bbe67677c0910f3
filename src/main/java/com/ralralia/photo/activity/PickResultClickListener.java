/*
 * Returns the picked image to the calling activity. It appends the item's id to the external
 * images media content URI, sets that URI as the OK result and finishes the activity.
 */
package com.ralralia.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PickResultClickListener implements View.OnClickListener {

    final OtherSoftActivity.PhotoGridAdapter adapter;
    final int position;

    PickResultClickListener(OtherSoftActivity.PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // For example, an item with id 42 yields the media content URI ending in /42.
        data.setData(Uri.parse("content://media/external/images/media/" + adapter.items.get(position).id));
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }

}
