/*
 * Collects the distinct year-and-month strings of the photos' taken dates in the background, then
 * adds one clickable view per month to the times layout on the UI thread.
 */
package com.ralralia.photo.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrorex.photo.privacylib.image.ExifDateUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.util.MediaStoreUtils;

import java.util.Date;
import java.util.List;

class SearchMonthTask extends AsyncTask<Void, Void, Void> {
    final SearchActivity activity;
    /**
     * Shared with the caller and appended to; months already present are not added again, and
     * insertion order is kept, with no sort.
     */
    final List months;

    SearchMonthTask(SearchActivity activity, List list) {
        this.activity = activity;
        this.months = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<Long> dates = MediaStoreUtils.getDateTakenList(activity.mContext);
        if (!(dates == null || dates.isEmpty())) {
            for (Long pictureDate : dates) {
                // The "yyyy.M" pattern gives the year, a dot and the month without a leading zero,
                // so several dates in one month yield one entry.
                String month = ExifDateUtils.formatDate(new Date(pictureDate.longValue()), "yyyy.M");
                if (!(month == null || month.isEmpty() || months.contains(month))) {
                    months.add(month);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (!(months == null || months.isEmpty())) {
            for (String month : (List<String>) months) {
                // The text is split at its first dot; index > 0 needs at least one year character.
                int index = month.indexOf('.');
                if (index > 0 && month.length() > index) {
                    String year = month.substring(0, index);
                    String mm = month.substring(index + 1);
                    View timeItemView = LayoutInflater.from(activity.mContext).inflate(R.layout.item_time, null);
                    TextView tvTimeYear = timeItemView.findViewById(R.id.tv_time_year);
                    TextView tvTimeMonth = timeItemView.findViewById(R.id.tv_time_month);
                    tvTimeYear.setText(year);
                    tvTimeMonth.setText(mm);
                    // Rebuilt from the two parts, so the tag equals the original month string.
                    timeItemView.setTag(year + "." + mm);
                    timeItemView.setOnClickListener(activity.clickListener);
                    activity.timesLayout.addView(timeItemView);
                }
            }
        }
    }
}
