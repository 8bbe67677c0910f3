/*
 * Shows the media items in PrivacyConfig.fakeItems as a swipeable pager. It opens at the index
 * passed in the "position" extra and titles each page with its one-based index and the total.
 * onCreate reads the list and finishes at once if it is null or empty. Otherwise it clamps the
 * start index, wires the adapter and page listener, then sets the title and theme. onPageSelected
 * keeps the position field and the title in step as the user swipes, and every title update reads
 * records and position.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.transformer.DepthPageTransformer;
import com.torrorex.photo.privacylib.view.AutoNotifyViewPager;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.FeedbackPagerAdapter;

import java.util.List;
import java.util.Locale;

public class FeedbackRecordPagerActivity extends BaseActivity implements View.OnClickListener, AutoNotifyViewPager.OnPageChangeListener {
    private FeedbackPagerAdapter adapter;
    private LinearLayout headerLayout;
    private RelativeLayout rootLayout;
    private List<MediaItem> records;
    private int position = 0;
    private TextView titleView;
    private ImageView backButton, rightIcon;
    private AutoNotifyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record_pager);
        Intent intent = getIntent();
        // Defaults to the first page when the extra is absent. A value past the end is clamped
        // below, but a negative value is left as is and only guarded in updateTitle.
        position = intent.getIntExtra("position", 0);

        records = PrivacyConfig.fakeItems;


        // Finishing here also skips every view lookup, so the later methods never run against an
        // empty list.
        if (records == null || records.isEmpty()) {
            finish();
            return;
        }

        rootLayout = findViewById(R.id.layout_root_mediapaper);
        backButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.iv_right);
        viewPager = findViewById(R.id.viewpager);
        headerLayout = findViewById(R.id.layout_header);
        headerLayout.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        // The adapter gets the list and a back listener bound to this activity; setPhotos below
        // hands it the same list again before the refresh.
        adapter = new FeedbackPagerAdapter(
                mContext, records, new FeedbackRecordBackListener(this));

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        // Clamps an out-of-range start to the last page: with 3 records and position 5, the pager
        // opens at index 2.
        if (position > records.size() - 1) {
            position = records.size() - 1;
        }

        adapter.setPhotos(records);
        adapter.notifyDataSetChanged();

        viewPager.setCurrentItem(position);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Called directly so the opening page gets its title even if no page-selected callback
        // arrives for it.
        updateTitle();
        applyTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate finished early and the pager was never looked up.
        // Detaching the adapter drops the pager's hold on its pages.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips redundant title updates when the same page is reported again.
        if (this.position != position) {
            this.position = position;
            updateTitle();
        }
    }

    private void updateTitle() {
        if (position >= 0 && position < records.size()) {
            titleView.setText(formatTitle(position));
        }
    }

    private String formatTitle(int position) {
        if (records == null || records.isEmpty()
                || position < 0 || position >= records.size()) {
            return "";
        }
        // Converts to a one-based index: page 0 of 4 records passes 1 and 4 to the photo_index_str
        // format.
        return String.format(Locale.getDefault(), this
                .getString(R.string.photo_index_str), position + 1, records.size());
    }

    protected void toggleHeader() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            this.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void applyTheme() {
        ThemeUtils.getThemeIndex(mContext);

        ThemeUtils.applyBackground(mContext, rootLayout);
        ThemeUtils.applyTitleBar(mContext, headerLayout);
        ThemeUtils.applyTitleTextColor(mContext, new TextView[]{titleView});
        backButton.setImageResource(ThemeUtils.getBackIconRes());
    }
}
