/*
 * Shows the current bitmap from BitmapHistory with a horizontal list of GPU filters, previews the
 * chosen filter, and on save pushes the filtered bitmap back into BitmapHistory before closing. A
 * selection from onItemSelected or FilterItemClickListener goes to showFilter, which renders
 * through renderFilterPreview and its cache into the image view. currentFilter is the shared
 * state: showFilter writes it and saveFilteredImage renders from it. Back after any selection
 * opens an ExitDialog, whose result in onDismiss decides between saving and discarding.
 * filterCache must exist before the first showFilter call.
 */
package com.torrorex.photo.editor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.config.FilterTypeManager;
import com.torrorex.photo.editor.dialog.ExitDialog;
import com.torrorex.photo.editor.filter.FilterFactory;
import com.torrorex.photo.editor.gpu.GpuFilterHelper;
import com.torrorex.photo.editor.model.FilterItem;
import com.torrorex.photo.editor.ui.adapter.SeniorImageAdapter;
import com.torrorex.photo.editor.util.BitmapCache;
import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.report.ReportBuilder;
import com.torrorex.photo.httplibrary.report.RequestParam;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 滤镜界面
 *
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener,
        SeniorImageAdapter.SeniorItemSelectListener {

    // region Variable definition

    private ImageView leftButton;
    private TextView titleView;
    private ImageView rightButton;

    RelativeLayout rootLayout;
    LinearLayout headerLayout;
    private ImageView gpuImageView;
    /**
     * Rendered previews keyed by the filter's simple class name; created in onCreate and cleared
     * in onDestroy.
     */
    BitmapCache filterCache;

    private RecyclerView filterList;
    private LinearLayoutManager layoutManager;

    /**
     * Bitmap taken from BitmapHistory when the screen opens; every preview and the saved result
     * are rendered from it.
     */
    Bitmap sourceBitmap;
    GPUImageFilter passthroughFilter;
    /**
     * Last filter passed to showFilter; saveFilteredImage renders from this one, so it decides
     * what gets saved.
     */
    private GPUImageFilter currentFilter;

    List<FilterItem> filterItems;

    /**
     * Turns true on any selection, even of the original, and from then on back opens the exit
     * dialog.
     */
    private boolean filterChanged;

    private ExitDialog exitDialog;

    /**
     * Seventeen drawable ids in list order, starting with the unfiltered image.
     */
    private int[] filterNameIds = {
            // 1. 原始图
            R.drawable.filter_normal,
            // 2. 1977
            R.drawable.filter_in1977,
            // 3. Amaro
            R.drawable.filter_amaro,
            // 4. Brannan
            R.drawable.filter_brannan,
            // 5. Early Bird
            R.drawable.filter_early_bird,
            // 6. Hefe
            R.drawable.filter_hefe,
            // 7. Hudson
            R.drawable.filter_hudson,
            // 8. Inkwell
            R.drawable.filter_inkwell,
            // 9.LOMO fi
            R.drawable.filter_lomofi,
            // 10.Lord Kelvin
            R.drawable.filter_lord_kelvin,
            // 11.RISE
            R.drawable.filter_rise,
            // 12.Sierra
            R.drawable.filter_sierra,
            // 13.SUTRO
            R.drawable.filter_sutro,
            // 14.Toaster
            R.drawable.filter_toaster,
            // 15.Valencia
            R.drawable.filter_valencia,
            // 16.Walden
            R.drawable.filter_walden,
            // 17.X-Pro II
            R.drawable.filter_xproii};

    /**
     * Name to filter type map filled by initFilterTable; FilterItemClickListener reads its entries
     * by list position.
     */
    private FilterFactory.FilterTable filterTable = new FilterFactory.FilterTable();

    /**
     * Position of the chosen list item; 0 stands for the original image and means no stat report
     * is built.
     */
    private int selectedIndex = 0;

    // endregion Variable definition

    // region BaseActivity methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a current bitmap there is nothing to filter, so the screen closes before any
        // layout is set; onDestroy then still runs with filterCache null.
        sourceBitmap = BitmapHistory.getInstance().getCurrentBitmap();
        if (sourceBitmap == null) {
            finish();
            return;
        }

        setContentView(R.layout.edit_activity_filter);

        bindViews();

        titleView.setText(R.string.edit_txt_sort_filter);

        rootLayout = findViewById(R.id.layout_root_filter);
        headerLayout = findViewById(R.id.layout_header);

        gpuImageView = findViewById(R.id.gpuimage);

        filterList = findViewById(R.id.filters_rv);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        filterList.setHasFixedSize(true);

        initFilterList();

        // Must be created before setupGpuImage, because the first showFilter renders through the
        // cache.
        filterCache = new BitmapCache();

        // Shows the unfiltered image first, so currentFilter is set once setup succeeds.
        setupGpuImage(sourceBitmap);

        applyTheme();
    }

    private void initFilterList() {
        filterItems = FilterTypeManager.getInstance().createFilterList(this);
        SeniorImageAdapter adapter = new SeniorImageAdapter(this, filterItems, this);
        filterList.setAdapter(adapter);
    }

    private void bindViews() {
        leftButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightButton = findViewById(R.id.iv_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void setupGpuImage(Bitmap src) {

        try {

            // This plain GPUImageFilter is the pass-through for index 0; onItemSelected reuses
            // this instance.
            passthroughFilter = new GPUImageFilter();
            showFilter(passthroughFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Renders the source bitmap with the given filter, cached by filter class name
    private Bitmap renderFilterPreview(GPUImageFilter filter) {
        currentFilter = filter;

        // The key is the class name only, so two instances of one filter class share a single
        // cached bitmap and the first rendering is reused.
        String key = currentFilter.getClass().getSimpleName();
        Bitmap bitmap = filterCache.get(key);
        if (bitmap == null) {
            bitmap = GpuFilterHelper.apply(context, currentFilter, sourceBitmap);
            filterCache.put(key, bitmap);
        }
        return bitmap;
    }

    // endregion BaseActivity methods

    private void initFilterTable() {
        // Both default and 1977 map to I_1977, so the table holds 23 names for 22 types.
        filterTable.put("default", FilterFactory.FilterType.I_1977);
        filterTable.put("1977", FilterFactory.FilterType.I_1977);
        filterTable.put("Amaro", FilterFactory.FilterType.I_AMARO);
        filterTable.put("Brannan", FilterFactory.FilterType.I_BRANNAN);
        filterTable.put("Earlybird", FilterFactory.FilterType.I_EARLYBIRD);
        filterTable.put("Hefe", FilterFactory.FilterType.I_HEFE);
        filterTable.put("Hudson", FilterFactory.FilterType.I_HUDSON);
        filterTable.put("Inkwell", FilterFactory.FilterType.I_INKWELL);
        filterTable.put("Lomo", FilterFactory.FilterType.I_LOMO);
        filterTable.put("LordKelvin", FilterFactory.FilterType.I_LORDKELVIN);
        filterTable.put("Nashville", FilterFactory.FilterType.I_NASHVILLE);
        filterTable.put("Sierra", FilterFactory.FilterType.I_SIERRA);
        filterTable.put("sutro", FilterFactory.FilterType.I_SUTRO);
        filterTable.put("Toaster", FilterFactory.FilterType.I_TOASTER);
        filterTable.put("Valencia", FilterFactory.FilterType.I_VALENCIA);
        filterTable.put("Walden", FilterFactory.FilterType.I_WALDEN);
        filterTable.put("Xproll", FilterFactory.FilterType.I_XPROII);
        filterTable.put("Contrast", FilterFactory.FilterType.CONTRAST);
        filterTable.put("Brightness", FilterFactory.FilterType.BRIGHTNESS);
        filterTable.put("Sepia", FilterFactory.FilterType.SEPIA);
        filterTable.put("Vignette", FilterFactory.FilterType.VIGNETTE);
        filterTable.put("ToneCurve", FilterFactory.FilterType.TONE_CURVE);
        filterTable.put("Lookup (Amatorka)", FilterFactory.FilterType.LOOKUP_AMATORKA);
    }

    /**
     * Index 0 shows the pass-through filter, created here if it is still null; other indexes show
     * the item's own filter, and a null item or filter leaves the preview unchanged while the
     * selection is still recorded as changed.
     */
    @Override
    public void onItemSelected(int index, FilterItem selectedItem) {
        if (index == 0) {
            if (passthroughFilter == null) {
                passthroughFilter = new GPUImageFilter();
            }
            showFilter(passthroughFilter);
        } else if (selectedItem != null && selectedItem.filter != null) {
            showFilter(selectedItem.filter);
        }

        this.selectedIndex = index;
        filterChanged = true;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Right button saves and closes; left goes through onBackPressed so a changed selection
        // still prompts.
        if (id == R.id.iv_right) {
            saveFilteredImage();

        } else if (id == R.id.iv_left) {
            onBackPressed();
        }
    }

    public void dismissTips(String message) {
        // The message argument is ignored; all tips are dismissed.
        tipHelper.dismissAll();
    }

    private void saveFilteredImage() {
        try {
            // Usually a cache hit, since showFilter already rendered this filter; on any exception
            // nothing is pushed and the screen stays open.
            Bitmap bitmap = renderFilterPreview(currentFilter);
            BitmapHistory.getInstance().setChanged(true);
            // The report passed here is null for the original image or when building it failed.
            BitmapHistory.getInstance().push(bitmap, buildStatRequest());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFilter(final GPUImageFilter filter) {
        // Renders only when the new filter is a different object and either nothing is shown yet
        // or both are non-null with different classes. Example: with the pass-through showing, a
        // new GPUImageFilter from position 0 has the same class and is skipped, and a null filter
        // never replaces a current one.
        if (currentFilter != filter && (currentFilter == null || filter != null && !currentFilter.getClass().equals(filter.getClass()))) {
            currentFilter = filter;
            gpuImageView.setImageBitmap(renderFilterPreview(currentFilter));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any result other than SAVE or DISCARD leaves the screen open with the selection kept.
        if (exitDialog.result == ExitDialog.SAVE) {
            saveFilteredImage();
        } else if (exitDialog.result == ExitDialog.DISCARD) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // filterChanged is set by FilterItemClickListener and onItemSelected. Otherwise back leaves at once
        // without the exit dialog.
        if (filterChanged) {
            // A fresh dialog is made per back press; its result is read in onDismiss, which runs
            // through the listener set here.
            exitDialog = new ExitDialog(this);
            exitDialog.show();
            exitDialog.setOnDismissListener(this);
        } else {
            super.onBackPressed();
        }
    }


    private ReportBuilder buildStatRequest() {
        // No report for the original image.
        if (selectedIndex == 0) return null;

        try {
            // An index outside filterItems throws here and ends in the catch, giving a null
            // report.
            String filterName = filterItems.get(selectedIndex).name;
            ReportBuilder builder = new ReportBuilder(context);
            // p is the activity's class name, aw the filter name, ax the index and m the constant
            // 1; the cast needs context to be an Activity.
            builder.addExtra(new RequestParam("p", ((Activity) context).getClass().getSimpleName()));
            builder.addExtra(new RequestParam("aw", filterName));
            builder.addExtra(new RequestParam("ax", selectedIndex));
            builder.addExtra(new RequestParam("m", 1));
            return builder;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    // region Theme

    private void applyTheme() {

        // The theme is applied first, then the header is set to a black background with the black
        // back icon and a white title.
        ThemeUtils.apply(context);
        leftButton.setImageResource(ResourceIds.Drawable2.black_btn_back);
        headerLayout.setBackgroundResource(R.color.edit_black);
        titleView.setTextColor(context.getResources().getColor(R.color.edit_white));
    }

    // endregion Theme

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cache is null when onCreate finished early for a missing bitmap.
        if (filterCache != null) {
            filterCache.clear();
        }
    }

    /**
     * Click handler bound to one list position: position 0 shows a new plain GPUImageFilter, any
     * other looks up filterTable.entries at that position and builds the filter with
     * FilterFactory. Like onItemSelected, it records the index and marks the selection changed
     * before showing.
     */
    public class FilterItemClickListener implements View.OnClickListener {

        private final int position;

        public FilterItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectedIndex = position;

            filterChanged = true;

            if (position == 0) {
                showFilter(new GPUImageFilter());
            } else {
                GPUImageFilter filter = FilterFactory.createFilter(context, filterTable.entries.get(position));
                showFilter(filter);
            }
        }
    }
}
