/*
 * A drawing view that stacks a background photo, an offscreen paint layer, an optional shape
 * drawer and a sticker layer, and repaints them from a background thread that posts an invalidate
 * about every 10 ms. On ACTION_DOWN the sticker layer's hit test picks a target layer, and the
 * rest of that gesture goes to it: the nested gesture listener stamps brush or stamp bitmaps onto
 * paintCanvas, the shape drawer draws on the same canvas, or the sticker layer moves a sticker.
 * Finished strokes push paintBitmap onto a history stack, and undo and redo hand paintBitmap back
 * to that stack. The paint layer is sized from the background bitmap through static BrushConfig
 * fields, which the constructor sets before init runs, and getBitmap flattens all layers into one
 * bitmap for export.
 */
package com.torrorex.photo.editor.ui.doodle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.shape.Shape;
import com.torrorex.photo.editor.shape.ShapeFactory;
import com.torrorex.photo.editor.ui.doodle.BrushConfig.BrushType;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.Random;

/**
 * Implements Runnable so that its own run method serves as the redraw loop started in init.
 */
public class DoodleView extends View implements Runnable {

    /**
     * Read by the listener's onDown to choose between stamp mode and brush mode, so setBrush,
     * applyBrush or setStamp must run before a stroke; init defaults it to the marker brush.
     */
    private BrushType brushType;
    private HistoryStack history;
    private Context context;

    /**
     * Corner size in view pixels, used only by isInCorner and measured from the right edge of the
     * paint layer's width and from the top.
     */
    private final int cornerWidth = 60;
    private final int cornerHeight = 40;

    // 触屏图层
    private enum TouchLayer {
        GEOMETRY_LAYER, // 点到几何图层
        PAINT_LAYER, // 点到画图图层
        STICKER_BITMAP, // 点到贴纸的图片上，需要变换位置
        STICKER_TOOL, // 点到贴纸变换的工具上
        VISIBLE_BTN, // 点到显示按钮上
        SHAPE // 图形图层
    }

    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture; it is null before the first touch, and
     * a hit-test code outside 0, 1 and -1 leaves the previous gesture's value in place.
     */
    private TouchLayer activeLayer;

    private Bitmap backBitmap = null;
    /**
     * Only the background is shifted by this offset; the paint layer is drawn at the origin, so
     * strokes stay in view coordinates.
     */
    private PointF offset = new PointF(0, 0);

    //---- canvas draw layer
    private Bitmap paintBitmap = null; // 画笔图层
    /**
     * Wraps paintBitmap; brush dabs, stamps, shapes (handed this canvas in createShape), clearing
     * and history all act on the bitmap behind it.
     */
    private Canvas paintCanvas = null;
    private Shape shapeDrawer;

    private Bitmap bufferBitmap = null;
    private Canvas bufferCanvas = null;

    private GestureDetector gestureDetector = null;

    private Thread redrawThread = null;

    private BrushGestureListener brushListener = null;

    // 贴图层
    private StickerLayer stickerLayer = null;
    /**
     * Forty dp converted to pixels; it sizes the bitmaps made by loadBitmap, is the default brush
     * radius in setBrush, and is the minimum move between two stamps.
     */
    int touchSlop = DensityUtil.dipToPx(getContext(), 40);

    /**
     * The given bitmap becomes the background, and its size must reach BrushConfig before init,
     * because init sizes paintBitmap from those static fields; a second instance overwrites them.
     */
    public DoodleView(Context context, Bitmap bitmap) {
        super(context, null);

        this.context = context;
        this.backBitmap = bitmap;

        BrushConfig.width = backBitmap.getWidth(); /* 涂鸦图层的宽度 */
        BrushConfig.height = backBitmap.getHeight(); /* 涂鸦图层的高度 */

        init();
    }

    // 初始化
    private void init() {
        // 涂鸦图层
        paintBitmap = Bitmap.createBitmap(BrushConfig.width,
                BrushConfig.height, Bitmap.Config.ARGB_8888);

        paintCanvas = new Canvas(paintBitmap);
        // Alpha 0 keeps the layer fully transparent, so the background shows wherever nothing has
        // been drawn.
        paintCanvas.drawARGB(0, 255, 255, 255);

        // 贴图层
        stickerLayer = new StickerLayer(this);

        // 初始化画笔
        brushType = BrushType.CASUAL_WATER;

        // 易于恢复的涂鸦历史对象
        history = new HistoryStack();

        // Starting brush: the marker tinted black at touchSlop size, a dab every 2 pixels, and a
        // null paint so dabs draw normally instead of erasing.
        brushListener = new BrushGestureListener(loadBitmap(AppResources.DrawableResources.marker, Color.BLACK),2, null);
        gestureDetector = new GestureDetector(brushListener);

        // Because this thread already exists, the first onAttachedToWindow skips starting another;
        // after a detach the field is null and the next attach starts a new thread.
        redrawThread = new Thread(this);
        redrawThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (redrawThread == null) {
            redrawThread = new Thread(this);
            redrawThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The interrupt ends the run loop either through the flag it sets or through the sleep's
        // catch, which sets the flag again.
        if (redrawThread != null) {
            redrawThread.interrupt();
            redrawThread = null;
        }
        super.onDetachedFromWindow();
    }

    // 按下画笔时的回调
    TouchListener touchListener;

    /**
     * Called from the listener's onDown at the start of each brush or stamp gesture, before the
     * first dab; shape and sticker gestures never reach it.
     */
    public interface TouchListener {
        void onBrushDown();
    }

    public void setOnMyTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public Shape getShapeDrawer() {
        return this.shapeDrawer;
    }

    /**
     * The shape gets paintCanvas, so what it draws ends up in the layer that history saves; while
     * shapeDrawer is non-null, every down gesture that is not on a sticker tool goes to it, and
     * nothing in this class sets it back to null.
     */
    public void createShape(ShapeFactory.ShapeType shape, int width, int color) {
        shapeDrawer = ShapeFactory.create(context, shape, paintCanvas, width, color);
    }

    // Shape 画的过程中调整粗细和颜色
    public void adjustShape(int width, int color) {
        if (shapeDrawer != null)
            shapeDrawer.setColorAndWidth(width, color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 清空背景
        canvas.drawColor(Color.TRANSPARENT);

        // 2. 图画图层从头画起
        canvas.drawBitmap(backBitmap, offset.x, offset.y, null); // 背景

        canvas.drawBitmap(paintBitmap, 0, 0, null); // 正文,画笔

        // Shape Draw
        if (shapeDrawer != null) {
            shapeDrawer.draw(canvas);
        }
        // 3. 在画布上，盖上贴纸层
        stickerLayer.draw(canvas);
    }

    public boolean touched = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        touched = true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // 先判断点到的图层，是贴纸，文档，还是画图
            int touchType = stickerLayer.hitTest(x, y);

            Log.d("demo3", "touchType:" + touchType);

            switch (touchType) {
                case 0: // 贴纸图片
                    activeLayer = TouchLayer.STICKER_BITMAP;
                    break;

                case 1: // 贴纸工具
                    activeLayer = TouchLayer.STICKER_TOOL;
                    return true;

                case -1:
                    activeLayer = TouchLayer.PAINT_LAYER; // 画图的图层
                    break;

                default:
                    break;
            }

            // Shape mode overrides both the sticker-bitmap and paint results, but not the
            // sticker-tool case, which has already returned.
            if (shapeDrawer != null)
                activeLayer = TouchLayer.SHAPE;

        }

        if (activeLayer == TouchLayer.PAINT_LAYER) {
            // Every event of the gesture is fed to the detector, which turns them into onDown and
            // onScroll calls on brushListener; the snapshot on ACTION_UP therefore holds the
            // finished stroke.
            gestureDetector.onTouchEvent(event); // 处理画画，cavas

            if (event.getAction() == MotionEvent.ACTION_UP)
                saveHistory();
        } else if (activeLayer == TouchLayer.SHAPE) {
            shapeDrawer.onTouchEvent(event);

            // 这里需注意：在画图形时不保存历史记录，只有当图形画完后才保存历史
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!shapeDrawer.hasCallback()) {
                    saveHistory();
                }
            }
        } else if (activeLayer == TouchLayer.STICKER_BITMAP) {
            stickerLayer.onTouchEvent(event); // 处理图片事件
        }

        return true;
    }

    public void saveHistory() {
        history.push(paintBitmap);
    }

    /*
	 * Check if inside visible button area.
	 */
    private boolean isInCorner(float x, float y) {
        // Example: with a layer width of 1080 this is true for 1020 < x < 1080 and y < 40.
        return x > BrushConfig.width - cornerWidth && x < BrushConfig.width
                && y < cornerHeight;
    }

    @Override
    public void run() {
        // Each pass sleeps 10 ms and then calls postInvalidate, which may be called from a non-UI
        // thread, so onDraw is scheduled about 100 times a second whether or not anything changed;
        // an interrupt during the sleep gives one more invalidate before the loop exits.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            postInvalidate();
        }
    }

    public void clearAll() {
        // DST_OUT scales each destination pixel by one minus the source alpha, and opaque white
        // makes that zero, so every pixel of the paint layer becomes transparent; background and
        // stickers are untouched, and history is emptied so undo cannot bring strokes back.
        paintCanvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OUT);
        history.clear();
    }

    public void addHistoryBitmap(Bitmap bitmap) {
        history.push(bitmap);
    }

    public void undo() {
        // The stack is given paintBitmap only when it holds something to undo.
        if (!history.isEmpty()) {
            history.undo(paintBitmap);
        }
    }

    public void redo() {
        if (!history.isRedoEmpty()) {
            history.redo(paintBitmap);
        }
    }

    public void setBasicGeometry(BasicGeometry basicGeo) {
    }

    /* sticker function */
    public void addSticker(Bitmap bm) {
        stickerLayer.setActive(false, null);
        // add returns false when the layer refuses the new item, and a short toast then tells the
        // user there are too many stickers.
        boolean ret = stickerLayer.add(new StickerItem(this, stickerLayer, bm));

        if (!ret) {
            Toast.makeText(context, "贴图太多了！", Toast.LENGTH_SHORT).show();
        }
    }

    public Canvas getPaintCanvas() {
        return paintCanvas;
    }

    /* 加载资源图片，缩放后着色 */
    public Bitmap loadScaledDrawable(int drawableRes, int color, int radius) {
        // The cast expects a bitmap resource; the image is scaled to a square of twice the radius,
        // so radius 60 gives 120 by 120, and is then tinted.
        Resources r = getResources();
        BitmapDrawable bd = (BitmapDrawable) (r.getDrawable(drawableRes));
        Bitmap bm = Bitmap.createScaledBitmap(bd.getBitmap(), radius * 2, radius * 2, true);
        return tintBitmap(bm, color);
    }

    /**
     * @param bt        画刷的类型
     * @param newcolor  颜色
     * @param newradius 画笔的粗细（马克笔的粗细）
     */
    public Bitmap createBrushBitmap(BrushType bt, int newcolor, int newradius) {
        // The marker is scaled to 2 × radius, but an eraser image to radius itself, so newradius
        // 60 gives 120 pixels for the marker and 60 for an eraser; for erasers newcolor picks the
        // image: 0, 1, or any other value for the third one.
        Bitmap brushBm = null;
        if (bt == BrushType.CASUAL_WATER) {
            brushBm = loadScaledDrawable(AppResources.DrawableResources.marker, newcolor, newradius);
        } else {
            int resid = AppResources.DrawableResources.eraser2;
            switch (newcolor) {
                case 0:
                    resid = AppResources.DrawableResources.eraser;
                    break;
                case 1:
                    resid = AppResources.DrawableResources.eraser1;
                    break;
                default:
                    break;
            }
            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(resid))
                    .getBitmap();
            brushBm = Bitmap.createScaledBitmap(bm, (int) newradius,
                    (int) newradius, true);
        }
        return brushBm;
    }

    // 画的是实体的笔时，根据参数加载上选择的颜色
    private Bitmap loadBitmap(int id, int color) {
        // Always a touchSlop square; Color.WHITE means no tint, which is how the stamp sets keep
        // their own colors.
        Bitmap bm = BitmapUtils.loadScaledResourceBitmap(getContext(), id, touchSlop, touchSlop);
        if (color != Color.WHITE) {
            bm = tintBitmap(bm, color);
        }
        return bm;
    }

    // 改变 bitmap 内容的颜色
    private Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {
        Paint paint;
        // The mutable copy is filled entirely with the tint, then the original is drawn over it
        // with DST_OUT, so each result pixel has the tint at one minus the source alpha: source
        // alpha 0 gives full tint, 255 gives clear, about 128 gives roughly half.
        Bitmap newBitmap = inBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bitmap = newBitmap;
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint = new Paint();
        paint.setColor(tintColor);
        canvas.drawPaint(paint);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        canvas.drawBitmap(inBitmap, 0, 0, paint);

        return bitmap;
    }

    /* 设置画笔 */
    public void setBrush(BrushType bt, int color) {
        // The marker's radius is halved because loadScaledDrawable doubles it, so the marker and
        // the eraser both end up touchSlop wide; with touchSlop 120 the marker gets radius 60 and
        // a 120 by 120 bitmap.
        applyBrush(bt, color, bt == BrushType.CASUAL_WATER ? touchSlop / 2 : touchSlop);
    }

    /* 设置画笔的颜色或粗细 */
    public void applyBrush(BrushType bt, int color, int radius) {
        // Only the marker and eraser use radius; the crayon and color brushes always take
        // touchSlop-sized bitmaps from loadBitmap. Spacing is the step between dabs: with
        // touchSlop 120 a crayon dabs every 60 pixels, and an eraser with radius 80 gets an
        // 80-pixel image and a step of 20.
        brushType = bt;
        Bitmap bm = null;
        Paint p = null;
        int spacing;

        if (bt == BrushType.CASUAL_WATER) {
            bm = loadScaledDrawable(AppResources.DrawableResources.marker, color, radius);
            spacing = 1;
        } else if (bt == BrushType.CASUAL_CRAYON) {
            bm = loadBitmap(AppResources.DrawableResources.crayon, color);
            spacing = bm.getWidth() / 2;
        } else if (bt == BrushType.CASUAL_COLOR_SMALL) {
            bm = loadBitmap(AppResources.DrawableResources.paintcopy, color);
            spacing = 3;
        } else if (bt == BrushType.CASUAL_COLOR_BIG)
        {
            bm = loadBitmap(AppResources.DrawableResources.paint, color);
            spacing = 2;
        } else  //橡皮檫
        {
            // With DST_OUT the eraser's alpha cuts holes in the paint layer instead of adding
            // color; every other brush keeps a null paint and draws normally.
            p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setDither(true);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            int resid = AppResources.DrawableResources.eraser2;
            switch (color) {
                case 0:
                    resid = AppResources.DrawableResources.eraser;
                    break;
                case 1:
                    resid = AppResources.DrawableResources.eraser1;
                    break;
                default:
                    break;
            }
            Bitmap b = ((BitmapDrawable) getResources().getDrawable(resid)).getBitmap();
            bm = Bitmap.createScaledBitmap(b, (int) radius, (int) radius, true);
            spacing = bm.getWidth() / 4;
        }

        // The listener sets its radius to half this bitmap's width, which centers each dab on the
        // touch point.
        brushListener.setBrush(bm, spacing, p);
    }

    /**
     * Each stamp type loads four frames; bubble and dots pass index to loadBitmap as a tint color,
     * while the others pass white to keep the images' colors. brushType must be one of the listed
     * stamp types, because setStamps reads the width of entry 0.
     */
    public void setStamp(BrushType brushType, int index) {
        Bitmap[] stampBitmaps = new Bitmap[4];

        switch (brushType) {
            case STAMP_HEART:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp2_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp2_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp2_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp2_4, Color.WHITE);
                break;
            case STAMP_STAR:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp1_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp1_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp1_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp1_4, Color.WHITE);
                break;
            case STAMP_CIRCLE:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp3_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp3_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp3_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp3_4, Color.WHITE);
                break;
            case STAMP_PAW:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp4_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp4_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp4_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp4_4, Color.WHITE);
                break;
            case STAMP_SNOW:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp5_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp5_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp5_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp5_4, Color.WHITE);
                break;
            case STAMP_BUBBLE:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp0bubble, index);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp1bubble, index);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp2bubble, index);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp3bubble, index);
                break;
            case STAMP_DOTS:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp0dots, index);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp1dots, index);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp2dots, index);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp3dots, index);
                break;
            case STAMP_LIP:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp6_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp6_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp6_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp6_4, Color.WHITE);
                break;
            case STAMP_MONEY:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp7_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp7_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp7_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp7_4, Color.WHITE);
                break;
            case STAMP_SHIT:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp8_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp8_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp8_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp8_4, Color.WHITE);
                break;
            case STAMP_LNK:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp9_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp9_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp9_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp9_4, Color.WHITE);
                break;
            case STAMP_CASH:
                stampBitmaps[0] = loadBitmap(AppResources.DrawableResources.stamp10_1, Color.WHITE);
                stampBitmaps[1] = loadBitmap(AppResources.DrawableResources.stamp10_2, Color.WHITE);
                stampBitmaps[2] = loadBitmap(AppResources.DrawableResources.stamp10_3, Color.WHITE);
                stampBitmaps[3] = loadBitmap(AppResources.DrawableResources.stamp10_4, Color.WHITE);
                break;
            default:
                break;
        }
        brushListener.setStamps(stampBitmaps);
        // Set after the frames are in place, so the next onDown sees a stamp type and switches to
        // stamp mode with frames ready.
        this.brushType = brushType;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        try {
            // If the ARGB_8888 bitmap (4 bytes per pixel) cannot be allocated, RGB_565 (2 bytes)
            // is tried instead; for 1000 by 800 that is 3.2 MB against 1.6 MB.
            bitmap = Bitmap.createBitmap(backBitmap.getWidth(),
                    backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            bitmap = Bitmap.createBitmap(backBitmap.getWidth(),
                    backBitmap.getHeight(), Bitmap.Config.RGB_565);
        }

        Canvas canvas = null;
        try {
            canvas = new Canvas(bitmap);

            // A white fill first, so areas left transparent by both layers come out white in the
            // export.
            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(backBitmap, offset.x, offset.y, null); // 背景
            canvas.drawBitmap(paintBitmap, 0, 0, null); // 正文
        } catch (Exception e) {
            e.printStackTrace();

            bitmap = null;
        }

        stickerLayer.draw(canvas);

        return bitmap;
    }

    /* 释放资源 */
    public void recycle() {
        // After this the view's bitmaps are recycled, so it must not be drawn, touched or exported
        // again.
        backBitmap.recycle();
        paintBitmap.recycle();
        stickerLayer.release();
        history.release();
    }
    // 画笔
    class BrushGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Pixel distance between neighboring dabs along a scroll segment.
         */
        private int spacing; // 绘制笔触的间隔
        /**
         * Half the current bitmap's width, subtracted from the touch point to center a dab or
         * stamp; setBrush and setStamps both write it, so the later call wins.
         */
        private int radius; // 笔触半径
        private Bitmap brushBitmap = null; // 笔触位图  范围
        private Paint brushPaint = null; // 画笔
        private Bitmap[] stampBitmaps = null; // 印章位图
        /**
         * Index of the next stamp frame; it wraps modulo the number of frames.
         */
        int stampIndex = 0;
        /**
         * Decided again in every onDown from the outer brushType.
         */
        private boolean stampMode;

        public BrushGestureListener(Bitmap bitmap, int spacing,
                                    Paint paint) {
            setBrush(bitmap, spacing, paint);
            stampMode = false;
            random = new Random();
        }

        Random random;

        @Override
        public boolean onDown(MotionEvent e) {

            if (touchListener != null) {
                touchListener.onBrushDown();
            }

            lastX = 0;
            lastY = 0;
            stampIndex = 0;

            switch (brushType) {
                case STAMP_HEART:
                case STAMP_STAR:
                case STAMP_CIRCLE:
                case STAMP_PAW:
                case STAMP_SNOW:
                case STAMP_BUBBLE:
                case STAMP_DOTS:
                case STAMP_LIP:
                case STAMP_MONEY:
                case STAMP_SHIT:
                case STAMP_LNK:
                case STAMP_CASH:
                    stampMode = true;
                    // The first frame is chosen at random, so separate gestures start on different
                    // frames; setStamps must have run first, or stampBitmaps is null.
                    stampIndex = random.nextInt(stampBitmaps.length);
                    break;
                case CASUAL_WATER:
                case CASUAL_CRAYON:
                case CASUAL_COLOR_SMALL:
                case CASUAL_COLOR_BIG:
                case ERASER:
                    stampMode = false;
                    break;
                default:
                    break;
            }

            if (!stampMode) {
                // One dab centered on the down point, so a tap with no movement still leaves a
                // mark.
                paintCanvas
                        .drawBitmap(brushBitmap, e.getX() - radius, e.getY()
                                - radius, brushPaint);
            } else {
                stampAt(e.getX(), e.getY());
            }

            return true;
        }

        // 根据画笔粗细和马克笔图片的粗细，计算出在线上，有多少点，有多少根
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            if (!stampMode) {
                float curX = e2.getX();
                float curY = e2.getY();

                // GestureDetector reports distance as previous minus current position, so sin and
                // cos here form a unit vector pointing back from the current point to the previous
                // one. With zero movement norm is 0, both become NaN, the loop test is false, and
                // nothing is drawn.
                float norm = (float) Math.sqrt(distanceX * distanceX
                        + distanceY * distanceY);
                float sin = distanceX / norm;
                float cos = distanceY / norm;

                float toX = 0;
                float toY = 0;

                // 每隔一点，画一个点，画一点(一次onScroll会有好多点要画了画完了在移到改点)
                while (Math.abs(toX) <= Math.abs(distanceX)
                        && Math.abs(toY) <= Math.abs(distanceY)) {

                    // Dabs walk back from the current point in steps of spacing: a move from x 100
                    // to 110 with spacing 2 gives distanceX −10 and dabs at 108, 106, 104, 102,
                    // 100 and 98, so the last one can land up to one step beyond the previous
                    // point.
                    toX += spacing * sin; // 两个点之间画多个，画点之间，按照斜率加一个点
                    toY += spacing * cos;

                    paintCanvas.save();
                    //旋转的中心点变化
                    paintCanvas.rotate((float) (Math.random() * 10000), curX + toX, curY
                            + toY);
                    paintCanvas.drawBitmap(brushBitmap, curX + toX - radius, curY
                                    + toY - radius, brushPaint);

                    paintCanvas.restore();
                }
            } else {
                // A stamp is drawn only when x or y has moved at least touchSlop since the last
                // one; with touchSlop 120, a move from (0,0) to (50,50) is skipped, so stamps land
                // about one stamp width apart.
                if (Math.abs(lastX - e2.getX()) < touchSlop
                        && Math.abs(lastY - e2.getY()) < touchSlop) {
                    return true;
                }
                lastX = e2.getX();
                lastY = e2.getY();
                stampAt(e2.getX(), e2.getY());
            }
            return true;
        }

        public void setBrush(Bitmap bitmap, int spacing, Paint paint) {
            this.brushBitmap = bitmap;
            this.spacing = spacing;
            // Radius comes from the width alone, which centers the bitmap exactly only when it is
            // square, as the scaled brush images are.
            this.radius = (int) (bitmap.getWidth() / 2.0f);
            this.brushPaint = paint;
        }

        public void setStamps(Bitmap[] bitmaps) {
            this.stampBitmaps = bitmaps;
            // Needs a non-empty array with a non-null first entry, since the radius is read from
            // its width.
            radius = (int) (bitmaps[0].getWidth() / 2.0f);
        }

        float lastX;
        float lastY;

        /**
         * Draws the current frame centered at (x, y), stores the point for the distance check in
         * onScroll, and advances the frame; with four frames starting at 2 the order is 2, 3, 0,
         * 1, 2.
         */
        private synchronized void stampAt(float x, float y) {

            lastX = x;
            lastY = y;
            paintCanvas.drawBitmap(stampBitmaps[stampIndex], x - radius, y
                    - radius, null);

            stampIndex++;
            stampIndex %= stampBitmaps.length;

        }

    }
}
