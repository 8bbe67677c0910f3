/*
 * Displays a photo and lets the user brush a mosaic effect onto it, with optional two-finger pan
 * and zoom. It keeps three layers of the same size: bitmap, the editable top copy of the photo;
 * originalBitmap, an untouched copy; and mosaicBitmap, an effect layer rebuilt from the current
 * MosaicItem as pixel blocks, tiles of a resource picture, or the original photo. Touch handling
 * turns a one-finger drag into a smoothed Path in bitmap coordinates, and the paint draws that
 * path with DST_IN at alpha 0, so the top layer turns transparent under the stroke and the effect
 * layer shows through. onDraw picks its work from mode, which touch handling and the public
 * setters change; most branches draw the effect layer first and the top layer over it with a
 * matrix built from scale and offsetX/offsetY. In result mode the composite is drawn back into the
 * top layer, fixing the effect in place.
 */
package com.torrorex.photo.editor.ui.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.config.MosaicConfigManager;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;

import java.io.File;
import java.io.IOException;

public class MosaicView extends View {

    /**
     * Minimum step, in bitmap pixels, that a drag must move on either axis before extendStroke
     * adds a segment; smaller moves are dropped and lastX/lastY stay put.
     */
    static final float moveThreshold = 4;

    /**
     * Stroke width in view pixels before strokeMultiple; static, so all instances share it and
     * each constructor resets it from the screen density.
     */
    static float brushSize ;

    /**
     * Edge length in bitmap pixels of each tile in the image mosaic and of each averaged block.
     */
    static int blockSize ;

    /**
     * Edge length in bitmap pixels of each solid cell in the pixel-block mosaic.
     */
    static int pixelSize ;

    /**
     * Pending pan step in view pixels, set by a two-finger move and added to the offset by
     * drawPanned; zeroed on an axis when it would pull an image edge inside the view.
     */
    float panDeltaX;
    float panDeltaY;
    /**
     * Ratio of current to previous finger spacing for the last accepted pinch step, used by
     * drawCentered to keep the pivot still.
     */
    float scaleRatio;
    /**
     * Finger spacing when the second finger went down or at the last pinch step that changed
     * scale.
     */
    double lastSpacing;

    /**
     * Latest one-finger position in view coordinates, used to place the magnifier and the brush
     * circle.
     */
    float touchX;
    float touchY;

    /**
     * Bitmap point last added to the stroke; the next curve uses it as its control point.
     */
    float lastX;
    float lastY;

    /**
     * Set by any touch event and not cleared in this class.
     */
    public boolean hasTouched;
    /**
     * Current pinch midpoint in view coordinates; the pivot for zooming.
     */
    float midX;
    float midY;
    /**
     * Previous pinch midpoint for pan deltas; -1 on both axes means no two-finger move since the
     * last lift, so the next move starts with a zero delta.
     */
    float lastMidX = -1;
    float lastMidY = -1;

    /**
     * Effect layer drawn under bitmap; its content comes from redrawMosaic.
     */
    Bitmap mosaicBitmap;
    /**
     * Unchanged copy of the photo; the cleaner mosaic type copies it into the effect layer, so
     * brushing restores the photo.
     */
    Bitmap originalBitmap;

    /**
     * Mosaic style; when null, redrawMosaic takes the first item from
     * MosaicConfigManager.getItems() and keeps it.
     */
    MosaicConfigManager.MosaicItem currentMosaic;


    /**
     * Copies the given bitmap into the top and original layers and allocates an empty effect layer
     * of the same size. Each allocation retries as RGB_565 after a gc if ARGB_8888 fails,
     * including on OutOfMemoryError because Error is caught. The passed bitmap is recycled at the
     * end, so the caller must not use it afterwards. The effect layer stays empty until the first
     * fit draw calls redrawMosaic.
     */
    public MosaicView(Context context, Bitmap bitmap) {
        super(context, null);
        this.context = context;
        initSizes(context);
        mode = MODE_FIT;
        try {
            this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }catch(Exception | Error e){
            e.printStackTrace();
            System.gc();
            this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        }
        mosaicCanvas = new Canvas(this.bitmap);
        mosaicCanvas.drawBitmap(bitmap, 0, 0, null);
        try{
            originalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }catch(Exception | Error e){
            e.printStackTrace();
            System.gc();
            originalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        }

        Canvas originalCanvas = new Canvas(originalBitmap);
        originalCanvas.drawBitmap(bitmap, 0, 0, null);

        try{
            mosaicBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }catch(Exception | Error e){
            e.printStackTrace();
            System.gc();
            mosaicBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        }

        // DST_IN keeps destination pixels only as far as the source alpha allows, so a path drawn
        // at alpha 0 clears the top layer under it; the stroke width is set later from brushSize
        // and scale.
        mPaint = new Paint();
        mPaint.setAlpha(0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPath = new Path();
        bitmap.recycle();
        invalidate();
    }

    private void initSizes(Context context) {
        brushSize = DensityUtil.dpToPx(context , 24);
        blockSize = DensityUtil.dpToPx(context , 24);
        pixelSize = DensityUtil.dpToPx(context , 8);
    }

    /**
     * Clamps size to 0..10 and maps it to 8 + 3 × size dp, so 4 gives 20 dp and anything above 10
     * gives 38 dp. The stroke is drawn in bitmap coordinates, so dividing by scale keeps its
     * on-screen width at brushSize × strokeMultiple; at scale 0.5 a 60 px brush becomes a 120 px
     * stroke.
     */
    public void setPaintSize(int size) {
        if(size < 0){
            size = 0;
        }else if(size > 10){
            size = 10;
        }
        float paintWidth = 8 + 3 * size;
        brushSize = DensityUtil.dpToPx(context , (int)paintWidth);
        mPaint.setStrokeWidth(brushSize/scale*strokeMultiple);
    }

    /**
     * Preview mode draws only when this is true; otherwise that mode draws nothing after the
     * superclass.
     */
    boolean showPreview = false;
    float strokeMultiple = 1.0f;
    /**
     * Scales the stroke width by f and switches to preview mode, where the brush outline is drawn
     * at the view centre if showPreview is set.
     */
    public void setStrokeMultiples(float f){
        strokeMultiple = f;
        mPaint.setStrokeWidth(brushSize/scale*f);
        mode = MODE_PREVIEW;
        invalidate();
    }

    /**
     * The next draw in result mode writes the composite of both layers into the top layer.
     */
    public void showResult(){
        mode = MODE_RESULT;
        invalidate();
    }

    /**
     * Displayed bitmap size in view pixels, bitmap size × scale, used for pan bounds and for
     * deciding whether to centre an axis.
     */
    float imageWidth;
    float imageHeight;

    /**
     * Replaces all three layers with copies of the decoded image, recycling the old ones first, so
     * earlier strokes are discarded; the decoded bitmap itself is recycled after copying.
     */
    public void loadImage(String path) {
        // If loading fails, the current image is kept.
        Bitmap bmp = BitmapUtils.loadBitmapFitScreen(getContext(), path);
        if (bmp != null) {
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            mosaicCanvas = new Canvas(bitmap);
            mosaicCanvas.drawBitmap(bmp, 0, 0, null);
            if(originalBitmap != null && !originalBitmap.isRecycled()){
                originalBitmap.recycle();
            }
            originalBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(originalBitmap).drawBitmap(bmp, 0, 0, null);
            if(mosaicBitmap != null && !mosaicBitmap.isRecycled()){
                mosaicBitmap.recycle();
            }
            mosaicBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            bmp.recycle();
            // All layers now have the new image's size; the fit draw rescales and rebuilds the
            // mosaic layer.
            mode = MODE_FIT;
            invalidate();
        }
    }

    /**
     * Rebuilds the effect layer at once but does not invalidate, so the change appears at the next
     * draw; pixels already fixed into the top layer by result mode keep the earlier effect.
     */
    public void setMosaic(MosaicConfigManager.MosaicItem item) {
        currentMosaic = item;
        redrawMosaic();
    }

    // we need these sizes on layout to setup the matrixes
    int viewWidth;
    int viewHeight;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only refreshed when the bounds change; the fit, centring, pan-bound and cursor code read
        // these cached values instead of getWidth().
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    /**
     * Values for mode, which selects the branch in onDraw; touch handling and the public setters
     * switch between them.
     */
    static final int MODE_FIT = 1;
    static final int MODE_ZOOM_IN = 2;
    static final int MODE_ZOOM_OUT = 3;
    static final int MODE_PAN = 4;
    static final int  MODE_DRAW = 5;
    static final int MODE_RESULT = 6;
    static final int MODE_PREVIEW = 7;

    /**
     * Half the side, in view pixels, of the square magnifier window, which copies the area around
     * the finger at the display scale.
     */
    static final int MAGNIFIER_RADIUS = 80;

    static final int MIN_SCALE = 1;
    int mode;
    /**
     * Pinch zoom and two-finger pan run only when this is true; it starts false.
     */
    boolean multiTouchEnabled = false;

    /**
     * The magnifier window is drawn only when this is true; it starts false.
     */
    boolean showMagnifier = false;
    /**
     * Which top corner holds the magnifier; it flips when the finger enters that corner.
     */
    boolean magnifierOnLeft = true;

    /**
     * Top layer: the editable photo copy that strokes clear and result mode writes the composite
     * into; mosaicCanvas draws into it.
     */
    Bitmap bitmap;
    Canvas mosaicCanvas;
    Paint mPaint;
    Path mPath;
    /**
     * Set by a second finger and cleared only by the next one-finger down, so the rest of that
     * gesture neither draws nor commits a stroke.
     */
    boolean strokeCancelled;

    /**
     * Stroke points are mapped from view to bitmap coordinates with (position − offset) / scale
     * before they enter mPath, so the path matches the layer at any zoom; a touch at x 460 with
     * offsetX 100 and scale 2 becomes bitmap x 180.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hasTouched = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    float x = (event.getX() - offsetX) / scale;
                    float y = (event.getY() - offsetY) / scale;
                    startStroke(x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2 && multiTouchEnabled) {
                    mode = MODE_RESULT;
                    invalidate();
                    lastMidX = -1;
                    lastMidY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                //handle stroke
                mode = MODE_RESULT;
                if (!strokeCancelled) {
                    endStroke();
                }
                invalidate();
                lastMidX = -1;
                lastMidY = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the current stroke without committing it.
                strokeCancelled = true;
                // Clearing the path stops further drawing, but segments that earlier draw frames
                // already applied to the top layer stay cleared.
                mPath.reset();
                if (event.getPointerCount() == 2 && multiTouchEnabled) {
                    lastSpacing = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !strokeCancelled) {
                    // Draw mode makes onDraw apply the growing path to the top layer on every
                    // frame, so the effect appears while the finger moves.
                    mode = MODE_DRAW;
                    touchX = event.getX();
                    touchY = event.getY();
                    //handle stroke path
                    float x = (touchX - offsetX) / scale;
                    float y = (touchY - offsetY) / scale;
                    extendStroke(x, y);
                    invalidate();
                } else if (event.getPointerCount() == 2 && multiTouchEnabled) {
                    float leftx = event.getX(0);
                    float lefty = event.getY(0);
                    float rightx = event.getX(1);
                    float righty = event.getY(1);
                    float midx = (leftx + rightx) / 2;
                    float midy = (lefty + righty) / 2;
                    // First two-finger move after a lift: starting from the current midpoint gives
                    // a zero first delta.
                    if (lastMidX == -1 && lastMidY == -1) {
                        saveStartMidpoint(event);
                    }
                    panDeltaX = midx - lastMidX;
                    panDeltaY = midy - lastMidY;
                    //test pan bounds
                    if (offsetX + panDeltaX > 0) {
                        panDeltaX = 0;
                    } else if (viewWidth - (offsetX + panDeltaX) > imageWidth) {
                        panDeltaX = 0;
                    }
                    if (offsetY + panDeltaY > 0) {
                        panDeltaY = 0;
                    } else if (viewHeight - (offsetY + panDeltaY) > imageHeight) {
                        panDeltaY = 0;
                    }
                    boolean scaleEvent = false;
                    saveMidpoint(event);
                    final double spacing = spacing(event);
                    //if zoom action established
                    if (spacing > lastSpacing) {
                        mode = MODE_ZOOM_IN;
                    } else {
                        mode = MODE_ZOOM_OUT;
                    }
                    //scaling mode
                    if ((mode == MODE_ZOOM_IN && scale < minScale * 4) || (mode == MODE_ZOOM_OUT && scale > minScale)) {
                        scaleEvent = true;
                        //calculate diff from previous spacing
                        scaleRatio = (float) (spacing / lastSpacing);
                        //update scale
                        scale = scale * scaleRatio;
                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                    } else {
                        //pan
                        mode = MODE_PAN;
                    }
                    invalidate();
                    // lastSpacing moves only on a scale step, so after a pan the next ratio is
                    // still measured from the last zoom.
                    if (scaleEvent) {
                        //update lastspacing
                        lastSpacing = spacing;
                    }
                    // The next move's pan delta is measured from this midpoint.
                    saveStartMidpoint(event);
                }
                break;
            default:

                break;

        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zoom runs drawPanned before drawCentered so the pan offset is in place before the pivot
        // math; the second draw covers the first.
        switch (mode) {
            case MODE_FIT:
                drawFitToView(canvas);
                replayPosition(canvas, false);
                break;
            case MODE_ZOOM_IN:
            case MODE_ZOOM_OUT:
                drawPanned(canvas);
                drawCentered(canvas);
                break;
            case MODE_PAN: // 拖动
                drawPanned(canvas);
                break;
            case MODE_DRAW:
                drawMagnifier(canvas);
                break;
            case MODE_RESULT:
                replayPosition(canvas, true);
                break;
            case MODE_PREVIEW:
                if(showPreview){
                    drawBrushCursor(canvas);
                }
                break;
            default:
                // Reached only for mode values outside the constants; draws just the top layer.
                canvas.drawBitmap(bitmap, matrix, null);
                break;
        }
    }

    /**
     * Starts a new path at the bitmap point and re-enables stroking for this gesture.
     */
    private void startStroke(float x, float y) {
        strokeCancelled = false;
        mPath.reset();
        mPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Adds a quadratic curve with the previous point as control and the midpoint as end, which
     * smooths the line; from (10,10) to (20,10) it curves to (15,10) and lastX becomes 20.
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= moveThreshold || dy >= moveThreshold) {
            mPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Closes the path to the last accepted point, which the curves only reach halfway, draws it
     * into the top layer and clears it for the next stroke.
     */
    private void endStroke() {
        mPath.lineTo(lastX, lastY);
        mosaicCanvas.drawPath(mPath, mPaint);
        mPath.reset();
    }

    /**
     * Draws both layers and then applies the current path to the top layer, so the main image
     * shows the path as of the previous frame while the magnifier, drawn afterwards, shows it up
     * to date.
     */
    private void drawMagnifier(Canvas canvas) {
        float top = offsetY;
        float bottom = offsetY + bitmap.getHeight() * scale;
        float left = offsetX;
        float right = offsetX + bitmap.getWidth() * scale;

        float sx = touchX;
        float sy = touchY;

        float ax = touchX;
        float ay = touchY;

        // move the magnifier to the other top corner when the finger reaches it
        if (touchX < MAGNIFIER_RADIUS * 2 && touchY < MAGNIFIER_RADIUS * 2 && magnifierOnLeft) {
            magnifierOnLeft = false;
        } else if (touchX > canvas.getWidth() - MAGNIFIER_RADIUS * 2 && touchY < MAGNIFIER_RADIUS * 2 && !magnifierOnLeft) {
            magnifierOnLeft = true;
        }

        // keep the magnified area inside the image bounds
        if ((touchY < top + MAGNIFIER_RADIUS) || (touchY > bottom - MAGNIFIER_RADIUS) || (touchX < left + MAGNIFIER_RADIUS) || (touchX > right - MAGNIFIER_RADIUS)) {
            if (touchY < top + MAGNIFIER_RADIUS) {
                ay = touchY + (top + MAGNIFIER_RADIUS - touchY);
            }
            if (touchY > bottom - MAGNIFIER_RADIUS) {
                ay = touchY - (touchY - bottom + MAGNIFIER_RADIUS);
            }
            if (touchX < left + MAGNIFIER_RADIUS) {
                ax = touchX + (left + MAGNIFIER_RADIUS - touchX);
            }
            if (touchX > right - MAGNIFIER_RADIUS) {
                ax = touchX - (touchX - right + MAGNIFIER_RADIUS);
            }
        }

        Path path = new Path();
        path.addRect(0, 0, MAGNIFIER_RADIUS * 2, MAGNIFIER_RADIUS * 2, Path.Direction.CW);
        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(bitmap, matrix, null);

        mosaicCanvas.drawPath(mPath, mPaint);
        Log.d("demo1", "mPath:" + mPath.toString());
        Log.d("demo1", "---------------------------isDrawPart:" + showMagnifier);
        if (showMagnifier) {
            if (magnifierOnLeft) {
                canvas.translate(0, 0);
            } else {
                canvas.translate(canvas.getWidth() - MAGNIFIER_RADIUS * 2, 0);
            }
            canvas.clipPath(path);
            // Maps view point (ax, ay) to the centre of the square, so the window shows the
            // surrounding area at the display scale.
            canvas.translate(MAGNIFIER_RADIUS - 1 * ax, MAGNIFIER_RADIUS - 1 * ay);
            canvas.drawBitmap(mosaicBitmap, matrix, null);
            canvas.drawBitmap(bitmap, matrix, null);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(
                    AppResources.ColorResources.edit_mosaicdark));
            paint.setStyle(Paint.Style.FILL);
            if (minScale > 1) {
                canvas.drawCircle(sx, sy, (brushSize - 5) / 2 * minScale * strokeMultiple, paint);
            } else {
                canvas.drawCircle(sx, sy, (brushSize - 5) / 2 / minScale * strokeMultiple, paint);
            }
            paint.setColor(getResources().getColor(
                    AppResources.ColorResources.edit_mosaicblue));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            if (scale > 1) {
                canvas.drawCircle(sx, sy, (brushSize - 4) / 2 * minScale * strokeMultiple, paint);
            } else {
                canvas.drawCircle(sx, sy, (brushSize - 4) / 2 / minScale * strokeMultiple, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.5f);
            paint.setColor(Color.WHITE);
            // Frame around the copied area, drawn in the same translated space so it lines up with
            // the window edge.
            canvas.drawRect(new RectF(ax - MAGNIFIER_RADIUS + 1, ay - MAGNIFIER_RADIUS + 1, ax + MAGNIFIER_RADIUS - 1, ay + MAGNIFIER_RADIUS - 1), paint);
        }
    }

    /**
     * Bitmap-to-view transform shared by the draw branches; rebuilt on each draw from scale and
     * the offsets.
     */
    Matrix matrix = new Matrix();

    /**
     * Fit scale set by drawFitToView and used as the lower zoom limit; scale is the current zoom.
     */
    float minScale;
    float scale;

    /**
     * View position of the bitmap's top-left corner at the current scale.
     */
    float offsetX;
    float offsetY;

    /**
     * Zooms about the pinch midpoint with new offset = offset × ratio + mid × (1 − ratio), which
     * keeps the point under the fingers still. offsetX -100, midX 300 and ratio 1.2 give -180, and
     * the image point 400 px right of the old edge grows to 480 and lands at 300 again.
     */
    private void drawCentered(Canvas canvas) {
        //update brush cursor width
        mPaint.setStrokeWidth(brushSize / scale * strokeMultiple);

        //position matrix
        matrix.reset();
        matrix.postScale(scale, scale);

        float newWidth = bitmap.getWidth() * scale;
        float newHeight = bitmap.getHeight() * scale;
        float tX = 0;
        float tY = 0;
        //relax left/right boundaries
        if (imageWidth < viewWidth) {
            tX = (viewWidth - newWidth) / 2;
        } else {
            tX = offsetX * scaleRatio + midX * (1 - scaleRatio);
            if (tX > 0) {
                tX = 0;
            } else if (viewWidth - tX > newWidth) {
                tX = viewWidth - newWidth;
            }
        }
        //relax top/bottom boundaries
        if (imageHeight < viewHeight) {
            tY = (viewHeight - newHeight) / 2;
        } else {
            tY = offsetY * scaleRatio + midY * (1 - scaleRatio);
            if (tY > 0) {
                tY = 0;
            } else if (viewHeight - tY > newHeight) {
                tY = viewHeight - newHeight;
            }
        }
        matrix.postTranslate(tX, tY);
        offsetX = tX;
        offsetY = tY;
        //store new image dimensions
        imageWidth = newWidth;
        imageHeight = newHeight;
        //zoom
        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Adds the delta from onTouchEvent to the offset, keeping the current scale.
     */
    private void drawPanned(Canvas canvas) {
        matrix.reset();
        float newLeft = offsetX + panDeltaX;
        float newTop = offsetY + panDeltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(newLeft, newTop);
        offsetX = newLeft;
        offsetY = newTop;
        //pan
        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Fits the whole bitmap into the view, centred, and resets zoom: scale and minScale both
     * become the fit scale. The effect layer is rebuilt here, so each fit draw regenerates it from
     * the current mosaic type.
     */
    private void drawFitToView(Canvas canvas) {
        if (bitmap != null) {
            matrix.reset();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // A smaller bitmap is enlarged by the smaller view-to-bitmap ratio; 500x400 in a
            // 1000x1500 view has ratios 2 and 3.75, so it scales by 2 to 1000x800 with a 350 px
            // top margin.
            if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
                float temp;
                if (viewWidth / (bitmapWidth * 1.0f) > viewHeight / (bitmapHeight * 1.0f)) {
                    temp = viewHeight / (bitmapHeight * 1.0f);
                } else {
                    temp = viewWidth / (bitmapWidth * 1.0f);
                }
                matrix.postScale(temp, temp);
                float margin_y = (viewHeight - bitmapHeight * temp) / 2;
                float margin_x = (viewWidth - bitmapWidth * temp) / 2;
                matrix.postTranslate(margin_x, margin_y);
                minScale = temp;
                scale = temp;
                offsetX = margin_x;
                offsetY = margin_y;
                imageWidth = bitmapWidth * minScale;
                imageHeight = bitmapHeight * minScale;
            } else {
                // The side is chosen by the larger bitmap-to-view ratio. E.g. 2000x1000 in a
                // 1000x1500 view has width ratio 2, so it fits the width at 0.5 and is centred
                // vertically with a 500 px offset.
                if (bitmapWidth / (viewWidth * 1.0f) > bitmapHeight / (viewHeight * 1.0f)) {
                    float temp = viewWidth / (bitmapWidth * 1.0f);
                    matrix.postScale(temp, temp);
                    float toBitmap = (viewHeight - bitmapHeight * temp) / 2;
                    matrix.postTranslate(0, toBitmap);
                    offsetX = 0;
                    offsetY = toBitmap;
                    minScale = temp;
                    scale = temp;
                } else {
                    float temp = viewHeight / (bitmapHeight * 1.0f);
                    matrix.postScale(temp, temp);
                    float toBitmap = (viewWidth - bitmapWidth * temp) / 2;
                    matrix.postTranslate(toBitmap, 0);
                    offsetX = toBitmap;
                    offsetY = 0;
                    minScale = temp;
                    scale = temp;
                }
                imageWidth = bitmapWidth * minScale;
                imageHeight = bitmapHeight * minScale;
            }
            redrawMosaic();
            canvas.drawBitmap(mosaicBitmap, matrix, null);
            canvas.drawBitmap(bitmap, matrix, null);
            // Set once the scale is known so the stroke keeps its on-screen width.
            mPaint.setStrokeWidth(brushSize / scale * strokeMultiple);
        }

    }

    /**
     * Copies the top layer into an [x][y] array, averages it in blockSize squares and writes the
     * result into the effect layer with one getPixel and one setPixel call per pixel.
     */
    @Deprecated
    private void applyMosaicPixels() {
        //apply pixels in buffer
        int[][] bitmapPixels = new int[bitmap.getWidth()][bitmap.getHeight()];
        int[][] mosaicPixels = new int[bitmap.getWidth()][bitmap.getHeight()];
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                bitmapPixels[j][i] = bitmap.getPixel(j, i);
            }
        }
        //mosaic
        averageBlocks(mosaicPixels, bitmapPixels);
        //apply
        for (int i = 0; i < mosaicBitmap.getHeight(); i++) {
            for (int j = 0; j < mosaicBitmap.getWidth(); j++) {
                mosaicBitmap.setPixel(j, i, mosaicPixels[j][i]);
            }
        }
    }

    /**
     * Fills each blockSize square of target with the mean red, green and blue of that square in
     * source, as an opaque colour. Edge blocks shrink to fit: width 50 with blockSize 24 gives
     * blocks of 24, 24 and 2. Both arrays are indexed [x][y] and must match the effect layer's
     * size.
     */
    @Deprecated
    private void averageBlocks(int[][] target, int[][] source) {
        int blockHeight = blockSize;
        int blockWidth = blockSize;
        int bitmapHeight = mosaicBitmap.getHeight();
        int bitmapWidth = mosaicBitmap.getWidth();
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        int blockAverage = 0;
        for (int i = 0; i < bitmapHeight; i += blockHeight) {
            blockHeight = blockSize;
            while (i + blockHeight > bitmapHeight) {
                blockHeight--;
            }
            for (int j = 0; j < bitmapWidth; j += blockWidth) {
                redSum = 0;
                greenSum = 0;
                blueSum = 0;
                blockWidth = blockSize;
                while (j + blockWidth > bitmapWidth) {
                    blockWidth--;
                }
                for (int m = 0; m < blockHeight; m++) {
                    for (int n = 0; n < blockWidth; n++) {
                        redSum += Color.red(source[j + n][i + m]);
                        greenSum += Color.green(source[j + n][i + m]);
                        blueSum += Color.blue(source[j + n][i + m]);
                    }
                }
                redSum /= (blockWidth * blockHeight);
                greenSum /= (blockWidth * blockHeight);
                blueSum /= (blockWidth * blockHeight);
                blockAverage = Color.rgb(redSum, greenSum, blueSum);
                for (int m = 0; m < blockHeight; m++) {
                    for (int n = 0; n < blockWidth; n++) {
                        target[j + n][i + m] = blockAverage;
                    }
                }
            }
        }
    }

    private Context context;

    /**
     * Draws over the effect layer's current pixels: the cleaner type copies the original photo,
     * the image type tiles a resource picture, and any other type draws pixel blocks sampled from
     * the top layer.
     */
    private void redrawMosaic() {
        if (currentMosaic == null) {
            currentMosaic = MosaicConfigManager.getItems().get(0);
        }

        Canvas canvas = new Canvas(mosaicBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (currentMosaic.type == MosaicConfigManager.MosaicType.CLEANER) {
            canvas.drawBitmap(originalBitmap, 0, 0, paint);
        } else {
            if (currentMosaic.type == MosaicConfigManager.MosaicType.IMAGE) {
                // If the resource cannot be decoded this is null and drawTiles returns before
                // drawing, leaving the previous effect layer.
                Bitmap sample = BitmapFactory.decodeResource(context.getResources(), currentMosaic.mosaicRes);
                drawTiles(canvas, sample, paint);
            } else {
                drawPixelBlocks(canvas, paint);
            }

        }
        canvas.save();
    }

    /**
     * Stretches the whole sample into each blockSize square, column by column. For a partial edge
     * tile the source is cut in the same proportion, so the picture is cropped, not squeezed:
     * width 1000 with blockSize 72 leaves a 64 px last column, and a 200 px sample uses 200 × 64 /
     * 72 + 0.5, truncated to 178 px.
     */
    private void drawTiles(Canvas canvas, Bitmap sample, Paint paint) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int blockColumns = (int) Math.ceil(bitmapWidth * 1.0f / blockSize);
        int blockRows = (int) Math.ceil(bitmapHeight * 1.0f / blockSize);

        for (int i = 0; i < blockColumns; i++) {
            for (int j = 0; j < blockRows; j++) {
                if(canvas == null || sample == null){
                    return;
                }
                int startX = i * blockSize;
                int startY = j * blockSize;

                int endX = startX + blockSize;
                int endY = startY + blockSize;

                Rect srcRect = new Rect(0, 0, sample.getWidth(), sample.getHeight());
                // crop the sample for partial tiles at the right/bottom edge
                if (endX > bitmapWidth) {
                    endX = bitmapWidth;
                    srcRect.right = (int) (srcRect.right * 1.0f * (bitmapWidth % blockSize) / blockSize + 0.5f);
                }
                if (endY > bitmapHeight) {
                    endY = bitmapHeight;
                    srcRect.bottom = (int) (srcRect.bottom * 1.0f * (bitmapHeight % blockSize) / blockSize + 0.5f);
                }

                Rect dstRect = new Rect(startX, startY, endX, endY);
                canvas.drawBitmap(sample, srcRect, dstRect, paint);
            }
        }
    }

    /**
     * Fills each pixelSize cell with the top layer's pixel at the cell's top-left corner, cutting
     * edge cells to the bitmap; width 100 with pixelSize 24 gives five columns, the last 4 px
     * wide.
     */
    private void drawPixelBlocks(Canvas canvas, Paint paint) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int blockColumns = (int) Math.ceil(bitmapWidth * 1.0f / pixelSize);
        int blockRows = (int) Math.ceil(bitmapHeight * 1.0f / pixelSize);

        for (int i = 0; i < blockColumns; i++) {
            for (int j = 0; j < blockRows; j++) {
                int startX = i * pixelSize;
                int startY = j * pixelSize;

                int endX = startX + pixelSize;
                int endY = startY + pixelSize;

                if (endX > bitmapWidth) {
                    endX = bitmapWidth;
                }
                if (endY > bitmapHeight) {
                    endY = bitmapHeight;
                }

                Rect rect = new Rect(startX, startY, endX, endY);
                int color = bitmap.getPixel(startX, startY);
                paint.setColor(color);
                canvas.drawRect(rect, paint);
            }
        }
    }

    /**
     * Draws both layers, applies the current path, and outlines the brush size as a circle at the
     * view centre.
     */
    public void drawBrushCursor(Canvas canvas) {
        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(bitmap, matrix, null);
        mosaicCanvas.drawPath(mPath, mPaint);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(
                AppResources.ColorResources.edit_mosaicblue));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        if (scale > 1) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (brushSize - 4) / 2 * minScale * strokeMultiple, paint);
        } else {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (brushSize - 4) / 2 / minScale * strokeMultiple, paint);
        }
    }

    /**
     * Redraws both layers from the stored scale and offset. With savePath the composite is drawn
     * back into the top layer, so cleared pixels take the current effect and keep it even when the
     * effect layer is rebuilt later.
     */
    private void replayPosition(Canvas canvas, boolean savePath) {
        Log.d("demo1", "replyPosition--end");
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        if (mosaicBitmap != null) {
            canvas.drawBitmap(mosaicBitmap, matrix, null);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
        if (savePath) {
            Bitmap combine = getMosaicBitmap();
            if (combine != null) {
                mosaicCanvas.drawBitmap(combine,0,0,null);
            }

        }
    }

    /**
     * Determine the space between the first two pointers
     */
    private double spacing(MotionEvent event) {
        // Pointer index 1 must exist; both callers check for two pointers first.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Pivot for drawCentered.
     */
    private void saveMidpoint(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midX = (x0 + x1) / 2;
        midY = (y0 + y1) / 2;
    }

    /**
     * Reference for the next pan delta; also replaces the -1 sentinel.
     */
    private void saveStartMidpoint(MotionEvent event){
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        lastMidX = (x0 + x1) / 2;
        lastMidY = (y0 + y1) / 2;
    }

    /**
     * Writes the composite to the file, then releases all layers, so the view holds no image
     * afterwards; the composite is recycled after saving. If writing throws, nothing is released.
     */
    public void saveToFile(File out) throws IOException{
        Bitmap combine = getMosaicBitmap();
        BitmapUtils2.saveBitmapToFile(out, combine);
        release();
        if (combine != null)
            if (!combine.isRecycled())
                combine.recycle();
    }
    public Bitmap getMosaicBitmap(){
        return combineBitmaps(mosaicBitmap, bitmap);
    }
    /**
     * Returns a new ARGB_8888 bitmap the size of back with front drawn centred over it; the layers
     * here share a size, so the offset is 0. Returns null when back is null, and the caller owns
     * the result.
     */
    private Bitmap combineBitmaps(Bitmap back, Bitmap front) {
        Bitmap combine = null ;
        if(back != null){
            int bitmap1_Width = back.getWidth();
            int bitmap1_Height = back.getHeight();
            int bitmap2_Width = front.getWidth();
            int bitmap2_Height = front.getHeight();

            combine = Bitmap.createBitmap(bitmap1_Width, bitmap1_Height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combine);
            canvas.drawBitmap(back, 0, 0, null);

            canvas.drawBitmap(front, (bitmap1_Width - bitmap2_Width) / 2,
                    (bitmap1_Height - bitmap2_Height) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return combine;
    }

    /**
     * Recycles and nulls each layer that is still live; later calls skip the ones already null.
     */
    public void release() {
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        if(mosaicBitmap!=null&&!mosaicBitmap.isRecycled()){
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        if(originalBitmap!=null&&!originalBitmap.isRecycled()){
            originalBitmap.recycle();
            originalBitmap = null;
        }
        this.destroyDrawingCache();
    }

}
