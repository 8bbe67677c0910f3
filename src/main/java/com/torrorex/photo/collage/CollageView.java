/*
 * Lays out a collage template as a stack of CollageMaskView cells inside a RelativeLayout, with an
 * optional CollageForeImageView on top. When its layout changes or the builder reports a template,
 * rebuildGrids fits the template's picture size into the view. It then sizes and places one cell
 * per layer through margins, reusing detached cells from maskViewList. A tapped cell becomes
 * itemImageView, the target of the zoom, rotate, image and fill calls, and the tap is forwarded to
 * OnItemListener. getCollageGridsInfo gathers the state of the attached cells.
 */
package com.torrorex.photo.collage;

import com.torrorex.musicalbum.bitmap.ImageUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.collage.model.CollageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接主界面GUI
 */
public class CollageView extends RelativeLayout implements CollageForeImageView.OnUpperClickListener,
        CollageMaskView.OnExtraClickListener, CollageBuilder.CollageListener {
    /**
     * Pool of every cell created. After removeAllViews the cells have no parent and are reused, so
     * the list grows only to the most layers seen at once.
     */
    private List<CollageMaskView> maskViewList;
    private CollageForeImageView foreImageView;
    /**
     * Cell last reported through extraOnClick; cleared on each rebuild.
     */
    private CollageMaskView itemImageView;
    private CollageBuilder viewHelper;

    private OnItemListener listener;
    /**
     * Template picture size in pixels, as returned by the builder.
     */
    private int mPicWidth;
    private int mPicHeight;

    public float getZoom() {
        return 0.8f;
    }

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        viewHelper = new CollageBuilder(this);
    }

    public CollageView setItemListener(OnItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void destroy() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilds only when this view's size or position changed, since rebuildGrids removes and
        // re-adds every child.
        if (changed) {
            rebuildGrids();
        }
        super.onLayout(changed, l, t, r, b);
    }

    public CollageBuilder getHelper() {
        return viewHelper;
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public int getPicHeight() {
        return mPicHeight;
    }

    public CollageTemplate.ImageItem getItemGrid() {
        return itemImageView != null ? itemImageView.getGrid() : null;
    }

    public View getSelectItem() {
        return itemImageView;
    }

    private void rebuildGrids() {
        clear();

        CollageTemplate collage = viewHelper.getCollage();
        if (collage == null) {
            return;
        }

        // Detaching every child frees the pooled cells for getItemView and makes sure no stale
        // cell owns a gesture.
        removeAllViews();
        CollageImageView.exclusiveMode = true;
        CollageImageView.current = null;
        destroyForegroundBmp();

        // With no size yet, it stops after clearing; a later layout pass with a real size builds
        // the cells.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int[] widthHeight = viewHelper.getImageSize(getContext());
        mPicWidth = widthHeight[0];
        mPicHeight = widthHeight[1];

        // compute preview size
        final int W = getWidth(), H = getHeight();
        int w, h, left, top;
        float scale;
        // Fits the picture inside the view. Example: a 1080x1500 view and a 1000x1000 picture have
        // ratios 0.72 < 1, so it scales by width: w = 1080, scale 1.08, h = 1080, top =
        // (1500-1080)/2 = 210.
        if ((float) W / H > (float) mPicWidth / mPicHeight) {
            // scale by height
            top = 0;
            h = H;
            scale = (float) h / mPicHeight;
            w = (int) (mPicWidth * scale);
            left = (W - w) / 2;
        } else {
            // scale by width
            left = 0;
            w = W;
            scale = (float) w / mPicWidth;
            h = (int) (mPicHeight * scale);
            top = (H - h) / 2;
        }

        // extract grids
        int n = collage.layers.size();
        for (int i = 0; i < n; i++) {
            CollageTemplate.ImageItem gridInfo = collage.layers.get(i);
            CollageMaskView gridView = getItemView();

            // Grows each scaled layer rect by 2 px and shifts it back by 1 so neighbouring cells
            // overlap and leave no seam. Example: layer left 100, right 600, scale 1.08 and left 0
            // give width 542 at x 107.
            Rect bounds = new Rect(0, 0, (int) ((gridInfo.right - gridInfo.left) * scale) + 2, (int) ((gridInfo.bottom - gridInfo.top) * scale) + 2);
            bounds.offsetTo((int) (gridInfo.left * scale) + left - 1, (int) (gridInfo.top * scale) + top - 1);

            // FIT_XY drops the centring offset and stretches the axis with spare room by view
            // ratio / picture ratio. Example: a 2000x1000 view and a 1000x1000 picture give zoom
            // 2, doubling left and right.
            if (ImageView.ScaleType.FIT_XY.equals(collage.scaleType)) {
                bounds.offsetTo((int) (gridInfo.left * scale) - 1, (int) (gridInfo.top * scale) - 1);
                if (getWidth() / (float) getHeight() > mPicWidth / (float) mPicHeight) {
                    float zoom = (getWidth() / (float) getHeight()) * (mPicHeight / (float) mPicWidth);
                    bounds.left = (int) (bounds.left * zoom);
                    bounds.right = (int) (bounds.right * zoom);
                } else {
                    float zoom = (getHeight() / (float) getWidth()) * (mPicWidth / (float) mPicHeight);
                    bounds.top = (int) (bounds.top * zoom);
                    bounds.bottom = (int) (bounds.bottom * zoom);
                }
            }

            // Writes the cell's on-screen size back into the layer; setGrid uses it to size the
            // thumbnail and mask loads.
            gridInfo.width = bounds.width();
            gridInfo.height = bounds.height();
            gridView.setGrid(gridInfo);
            RelativeLayout.LayoutParams lp = (LayoutParams) gridView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(1, 1);
            }
            lp.width = bounds.width();
            lp.height = bounds.height();
            int margin = 0;
            // Cells are placed by left/top margins relative to this layout.
            lp.setMargins(bounds.left, bounds.top, margin, margin);

            gridView.setExtraOnClickListener(this);
            gridView.setLayoutParams(lp);

            this.addView(gridView);
        }

        // Under FIT_XY the foreground takes the full view size on the stretched axis.
        if (ImageView.ScaleType.FIT_XY.equals(collage.scaleType)) {
            if (W / (float) H > mPicWidth / (float) mPicHeight) {
                w = getWidth();
            } else {
                h = getHeight();
            }
        }

        // The foreground is created once and then reloaded on each rebuild. It is added after the
        // cells, so it draws above them.
        if (collage.author != null) {
            if (foreImageView == null) {
                foreImageView = new CollageForeImageView(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                foreImageView.setLayoutParams(lp);
                foreImageView.setListener(this);
            }
            foreImageView.setScaleType(collage.scaleType);
            foreImageView.loadImage(getContext(), collage.author, w, h);
            this.addView(foreImageView);
        }

    }

    /**
     * Returns the first pooled cell without a parent, or creates one and adds it to the pool.
     */
    private CollageMaskView getItemView() {
        if (maskViewList == null) {
            maskViewList = new ArrayList<CollageMaskView>();
        }
        CollageMaskView gridView = null;
        for (CollageMaskView v : maskViewList) {
            if (v.getParent() == null) {
                gridView = v;
                break;
            }
        }

        if (gridView == null) {
            gridView = new CollageMaskView(getContext());
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            maskViewList.add(gridView);
        }
        return gridView;
    }

    private void destroyForegroundBmp() {
        if (foreImageView != null) {
            Bitmap bmp = foreImageView.getDrawingCache();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    @Override
    public void onClickUpper(View v) {
        if (listener != null) {
            listener.onUpperItemClick();
        }
    }

    private void clear() {
        itemImageView = null;
    }

    @Override
    public void extraOnClick(View v, float x, float y, boolean hasImage) {
        // Selects the tapped cell. Cells with an image report whether they were already selected;
        // empty cells ask the listener for new content through onGridChanged.
        boolean sameItem = itemImageView == v;
        itemImageView = (CollageMaskView) v;
        if (listener != null) {
            if (hasImage) {
                listener.onItemSelected(v, sameItem);
            } else {
                listener.onGridChanged(itemImageView.getGrid());
            }
        }
    }

    @Override
    public void updateCollageVO(CollageTemplate collage) {
        rebuildGrids();
    }

    /**
     * This and the following selection operations do nothing while no cell is selected.
     */
    public void zoomIn() {
        if (itemImageView != null) {
            itemImageView.zoomIn();
        }
    }

    public void zoomOut() {
        if (itemImageView != null) {
            itemImageView.zoomOut();
        }
    }

    public void setRotate90() {
        if (itemImageView != null) {
            itemImageView.rotate90();
        }
    }

    public float getRotate() {
        return itemImageView != null ? itemImageView.getRotate() : 0;
    }

    public void setSingleImg(String imgPath) {
        if (itemImageView != null) {
            itemImageView.setImgPath(imgPath);
        }
    }

    public void setFillBmp(Bitmap bmp, int index) {
        if (itemImageView != null) {
            itemImageView.setFillBitmap(bmp, index);
        }
    }

    public int getFillIndex() {
        // -1 when no cell is selected, the same value a cell reports before a fill is picked.
        return itemImageView != null ? itemImageView.getFillIndex() : -1;
    }

    /**
     * Captures the view as the background and saves each grid's transform. Only attached grids
     * with images are included, and their bitmaps are copies. Requires rebuildGrids to have
     * built the pool.
     */
    public CollageBuilder.CollageData getCollageGridsInfo() {
        CollageBuilder.CollageData data = new CollageBuilder.CollageData();
        List<CollageTemplate.ImageItem> items = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        data.items = items;
        data.bitmaps = bitmaps;
        data.background = ImageUtils.captureViewCache(this);
        data.width = getPicWidth();
        data.height = getPicHeight();
        for (CollageMaskView grid : maskViewList) {
            // Pooled cells left detached by the last rebuild, and empty cells, are skipped.
            if (grid.getParent() != null && grid.hasImage()) {
                grid.saveGridState();
                CollageTemplate.ImageItem gridInfo = grid.getGrid();
                if (gridInfo != null) {
                    items.add(gridInfo);
                    bitmaps.add(grid.getBitmap());
                }
            }
        }
        return data;
    }

    /**
     * Evicts each pooled cell's thumbnail using the same size key it was loaded with.
     */
    public void clearCache() {
        if (maskViewList != null && maskViewList.size() > 0) {
            for (CollageMaskView maskView : maskViewList) {
                maskView.removeThumbFromCache(getContext());
            }
        }
    }

    /**
     * onItemSelected reports taps on cells with an image, onGridChanged taps on empty cells, and
     * onUpperItemClick clicks on the foreground image.
     */
    public interface OnItemListener {
        void onItemSelected(View v, boolean sameItem);

        void onGridChanged(CollageTemplate.ImageItem grid);

        void onUpperItemClick();
    }
}
