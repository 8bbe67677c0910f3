/*
 * Shows a swipeable set of photos from CleanerDataHolder, opened at the page in the POSITION
 * extra. The required from extra decides the bottom bar: source 1 shows before and after sizes,
 * and any other source shows ignore and delete buttons. Delete removes the file, and ignore
 * records a per-source key in TransferCache. Both take the current photo out of the list, set the
 * REFRESH preference, and close the screen once the list is empty. position follows the pager
 * through onPageSelected and is the index every action and the title use.
 */
package com.torrorex.photo.cleaner.activity;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.cleaner.R;
import com.torrorex.photo.cleaner.adapter.PreviewAdapter;
import com.torrorex.photo.cleaner.cache.CleanerDataHolder;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.listbuddies.views.AutoNotifyViewPager;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.cleaner.util.DialogUtil;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.cleaner.util.PreferenceUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.util.List;

public class CleanerPreviewActivity extends CleanerBaseActivity implements View.OnClickListener, AutoNotifyViewPager.PageChangeListener {
    AutoNotifyViewPager viewPager;
    RelativeLayout rootLayout;
    View headerLayout;
    View bottomLayout;
    View footerLayout;
    ImageView backImage;
    TextView titleText;//标题
    TextView beforeText;
    TextView afterText;
    TextView ignoreText;
    TextView deleteText;
    TextView beforeTipText;
    TextView afterTipText;
    PreviewAdapter adapter;//视图界面
    /**
     * List obtained from CleanerDataHolder; delete and ignore remove entries from it directly.
     */
    List<ScanItem> items;//预览列表
    /**
     * -1 means the extra was missing and closes the activity. Source 1 selects the size bar, and
     * sources 2 and 3 to 5 choose the ignore key prefix.
     */
    int from;//点击预览时的来源
    /**
     * Index of the page shown, kept in step with the pager by onPageSelected.
     */
    int position;

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", -1);
        position = getIntent().getIntExtra("POSITION", 0);
        // Both early exits return before setContentView, so no views are looked up in those cases.
        if (from == -1) {
            this.finish();
            return;
        }
        items = CleanerDataHolder.getInstance().getList();
        if (items == null || items.isEmpty()) {
            this.finish();
            return;
        }
        setContentView(R.layout.cleaner_activity_preview);

        viewPager = this.findViewById(R.id.viewpager);
        rootLayout = this.findViewById(R.id.layout_root);
        headerLayout = findViewById(R.id.layout_header);
        bottomLayout = findViewById(R.id.layout_bottom);
        footerLayout = findViewById(R.id.layout_footer);
        backImage = this.findViewById(R.id.iv_left);
        titleText = this.findViewById(R.id.tv_title);
        beforeText = this.findViewById(R.id.tv_before);
        afterText = this.findViewById(R.id.tv_after);
        ignoreText = this.findViewById(R.id.tv_media);
        deleteText = this.findViewById(R.id.tv_lili);
        beforeTipText = this.findViewById(R.id.tv_before_tip);
        afterTipText = this.findViewById(R.id.tv_after_tip);

        backImage.setImageResource(R.drawable.btn_back_selector);

        if (from == 1) {//瘦身点进来
            bottomLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            ignoreText.setText(R.string.btn_ignore);
            deleteText.setText(R.string.btn_delete);
        }
        // The adapter receives the source and a click listener that holds this activity.
        adapter = new PreviewAdapter(context, items, from, new PreviewClickListener(this));
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        updateTitle();
        backImage.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        ignoreText.setOnClickListener(this);
    }

    /**
     * Header visibility decides the direction, and only the bottom bar that initView made visible
     * for this source is moved.
     */
    final void toggleBars() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            AnimHelper.pushTopOut(context, headerLayout);
            if (from == 1) {
                AnimHelper.pushBottomOut(context, bottomLayout);
            } else {
                AnimHelper.pushBottomOut(context, footerLayout);
            }
        } else {
            AnimHelper.pushTopIn(context, headerLayout);
            if (from == 1) {
                AnimHelper.pushBottomIn(context, bottomLayout);
            } else {
                AnimHelper.pushBottomIn(context, footerLayout);
            }
        }
    }

    @Override
    protected void initData() {
    }

    private void resetState() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            this.finish();
        } else if (view.getId() == R.id.tv_media) {
            ignoreCurrent();
        } else if (view.getId() == R.id.tv_lili) {
            deleteCurrent();
        }
    }

    private void deleteCurrent() {
        // The range check skips the action when position lies outside the list after earlier
        // removals.
        if (position >= 0 && position < items.size()) {
            ScanItem photo = items.get(position);
            boolean deleted = FileNaming.delete(context, photo);
            // The entry leaves the list only when the file delete succeeds; otherwise a failure
            // dialog is shown and the list is unchanged.
            if (deleted) {
                items.remove(photo);
                adapter.notifyDataSetChanged();
                updateTitle();
                PreferenceUtils.putValueInDefault(context, "REFRESH", true);//刷新
                if (items.isEmpty()) {
                    this.finish();
                }
            } else {
                DialogUtil.showDeleteResult(this, false);
            }
        }
    }

    private void ignoreCurrent() {
        if (position >= 0 && position < items.size()) {
            ScanItem photo = items.get(position);
            switch (from) {
                // Source 2 uses the SIMILAR_IGNORE_ prefix and sources 3 to 5 use USELESS_IGNORE_,
                // each followed by the photo path. Other sources record no key, but the photo is
                // still removed and REFRESH is still set.
                case 2:
                    TransferCache.getInstance(context).put("SIMILAR_IGNORE_" + photo.path, true);
                    break;
                case 3:
                case 4:
                case 5:
                    TransferCache.getInstance(context).put("USELESS_IGNORE_" + photo.path, true);
                    break;
                default:
                    break;
            }
            PreferenceUtils.putValueInDefault(context, "REFRESH", true);
            // position is not changed, so the following photo takes this index. If the last photo
            // was removed, position equals the list size and the range check in updateTitle makes
            // it do nothing.
            items.remove(photo);
            adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                this.finish();
            } else {
                updateTitle();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {

    }

    @Override
    public void onPageSelected(final int pos) {
        this.position = pos;
        this.updateTitle();
    }

    private void updateTitle() {
        if (position >= 0 && position < items.size()) {
            ScanItem photo = items.get(position);
            // position + 1 is added as numbers before the string join, so index 0 of 5 items reads
            // 1/5.
            titleText.setText(position + 1 + "/" + items.size());
            // Sizes are formatted only for source 1, the only source whose bar shows them.
            if (from == 1) {
                beforeText.setText(Formatter.formatFileSize(context, photo.size));
                afterText.setText(Formatter.formatFileSize(context, photo.slimSize));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so a theme changed while this screen was hidden
        // takes effect.
        applyTheme();
    }

    private void applyTheme() {
        ThemeUtils.init(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyHeader(context, headerLayout);
        ThemeUtils.applyTextColor(context, new TextView[]{titleText});
        backImage.setImageResource(ThemeUtils.getBackIcon());
    }
}
