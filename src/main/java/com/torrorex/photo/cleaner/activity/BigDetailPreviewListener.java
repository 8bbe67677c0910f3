/*
 * Click handler that hands the activity's non-empty result list to the shared CleanerDataHolder
 * and opens CleanerPreviewActivity with a "from" extra of 1. A null or empty list makes the click
 * do nothing.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.cleaner.cache.CleanerDataHolder;

/**
 * 预览照片
 */
class BigDetailPreviewListener implements View.OnClickListener {
    final CleanerBigDetailActivity activity;

    BigDetailPreviewListener(CleanerBigDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.resultList != null && !activity.resultList.isEmpty()) {// 有扫描到的照片
            // The list is not put in the intent; the holder carries it to the preview page.
            CleanerDataHolder.getInstance().setItems(activity.resultList);

            Intent intent = new Intent(activity.context, CleanerPreviewActivity.class);
            intent.putExtra("from", 1);
            activity.startActivity(intent);
        }
    }
}
