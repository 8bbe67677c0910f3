/*
 * Lets the user pick how often the one-key wallpaper changes. The constructor reads the stored
 * interval and turns each entry of LABELS into a string. When a string's TIMES value equals the
 * stored interval, that string becomes selectedText. onCreate gives the picker a rotated copy of
 * those strings and sets pickedText to the middle entry, and onSelect updates pickedText as the
 * user scrolls. When time_2 is clicked, onClick looks up pickedText's position to find its TIMES
 * value, stores that value, and then schedules or cancels the alarm.
 */
package com.torrorex.wallpaperclient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.manager.WallpaperHelper;
import com.torrorex.wallpaperclient.ui.view.PickerView;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how often the one-key wallpaper changes: off, an interval, or on each unlock (-1). OK
 * stores the choice and schedules (or cancels) WallpaperHelper's alarm; selectedText is the
 * stored choice's label.
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener, PickerView.OnSelectListener {
    /**
     * LABELS and TIMES are parallel, so entry i of one matches entry i of the other and both must
     * change together; times are milliseconds, e.g. the 15-minute entry is 1000 * 60 * 15 =
     * 900000.
     */
    private static final int[] LABELS = {AppResources.StringRes.dialog_picker_time_0, AppResources.StringRes.dialog_picker_time_1m,
            AppResources.StringRes.dialog_picker_time_15m, AppResources.StringRes.dialog_picker_time_30m,
            AppResources.StringRes.dialog_picker_time_1h, AppResources.StringRes.dialog_picker_time_2h,
            AppResources.StringRes.dialog_picker_time_12h, AppResources.StringRes.dialog_picker_time_24h,
            AppResources.StringRes.dialog_picker_time_unlock};
    private static final long[] TIMES = {0, 1000L * 60, 1000L * 60 * 15, 1000L * 60 * 30, 1000L * 60 * 60,
            1000L * 60 * 60 * 2, 1000L * 60 * 60 * 12, 1000L * 60 * 60 * 24, -1};

    public String selectedText;
    private String pickedText;
    private final List<String> labels = new ArrayList<>();

    public TimePickerDialog(Context context) {
        super(context, AppResources.StyleRes.wallpaper_MyDialog);
        long time = WallpaperPrefs.getOneKeyChangeTime(context);
        for (int i = 0; i < LABELS.length; i++) {
            labels.add(context.getString(LABELS[i]));
            // If the stored time matches no entry, selectedText stays null and onCreate shows the
            // list unrotated.
            if (TIMES[i] == time) {
                selectedText = labels.get(i);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.dialog_time_picker);
        PickerView picker = findViewById(AppResources.IdRes.picker_time);
        // The picker gets a copy, so rotating it never reorders labels, whose order onClick relies
        // on to index TIMES.
        List<String> data = new ArrayList<>(labels);
        picker.setData(data);
        if (selectedText != null) {
            // The picker shows its list rotated; the current choice starts in the middle.
            while (!selectedText.equals(data.get(data.size() / 2))) {
                // Each pass moves the first entry to the end. With 9 entries the middle is index
                // 4, so a choice at index 6 needs two passes, and the loop ends because
                // selectedText always comes from labels.
                data.add(data.remove(0));
            }
        }
        // Starting pickedText at the middle entry lets OK without any scrolling keep the shown
        // choice.
        pickedText = data.get(data.size() / 2);
        picker.setOnSelectListener(this);
        findViewById(AppResources.IdRes.time_1).setOnClickListener(this);
        findViewById(AppResources.IdRes.time_2).setOnClickListener(this);
    }

    @Override
    public void onSelect(String text) {
        pickedText = text;
    }

    @Override
    public void onClick(View v) {
        // Only time_2 saves; any other click just dismisses.
        if (v.getId() == AppResources.IdRes.time_2) {
            long time = TIMES[labels.indexOf(pickedText)];
            WallpaperPrefs.setOneKeyChangeTime(getContext(), time);
            // Both 0 (off) and -1 (on unlock) cancel the alarm, and only a positive interval
            // schedules one, although -1 is still stored.
            if (time > 0) {
                WallpaperHelper.getInstance(getContext()).scheduleWallpaperChange(time);
            } else {
                WallpaperHelper.getInstance(getContext()).cancelWallpaperChange();
            }
            selectedText = pickedText;
        }
        dismiss();
    }
}
