/*
 * Lays a list of text labels out as coloured tag chips that wrap into horizontal rows, groups
 * those rows into pages and serves the pages to a pager. Every view is built once in the
 * constructor by buildRows using the display width, so the layout does not follow later width
 * changes. createPage and destroyItem only attach and detach these prebuilt views. Each chip's
 * click goes to a HistoryLabelClickListener created with this adapter.
 */
package com.ralralia.photo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.wallpaperclient.ui.adapter.BasePagerAdapter;
import com.ralralia.photo.util.ScreenUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.callback.StringListener;
import com.ralralia.photo.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryLabelPagerAdapter extends BasePagerAdapter {

    private Context context;
    /**
     * Full display width in pixels, read once in the constructor.
     */
    private int screenWidth;
    private List<View> rows;
    /**
     * Width available to one row: the display width minus the horizontal padding on both sides. It
     * is computed on first use in buildRows.
     */
    private int maxRowWidth = 0;
    private int horizontalPaddingDp = 12;// dp
    private int tagMarginDp = 4; // dp
    private int verticalMarginDp = 4; // dp
    private int tagPaddingDp = 12; // dp
    private int tagHeightPx = 0; // pixels
    private int textSizeSp = 14;// sp

    StringListener listener;

    private Paint textPaint;
    /**
     * Extra width per chip for its left and right margins, set together with textPaint in
     * measureTagWidth.
     */
    private int textPadding;

    /**
     * A page is closed once more than this many rows have been added to it, so each full page
     * holds two rows.
     */
    private int maxTagsPerRow = 1;
    private LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public HistoryLabelPagerAdapter(Context context, List<LabelInfo> labels, StringListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels is used, not the width of the pager itself.
        screenWidth = wm.getDefaultDisplay().getWidth();
        rows = buildRows(labels);
    }

    public HistoryLabelPagerAdapter(Context context, List<LabelInfo> labels, StringListener listener, int horizontalPaddingDp) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The padding is assigned before buildRows runs, so it narrows maxRowWidth; changing it
        // after construction would have no effect.
        this.horizontalPaddingDp = horizontalPaddingDp;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        rows = buildRows(labels);
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    public View createPage(ViewGroup container, int position) {
        // Returns the same prebuilt view every time. A view can have only one parent, so
        // destroyItem must remove the page before the pager asks for it again.
        View row = rows.get(position);
        container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return row;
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
     * Each page is a vertical LinearLayout (rowLayout) holding horizontal rows (currentLayout) of
     * chips. Null or empty labels produce no pages. If every label is empty, one page with one
     * empty row is still returned.
     */
    private List<View> buildRows(List<LabelInfo> labels) {
        List<View> rows = new ArrayList<View>();
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        if (labels != null && !labels.isEmpty()) {
            rowLayout.setVisibility(View.VISIBLE);
            rowLayout.removeAllViews();
            if (maxRowWidth == 0) {
                maxRowWidth = screenWidth - ScreenUtils.dp2px(context, 2 * horizontalPaddingDp);
            }

            int leftMargin = ScreenUtils.dp2px(context, tagMarginDp);
            int rightMargin = ScreenUtils.dp2px(context, tagMarginDp);
            int topMargin = ScreenUtils.dp2px(context, verticalMarginDp);
            int bottomMargin = ScreenUtils.dp2px(context, verticalMarginDp);
            int length = 0;
            int count = 0;
            LinearLayout currentLayout = new LinearLayout(context);
            int size = labels.size();
            int i = 0;
            for (i = 0; i < size; i++) {
                LabelInfo labelInfo = labels.get(i);
                String txt = labelInfo.content;
                // Empty labels are skipped, but i still advances, so they still take a slot in the
                // colour cycle.
                if (TextUtils.isEmpty(txt)) {
                    continue;
                }
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tvTag = new TextView(context);
                tvTag.setLayoutParams(labelParams);
                tvTag.setText(txt);
                tvTag.setGravity(Gravity.CENTER);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                int tagPaddingPx = ScreenUtils.dp2px(context, tagPaddingDp);
                tvTag.setPadding(tagPaddingPx, 0, tagPaddingPx, 0);
                // The background cycles through five drawables by label index.
                setTagBackground(tvTag, i);
                tvTag.setTextColor(context.getResources().getColor(ResourceIds.Color2.theme_txt_common_white));
                tvTag.setOnClickListener(new HistoryLabelClickListener(this));

                // The chip height is fixed at 30 dp and computed once, on the first chip.
                if (tagHeightPx == 0) {
                    tagHeightPx = ScreenUtils.dp2px(context, 30f);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeightPx);
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                params.gravity = Gravity.CENTER_VERTICAL;

                // The width counts the text, the chip's padding and its margins, so it matches how
                // much row space the chip takes.
                int tagWidth = measureTagWidth(txt);

                length += tagWidth;

                LinearLayout.LayoutParams layoutParams = null;
                // Greedy wrap: with maxRowWidth 1000 and chips of 400, 400 and 300, length goes
                // 400, 800, then 1100, which exceeds 1000. The first two chips close a row and the
                // third starts a new one with length 300. A single chip wider than a row still
                // gets a row of its own.
                if (length > maxRowWidth) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    }
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tagHeightPx);
                    layoutParams.topMargin = topMargin;
                    layoutParams.bottomMargin = bottomMargin;

                    // A row is closed only if it has chips. When the page already holds more than
                    // maxTagsPerRow rows, the page is stored first and count restarts for a new
                    // page.
                    if (currentLayout.getChildCount() > 0) {
                        if (count > maxTagsPerRow) {
                            rows.add(rowLayout);
                            rowLayout = new LinearLayout(context);
                            rowLayout.setLayoutParams(rowParams);
                            rowLayout.setOrientation(LinearLayout.VERTICAL);
                            count = 0;
                        }
                        rowLayout.addView(currentLayout, layoutParams);
                        count++;
                    }

                    currentLayout = new LinearLayout(context);
                    currentLayout.addView(tvTag, params);
                    length = tagWidth;
                } else {
                    currentLayout.addView(tvTag, params);
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            }
            // After the loop, the last open row is added to the current page with no margins and
            // the page is stored. The final page can therefore hold up to three rows.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tagHeightPx);
            layoutParams.bottomMargin = 0;
            if (i == size) {
                rowLayout.addView(currentLayout, layoutParams);
            }
            if (count >= 0) {
                rows.add(rowLayout);
            }
        }
        return rows;
    }

    /**
     * Text width at the sp text size, plus two tag margins and two tag paddings. For example, text
     * measuring 100 px with margin m and padding p gives 100 + 2m + 2p. Empty text measures 0. The
     * Paint and the margin total are created once and reused.
     */
    private int measureTagWidth(String txt) {
        int tagWidth = 0;
        if (!TextUtils.isEmpty(txt)) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setTextSize(ScreenUtils.sp2px(context, textSizeSp));
                textPadding = ScreenUtils.dp2px(context, tagMarginDp) * 2;
            }
            tagWidth = (int) textPaint.measureText(txt, 0, txt.length()) + textPadding + ScreenUtils.dp2px(context, tagPaddingDp) * 2;
        }
        return tagWidth;
    }

    /**
     * index % 5 picks tag1 to tag5, so index 7 gives tag3. The default case is not reached for
     * non-negative indexes.
     */
    public void setTagBackground(TextView textView, int index) {
        int position = index % 5;
        switch (position) {
        case 0:
            textView.setBackgroundResource(R.drawable.tag1);
            break;
        case 1:
            textView.setBackgroundResource(R.drawable.tag2);
            break;
        case 2:
            textView.setBackgroundResource(R.drawable.tag3);
            break;
        case 3:
            textView.setBackgroundResource(R.drawable.tag4);
            break;
        case 4:
            textView.setBackgroundResource(R.drawable.tag5);
            break;
        default:
            textView.setBackgroundResource(R.drawable.tag1);
            break;
        }
    }
}
