/*
 * Lays out a category's wallpaper labels as wrapping rows of text chips and splits those rows over
 * pager pages, with one indicator dot per page. The constructor reads the screen width, builds
 * every page up front with buildPages, then adds the dots. instantiateItem and destroyItem only
 * add and remove those prebuilt views. Each label's width is its text width, measured with a
 * shared Paint, plus fixed margins and padding. A new row starts when the running row width would
 * exceed the usable line width. Clicking a label goes to a ThemeToggleListener built on this
 * adapter.
 */
package com.torrorex.wallpaperclient.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.wallpaperclient.AppResources.ColorRes;
import com.torrorex.wallpaperclient.AppResources.DrawableRes;
import com.torrorex.wallpaperclient.listener.ClickListener;
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.torrorex.wallpaperclient.ui.view.WallpaperLabelTextView;
import com.torrorex.wallpaperclient.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 子ViewPager
 *
 */
public class ChildPagerAdapter extends BasePagerAdapter {
    Context context;
    private LinearLayout container;
    private List<View> pages;
    private Paint measurePaint;
    ClickListener callback;

    /**
     * 标签的最大行数
     */
    private int maxRows = 4;

    /**
     * 最大宽度（一行的绝对宽度）
     */
    private int maxLineWidth = 0;

    /**
     * 可用宽度
     */
    private int screenWidth;

    /**
     * 横向的padding
     */
    private int horizontalPaddingDp = 12;

    /**
     * 标签item间的间隔
     */
    private int itemMarginDp = 4;

    /**
     * 标签item间的间隔
     */
    private int itemVerticalMarginDp = 4;

    /**
     * 标签item的padding
     */
    private int labelPaddingDp = 12;
    /**
     * 标签item的高度
     */
    private int labelHeight = 0;
    /**
     * 标签item的字体大小
     */
    private int labelTextSizeDp = 14;

    private int itemPadding;

    /**
     * One params object shared by every page made in newPage: full width, with height wrapping its
     * rows.
     */
    private LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

    public ChildPagerAdapter(Context context, List<Wallpaper> labels, LinearLayout container, ClickListener callback) {
        super(context);
        this.context = context;
        this.container = container;
        this.callback = callback;
        // Display width in pixels; buildPages derives the usable line width from it.
        screenWidth = ((WindowManager) this.context.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Pages are built before the indicators because addIndicators adds one dot per entry in
        // pages.
        pages = buildPages(labels);
        addIndicators();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPage(container, position);
    }

    /**
     * Adds one 5dp square dot with 5dp side margins to the indicator container for each page, and
     * draws the first as selected. With no pages no dots appear. This is called only from the
     * constructor, so the dots are set once.
     */
    private void addIndicators() {
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5));
        imageParams.setMargins(DensityUtils.dpToPx(context, 5), 0, DensityUtils.dpToPx(context, 5), 0);
        if (pages != null && !pages.isEmpty()) {
            for (int i = 0; i < pages.size(); i++) {
                View img = new View(context);
                img.setLayoutParams(imageParams);
                if (i == 0) {
                    img.setBackgroundResource(DrawableRes.white_radius_label_image_selected_background_shape);
                } else {
                    img.setBackgroundResource(DrawableRes.white_radius_label_image_background_shape);
                }

                container.addView(img);
            }
        }
    }

    // 获取孩子的数量
    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    // 初始化孩子项目到容器（container）中
    public View addPage(ViewGroup container, int index) {
        View itemView = pages.get(index);
        container.addView(itemView,
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 构建子Pager
     */
    private List<View> buildPages(List<Wallpaper> labels) {

        // A new row starts when the next label would overflow the line. A new page starts when the
        // row count reaches maxRows before adding a row.
        List<View> pages = new ArrayList<>();
        // With a null or empty label list this first page is never added, so the result is empty
        // and getCount returns 0.
        LinearLayout page = newPage();
        if (labels != null && !labels.isEmpty()) {
            page.setVisibility(View.VISIBLE);
            page.removeAllViews();
            if (maxLineWidth == 0) {
                // 最大宽度（一行的绝对宽度）
                maxLineWidth = screenWidth - DensityUtils.dpToPx(context, horizontalPaddingDp * 2);
            }
            // 标签item间的间隔
            int itemLeftMargin = DensityUtils.dpToPx(context, itemMarginDp);
            int itemRightMargin = DensityUtils.dpToPx(context, itemMarginDp);
            int itemTopMargin = DensityUtils.dpToPx(context, itemVerticalMarginDp);
            int itemBottomMargin = DensityUtils.dpToPx(context, itemVerticalMarginDp);
            // 一行显示的总宽度

            int lineWidth = 0;
            // 计算每个标签的长度并进行记录
            LinearLayout.LayoutParams layoutParams;
            // 一行Layout
            LinearLayout layout = new LinearLayout(context);
            int itemCount = labels.size();
            int i, rowCount = 0;//行数
            for (i = 0; i < itemCount; i++) {
                String tag = labels.get(i).name;
                // Labels with an empty name are skipped and take no space in any row.
                if (!TextUtils.isEmpty(tag)) {
                    layoutParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    WallpaperLabelTextView textView = new WallpaperLabelTextView(context);

                    textView.setWallpaperTheme(labels.get(i));
                    textView.setLayoutParams(layoutParams);
                    textView.setText(tag);
                    textView.setGravity(Gravity.CENTER);

                    // The 14 used here as sp matches the size measureLabel converts with spToPx,
                    // so the measured widths fit the drawn text.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSizeDp);

                    textView.setPadding(DensityUtils.dpToPx(context, labelPaddingDp), 0,
                            DensityUtils.dpToPx(context, labelPaddingDp), 0);
                    // A selected label gets the selected background and white text; the others use
                    // the theme's label background and text colour.
                    textView.setBackgroundResource(textView.getWallpaperTheme().selected ? ThemeUtils.getSelectedLabelBackground() : ThemeUtils.getLabelBackground());
                    textView.setTextColor(context.getResources().getColor(textView.getWallpaperTheme().selected ? ColorRes.white : ThemeUtils.getLabelTextColor()));
                    textView.setWallpaperTheme(labels.get(i));
                    textView.setOnClickListener(new ThemeToggleListener(this));

                    // Every label and row is 30dp tall; the pixel value is computed once and
                    // reused.
                    if (labelHeight == 0) {
                        labelHeight = DensityUtils.dpToPx(context, 30f);
                    }
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            labelHeight);
                    labelParams.leftMargin = itemLeftMargin;
                    labelParams.rightMargin = itemRightMargin;
                    labelParams.gravity = Gravity.CENTER_VERTICAL;
                    // The width already includes both side margins and the inner padding, so
                    // lineWidth compares whole chip footprints with maxLineWidth.
                    int labelWidth = measureLabel(tag);
                    //一行不够就换下行
                    lineWidth = lineWidth + labelWidth;
                    // Example: with maxLineWidth 1000 and labels measuring 400, 400 and 300, the
                    // first two fit at 800. The third makes 1100, so the row of two is placed on
                    // the page and a new row starts with lineWidth 300.
                    if (lineWidth > maxLineWidth) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {

                        }
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                labelHeight);
                        rowParams.topMargin = itemTopMargin;
                        rowParams.bottomMargin = itemBottomMargin;
                        // An empty row is dropped rather than placed. This happens when the very
                        // first label is wider than the line; that label then opens a fresh row
                        // alone.
                        if (layout.getChildCount() > 0) {
                            // Since the check is rowCount >= maxRows, a page takes at most maxRows rows
                            // before a new page begins.
                            if (rowCount >= maxRows) {
                                pages.add(page);
                                page = newPage();
                                rowCount = 0;
                            }
                            page.addView(layout, rowParams);
                            rowCount++;
                        }
                        layout = new LinearLayout(context);
                        // The overflowing label opens the new row, so its width becomes the row's
                        // starting width.
                        lineWidth = labelWidth;
                        layout.addView(textView, labelParams);
                    } else {
                        layout.addView(textView, labelParams);
                    }
                }

            }
            //最底行
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {

            }
            // The last row is added with no vertical margins. It starts a new page when the
            // current page already holds maxRows rows.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    labelHeight);
            rowParams.bottomMargin = 0;
            if (i == itemCount) {
                // The final row, which never overflowed, goes on a new page if the current one
                // already holds maxRows rows; otherwise it joins the current page.
                if (rowCount >= maxRows) {
                    pages.add(page);
                    page = newPage();
                }
                page.addView(layout, rowParams);
            }
            // The page in progress, holding the final row, is then appended as the last page.
            if (rowCount >= 0) {
                pages.add(page);
            }
        }

        return pages;
    }


    /** An empty vertical page with the pager's side padding. */
    private LinearLayout newPage() {
        // Each page is a vertical stack of rows with 12dp side padding, matching the padding
        // subtracted when computing maxLineWidth.
        LinearLayout page = new LinearLayout(context);
        page.setPadding(DensityUtils.dpToPx(context, horizontalPaddingDp), 0, DensityUtils.dpToPx(context, horizontalPaddingDp), 0);
        page.setLayoutParams(rowLayoutParams);
        page.setOrientation(LinearLayout.VERTICAL);
        return page;
    }

    /**
     * Returns 0 for an empty label. Otherwise it returns the text width at 14sp, plus 4dp of
     * margin on each side and 12dp of padding on each side. The Paint and the margin sum are built
     * on first use and then reused.
     */
    private int measureLabel(String label) {
        int labelWidth = 0;
        if (!TextUtils.isEmpty(label)) {
            if (measurePaint == null) {
                measurePaint = new Paint();
                measurePaint.setTextSize(DensityUtils.spToPx(context, labelTextSizeDp));
                itemPadding = DensityUtils.dpToPx(context, itemMarginDp) * 2;
            }
            labelWidth = (int) measurePaint.measureText(label, 0,
                    label.length())
                    + itemPadding
                    + DensityUtils.dpToPx(context, labelPaddingDp) * 2;
        }
        return labelWidth;
    }

}
