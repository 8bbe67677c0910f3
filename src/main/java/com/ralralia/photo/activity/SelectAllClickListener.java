/*
 * Switches LikeActivity's select-all button between two states, setting the button's tag, its icon
 * and selectedCount together and then refreshing the title.
 */
package com.ralralia.photo.activity;

import android.view.View;

import com.ralralia.myphoto.R;

class SelectAllClickListener implements View.OnClickListener {

    final LikeActivity activity;

    SelectAllClickListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When unusedCounter is 1, the count becomes the number of photos, so 30 photos gives 30.
        // Otherwise the count drops to 0. The adapter's own selection is not changed here.
        if (activity.unusedCounter == 1) {
            activity.leftIcon.setTag("all");
            activity.leftIcon.setImageResource(R.drawable.btn_selectall);
            activity.selectedCount = activity.photos.size();
            activity.updateTitle();
        } else {
            activity.leftIcon.setTag("none");
            activity.leftIcon.setImageResource(R.drawable.btn_select);
            activity.selectedCount = 0;
            activity.updateTitle();
        }
    }

}
