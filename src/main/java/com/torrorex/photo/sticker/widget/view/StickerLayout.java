/*
 * Hosts the sticker editing surface: a StickerCanvasView holding committed stickers and at most
 * one StickerEditView showing the selected sticker as a box that can be moved, scaled and rotated.
 * Selecting takes a sticker off the canvas into the editor. Committing copies the editor's
 * margins, rotation and flip back into the selected StickerItem and adds it to the canvas again. A
 * down touch on the canvas hit-tests and swaps the selection; drags on the editor move it, and its
 * scale listener resizes and rotates it about its centre, all by rewriting editParams.
 * exportBitmap commits any edit and stacks background and sticker layer into a screen-sized
 * bitmap.
 */
package com.torrorex.photo.sticker.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.sticker.model.StickerLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class StickerLayout extends RelativeLayout {
    /**
     * 设计图基准宽度
     */
    private static final int DESIGN_WIDTH = 1080;
    /**
     * Size of the sticker surface in pixels; the canvas bitmap, the exported bitmap and all margin
     * math use it.
     */
    private int screenWidth, screenHeight;
    private float scaleRatio = 1f;
    /**
     * The editor box holds the sticker inset by this gap on every side, and buildStickerFromEditor
     * subtracts it back out.
     */
    private int padding = 0;
    private Context context;

    private StickerItem selectedSticker;
    private StickerCanvasView stickerCanvas;

    private RelativeLayout.LayoutParams editParams;
    private StickerEditView editView;

    private StickerLoader stickerLoader;

    public StickerLayout(Context context, int screenWidth, int screenHeight, StickerLoader stickerLoader) {
        super(context);

        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.stickerLoader = stickerLoader;

        init();
    }

    /**
     * 选择当前画框
     */
    public void selectSticker(StickerItem item) {
        // Commits whatever is being edited before switching, so the previous sticker goes back
        // onto the canvas.
        clearFocus();
        // A missing key defaults to the image path; removeSticker and isCurrentSticker match
        // stickers by key, so two unkeyed items with the same path count as the same sticker.
        if (item.key == null) item.key = item.imagePath;
        this.selectedSticker = item;
        showEditor(stickerLoader.loadBitmap(selectedSticker.imagePath));
    }

    /**
     * 将画框取消选择
     */
    @Override
    public void clearFocus() {
        // Only an editor in editing state is committed; the edited StickerItem is added back to
        // the canvas list and drawn, then the editor view is dropped.
        if (editView != null && editView.isEditing()) {
            StickerItem item = buildStickerFromEditor();
            stickerCanvas.addSticker(item);

            removeView(editView);
            editView = null;
        }
    }

    /**
     * 保存结果
     *
     * @param bitmap 添加贴图后的背景图
     * @return 最终结果Bitmap
     */
    public Bitmap exportBitmap(Bitmap bitmap) {
        // Committing first puts the sticker being edited onto the canvas bitmap, so it appears in
        // the export.
        clearFocus();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);

        // Both layers are stretched to the full screen rect; a null background leaves a
        // transparent base under the stickers, and a missing sticker bitmap leaves only the
        // background.
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        if (bitmap != null) {
            resultCanvas.drawBitmap(bitmap, null, rect, paint);
        }

        Bitmap stickerBitmap = stickerCanvas.getFrameBitmap();
        if (stickerBitmap != null) {
            resultCanvas.drawBitmap(stickerBitmap, null, rect, paint);
        }
        return resultBitmap;
    }

    /**
     * 获取所有画框
     */
    public List<StickerItem> getFrameStickerList() {
        // Returns the canvas's own list, so changes by the caller affect what redraw paints.
        return stickerCanvas == null ? new ArrayList<StickerItem>() : stickerCanvas.getStickerList();
    }

    /**
     * 初始化
     */
    private void init() {
        this.padding = getResources().getDimensionPixelSize(DecorateResources.DimenResources.sticker_pop_focus_margin);

        // 背板初始化
        stickerCanvas = new StickerCanvasView(context, screenWidth, screenHeight, stickerLoader);
        // Down touches on the canvas drive selection through DeselectTouchListener.
        stickerCanvas.setOnTouchListener(new DeselectTouchListener());
        addView(stickerCanvas);
    }

    /**
     * 展示编辑框
     */
    private void showEditor(Bitmap stickerBitmap) {
        if (stickerBitmap != null) {
            // 按原始Sticker宽/高算出适配当前屏幕的宽/高./
            float sWidthScreen = stickerBitmap.getWidth() * screenWidth / DESIGN_WIDTH;
            float sHeightScreen = stickerBitmap.getHeight() * screenWidth / DESIGN_WIDTH;
            scaleRatio = sWidthScreen / sHeightScreen;

            // These limits apply to the whole editor box, padding included, because
            // ScaleTouchListener compares them with the box size: with a 360 px sticker and 10 px
            // padding, the width may range from 128 to 1100.
            minWidth = MIN_SCALE * sWidthScreen + padding * 2;   // Sticker原有宽的0.3倍
            minHeight = MIN_SCALE * sHeightScreen + padding * 2;  // Sticker原有高的0.3倍
            maxWidth = MAX_SCALE * sWidthScreen + padding * 2;    // Sticker原有宽的3 倍
            maxHeight = MAX_SCALE * sHeightScreen + padding * 2;  // Sticker原有高的3 倍

            float rotation;
            boolean flipped;
            if (selectedSticker.bounds == null) {// Sticker尚无位置，居中放置
                // A sticker without bounds gets a box of its screen size plus padding on each
                // side.
                editParams = new RelativeLayout.LayoutParams((int) (sWidthScreen + 2 * padding), (int) (sHeightScreen + 2 * padding));

                // centerSticker centres a rectangle of the bare sticker size, and its corner
                // becomes the box's left and top margins.
                centerSticker((int) sWidthScreen, (int) sHeightScreen);

                // 居中之后重新设置参数
                editParams.leftMargin = offsetX;
                editParams.topMargin = offsetY;
                // Right and bottom margins are set so that left margin + width + right margin
                // equals the screen size.
                editParams.rightMargin = screenWidth - editParams.leftMargin - editParams.width;
                editParams.bottomMargin = screenHeight - editParams.topMargin - editParams.height;

                rotation = 0;
                flipped = false;
            } else {// Sticker有数据修改，映射到布局参数
                // Existing bounds are mapped back by the inverse of buildStickerFromEditor: bounds
                // with left 100 and width 200, with 10 px padding, give leftMargin 90 and a box
                // width of 220.
                editParams = new RelativeLayout.LayoutParams(selectedSticker.bounds.width() + padding * 2, selectedSticker.bounds.height() + padding * 2);

                editParams.leftMargin = selectedSticker.bounds.left - padding;
                editParams.topMargin = selectedSticker.bounds.top - padding;
                editParams.rightMargin = screenWidth - selectedSticker.bounds.left - selectedSticker.bounds.width() - padding;
                editParams.bottomMargin = screenHeight - selectedSticker.bounds.top - selectedSticker.bounds.height() - padding;

                flipped = selectedSticker.flipped;
                rotation = selectedSticker.rotation;
            }

            // The editor is created and added only once and then reused with new setup data, so
            // the layout holds at most one StickerEditView.
            if (editView == null) {
                editView = new StickerEditView(context);
                editView.setMoveListener(new MoveTouchListener());
                editView.setScaleListener(new ScaleTouchListener());
                editView.setup(stickerBitmap, editParams, flipped);
                editView.setGrey(false);
                addView(editView);
            } else {
                editView.setup(stickerBitmap, editParams, flipped);
                editView.setGrey(false);
            }
            editView.setRotation(rotation);
            editView.activate();
        }
    }

    /**
     * Corner computed by centerSticker for a newly placed sticker.
     */
    private int offsetX = 0, offsetY = 0;

    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 3f;

    private float minWidth;
    private float minHeight;
    private float maxWidth;
    private float maxHeight;

    /**
     * Reverses the mapping in showEditor: the box's margins and size minus padding give the
     * sticker bounds, so leftMargin 90, width 220 and padding 10 give left 100 and width 200. It
     * writes into selectedSticker in place and returns that same object, so editParams and
     * editView must be set.
     */
    private StickerItem buildStickerFromEditor() {
        int left = editParams.leftMargin + padding;
        int top = editParams.topMargin + padding;
        int width = editParams.width - 2 * padding;
        int height = editParams.height - 2 * padding;

        StickerItem sticker = selectedSticker;
        sticker.bounds = new Rect(left, top, left + width, top + height);
        // Java's remainder keeps the sign, so 370 becomes 10 and -30 stays -30; the stored angle
        // lies strictly between -360 and 360.
        sticker.rotation = editView.getRotation() % 360;
        sticker.flipped = editView.isFlipped();

        return sticker;
    }

    /**
     * Integer halves: a 361 px wide sticker on a 720 px screen gets offsetX 179.
     */
    private void centerSticker(int width, int height) {
        offsetX = (screenWidth - width) / 2;
        offsetY = (screenHeight - height) / 2;
    }

    /**
     * Box edges captured when a drag starts; MoveTouchListener offsets them by the total finger
     * travel.
     */
    private float startLeft, startTop, startRight, startBottom;

    /**
     * Returns whether a committed sticker was hit at the point; DeselectTouchListener ignores the
     * result.
     */
    private boolean selectStickerAt(int x, int y) {
        StickerItem item = this.stickerCanvas.findStickerAt(x, y);
        if (item != null) {
            // The hit sticker leaves the canvas list, and the bitmap is repainted without it
            // before the current edit is committed. As a result the committed sticker is drawn on
            // top, and the hit one is not painted beneath the editor.
            this.stickerCanvas.removeSticker(item);
            if (editView != null) {
                if (editView.isEditing()) {
                    // Commit the previously edited sticker to the canvas
                    StickerItem current = buildStickerFromEditor();
                    this.stickerCanvas.addSticker(current);
                }
            }

            // The editor is then reused for the hit sticker, keeping that sticker's bounds,
            // rotation and flip.
            selectedSticker = item;
            showEditor(stickerLoader.loadBitmap(selectedSticker.imagePath));
            stickerCanvas.invalidate();
            return true;
        } else {
            // A miss commits any edit and closes the editor.
            clearFocus();
            return false;
        }
    }

    /**
     * Removes every canvas sticker whose key equals the given one's, duplicates included, and
     * repaints if any were removed. If the removed sticker was the one in the editor, the editor
     * is closed without committing, and the topmost remaining sticker is lifted into the editor.
     * Returns true whenever the canvas list was non-empty; for an empty list it returns whether
     * the sticker was the edited one.
     */
    public boolean removeSticker(StickerItem itemRemove) {
        boolean ret = true;
        if (itemRemove.key == null) itemRemove.key = itemRemove.imagePath;

        List<StickerItem> list = this.stickerCanvas.getStickerList();
        if (list != null && !list.isEmpty()) {
            boolean found = false;
            Iterator<StickerItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                StickerItem item = iterator.next();
                // Each listed item needs a non-null key, or this comparison throws.
                if (item.key.equals(itemRemove.key)) {
                    iterator.remove();
                    found = true;
                }
            }

            if (found) this.stickerCanvas.redraw();

            if (isCurrentSticker(itemRemove)) {
                if (!list.isEmpty()) {
                    // The last item, which is drawn topmost, is removed from the list before
                    // editing, so it is not painted both on the canvas and in the editor.
                    selectedSticker = list.remove(list.size() - 1);
                    this.stickerCanvas.redraw();
                    showEditor(stickerLoader.loadBitmap(selectedSticker.imagePath));
                }
            }
        } else {
            // With no committed stickers, only the editor's sticker can match, and a match closes
            // the editor.
            ret = isCurrentSticker(itemRemove);
        }
        return ret;
    }

    /**
     * This is not a pure check: on a match it closes the editor without committing its sticker.
     */
    private boolean isCurrentSticker(StickerItem item) {
        // Matching uses selectedSticker's key, which stays set after the editor closes, so a later
        // call with the same key still returns true.
        if (selectedSticker != null && selectedSticker.key.equals(item.key)) {
            if (editView != null) {
                removeView(editView);
                editView = null;
            }
            return true;
        }
        return false;
    }

    class DeselectTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only ACTION_DOWN is handled; returning false leaves the event unconsumed for the
            // canvas view itself.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectStickerAt((int) motionEvent.getX(), (int) motionEvent.getY());
                    break;
            }
            return false;
        }
    }

    //------------------------------------------------------------------------------------------------------------
    // 拖动
    class MoveTouchListener implements OnTouchListener {
        int minDragDistance = screenWidth / 8;

        float newLeft, newTop;
        float downX, downY;
        float rawX, rawY;
        float pressedX, pressedY;
        float lastLeft = 0, lastTop = 0;

        long pressTime;
        private boolean wasActive;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                wasActive = StickerLayout.this.editView.isActive();
            }

            // Any touch on the editor body re-activates an inactive editor before the drag is
            // processed.
            if (!StickerLayout.this.editView.isActive()) {
                StickerLayout.this.editView.activate();
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = (new Date()).getTime(); // 初始化按下时间
                    downX = motionEvent.getRawX(); // 记录下按事件
                    downY = motionEvent.getRawY(); // 记录下按事件

                    // Edges are captured once per gesture, and each move applies the total travel
                    // from the down point, so rounding does not build up across events.
                    captureMargins();
                    break;
                case MotionEvent.ACTION_MOVE:
                    newLeft = (int) (lastLeft + motionEvent.getRawX() - downX);
                    newTop = (int) (lastTop + motionEvent.getRawY() - downY);

                    rawX = motionEvent.getRawX();
                    rawY = motionEvent.getRawY();
                    moveBy(rawX - downX, rawY - downY);
                    break;
                case MotionEvent.ACTION_UP:
                    lastLeft = newLeft;
                    lastTop = newTop;
                    break;
            }

            return true;
        }

        private void captureMargins() {
            if (editParams != null) {
                startTop = editParams.topMargin;
                startLeft = editParams.leftMargin;

                startBottom = startTop + editParams.height;
                startRight = startLeft + editParams.width;
            }
        }

        private void moveBy(float offsetX, float offsetY) {
            try {
                float newLeft = startLeft + offsetX;
                float newTop = startTop + offsetY;
                float newRight = startRight + offsetX;
                float newBottom = startBottom + offsetY;

                // The box may leave the screen by at most half its size on each side: with a 720
                // px screen and a 200 px box, left is held within -100 to 620. The opposite edge
                // is recomputed from the clamped one.
                if (newLeft < -editParams.width / 2) {
                    newLeft = 0 - editParams.width / 2;
                    newRight = newLeft + editParams.width;
                } else if (newLeft > screenWidth - editParams.width / 2) {
                    newLeft = screenWidth - editParams.width / 2;
                    newRight = newLeft + editParams.width;
                }

                if (newTop < 0 - editParams.height / 2) {
                    newTop = 0 - editParams.height / 2;
                    newBottom = newTop + editParams.height;
                } else if (newTop > screenHeight - editParams.height / 2) {
                    newTop = screenHeight - editParams.height / 2;
                    newBottom = newTop + editParams.height;
                }

                // Right and bottom margins are measured from the screen edges, matching how
                // showEditor fills them.
                editParams.leftMargin = (int) newLeft;
                editParams.topMargin = (int) newTop;
                editParams.rightMargin = screenWidth - (int) newRight;
                editParams.bottomMargin = screenHeight - (int) newBottom;
                editView.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------
    // 缩放修改大小
    class ScaleTouchListener implements OnTouchListener {

        float startRotation;
        float halfWidthRatio, halfHeightRatio;
        float startWidth;
        float startHeight;
        float startTop, startLeft, startBottom, startRight;
        float centerX, centerY;
        float startRadius, currentRadius;

        float rawX, rawY;
        float downX, downY;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Scale and rotate gestures are ignored until the editor is active, though the touch
            // is still consumed.
            if (StickerLayout.this.editView.isActive()) {
                rawX = motionEvent.getRawX();
                rawY = motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();

                        startTop = StickerLayout.this.editView.getTop();
                        startLeft = StickerLayout.this.editView.getLeft();
                        startBottom = StickerLayout.this.editView.getBottom();
                        startRight = StickerLayout.this.editView.getRight();
                        startWidth = startRight - startLeft;
                        startHeight = startBottom - startTop;

                        // Raw touch coordinates are screen-based, so the box centre, found in
                        // layout coordinates, is shifted by this layout's position on screen.
                        centerX = (startLeft + startRight) / 2;
                        centerY = (startTop + startBottom) / 2;
                        int[] location = new int[2];
                        StickerLayout.this.getLocationOnScreen(location);
                        centerX += location[0];
                        centerY += location[1];

                        startRadius = (float) Math.sqrt((downX - centerX) * (downX - centerX)
                                + (downY - centerY) * (downY - centerY));            // 按下点离中心点距离

                        // Size grows in proportion to the finger's distance from the centre: a 200
                        // px wide box pressed 100 px from the centre gives a ratio of 1, and
                        // dragging to 150 px makes it 300 px wide.
                        halfWidthRatio = startWidth / 2 / startRadius;                    // 宽度和中心半径比
                        halfHeightRatio = startHeight / 2 / startRadius;                 // 高度和中心半径比

                        // 算出按下点与中点的连线与中点与原始点连线的夹角度
                        float degrees = (float) Math.toDegrees(Math.asin((downX - centerX) / startRadius));
                        // asin gives -90 to 90 from the horizontal offset, and points above the
                        // centre map to 180 minus that. The angle therefore runs from -90 to 270,
                        // measured from straight below the centre: right is 90, above is 180 and
                        // left is -90.
                        if (downY - centerY < 0) {
                            degrees = 180 - degrees;
                        }

                        // 加上模板自身的偏移才是初始角度
                        startRotation = degrees + StickerLayout.this.editView.getRotation();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        currentRadius = (float) Math.sqrt((rawX - centerX) * (rawX - centerX)
                                + (rawY - centerY) * (rawY - centerY));
                        scaleAndRotate(rawX, rawY);
                        break;
                }
            }
            return true;
        }

        private void scaleAndRotate(float rawX, float rawY) {
            float degrees = (float) Math.toDegrees(Math.asin((rawX - centerX) / currentRadius));
            if (rawY - centerY < 0) {
                degrees = 180 - degrees;
            }

            // The new box is symmetric about the starting centre: each side moves out by half the
            // change in width or height.
            float newHalfWidth = Math.abs(currentRadius * halfWidthRatio);
            float newHalfHeight = Math.abs(currentRadius * halfHeightRatio);

            float newWidth = newHalfWidth * 2;
            float newHeight = newHalfHeight * 2;

            float widthDiff = (newWidth - startWidth) / 2;
            float heightDiff = (newHeight - startHeight) / 2;

            float newLeft = startLeft - widthDiff;
            float newTop = startTop - heightDiff;
            float newRight = startRight + widthDiff;
            float newBottom = startBottom + heightDiff;

            // The new size is applied only when both width and height stay within the limits set
            // in showEditor; otherwise the box keeps its last accepted size, while the rotation
            // below still follows the finger.
            if (!((Math.abs(newRight - newLeft) < minWidth) || (Math.abs(newRight - newLeft) > maxWidth))
                    && !((Math.abs(newBottom - newTop) < minHeight) || (Math.abs(newBottom - newTop) > maxHeight))) {

                editParams.leftMargin = (int) newLeft;
                editParams.topMargin = (int) newTop;
                editParams.rightMargin = (int) (screenWidth - newRight);
                editParams.bottomMargin = (int) (screenHeight - newBottom);
                editParams.width = (int) (newRight - newLeft);
                editParams.height = (int) (newBottom - newTop);
                editView.requestLayout();
            }
            // Rotation changes by the opposite of the finger's angle change. Starting at rotation
            // 0 with a press to the right (90), startRotation is 90, and moving the finger to
            // straight below (0) yields 90.
            StickerLayout.this.editView.setRotation((startRotation - degrees) % 360);
        }

    }
}
