/*
 * Shows a bitmap through a transform matrix that one finger drags and two fingers scale and
 * rotate, and can render the result at bitmap size. Each gesture start snapshots imageMatrix into
 * startMatrix; each move builds a candidate in tempMatrix from that snapshot and copies it to
 * imageMatrix only if isOutOfBounds accepts it. onDraw then paints the bitmap through imageMatrix.
 * bitmap, bitmapWidth and bitmapHeight are package-private and assigned nowhere in this class, so
 * code in the package must set them before the view draws or handles a move.
 */
package com.torrorex.musicalbum.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

    private static final int MODE_NONE = 0;//初始"零"狀態
    private static final int MODE_DRAG = 1;//拖動模式
    private static final int MODE_ZOOM = 2;//两指触摸，旋转放大缩小模式

    /**
     * First-finger position at ACTION_DOWN; each drag move is offset from here, not from the
     * previous event.
     */
    float startX = 0, startY = 0;
    PointF lastMidPoint = new PointF();//记录旧中点
    PointF midPoint = new PointF();//记录中点
    /**
     * Divisor for the pinch scale; reset whenever a second finger lands.
     */
    float startDistance = 1f;//记录两指之间最初的距离
    float startAngle = 0f;//记录最初角度

    Matrix imageMatrix = new Matrix();
    /**
     * Candidate transform, rebuilt from startMatrix on every move and copied to imageMatrix only
     * when accepted.
     */
    Matrix tempMatrix = new Matrix();
    Matrix startMatrix = new Matrix();// 保存当前的变换矩阵

    Bitmap bitmap;
    int bitmapWidth;
    int bitmapHeight;

    int touchMode = MODE_NONE;
    boolean outOfBounds = false;

    public ZoomImageView(Context context) {
        super(context);
    }

    /**
     * Does not call super, so ImageView's own drawable is not painted; only bitmap is drawn,
     * through imageMatrix.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever finger
        // changed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //单点触摸开始,開始移动
            case MotionEvent.ACTION_DOWN:
                touchMode = MODE_DRAG;
                //开始移动的坐标
                startX = event.getX();
                startY = event.getY();
                // Moves compute start plus total offset rather than summing small steps, so each
                // one starts from this snapshot.
                startMatrix.set(imageMatrix);
                break;
            // 触点抬起
            case MotionEvent.ACTION_UP:
            // 另外一个触点松开时触发
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; moves are ignored until a fresh
                // ACTION_DOWN, so the remaining finger does not resume dragging.
                touchMode = MODE_NONE;
                break;
            // 另外一个触点落下时，触发多个触点同时操作的模式
            case MotionEvent.ACTION_POINTER_DOWN:
                // The midpoint is fixed here for the whole pinch, so scale and rotation pivot
                // where the fingers started, not where they move.
                touchMode = MODE_ZOOM;
                // 开始时两指之间距离
                startDistance = spacing(event);
                //开始时两指之间角度
                this.startAngle = rotation(event);
                //开始时当前图片变换状态
                startMatrix.set(imageMatrix);
                //开始时两指中点
                computeMidPoint(midPoint, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_ZOOM) {
                    // Example: fingers start 100 px apart at 0 degrees and now sit 200 px apart at
                    // 30 degrees, giving scale 2 and rotation 30 about midPoint.
                    tempMatrix.set(startMatrix);// 当前的变换矩阵
                    //旋转角度
                    float rotate = rotation(event) - this.startAngle;
                    //缩放倍率
                    float scale = spacing(event) / startDistance;
                    tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    tempMatrix.postRotate(rotate, midPoint.x, midPoint.y);
                    outOfBounds = isOutOfBounds();
                    // A rejected move leaves imageMatrix unchanged; because tempMatrix restarts
                    // from startMatrix, a later move back into range still applies.
                    if (!outOfBounds) {
                        imageMatrix.set(tempMatrix);
                        invalidate();
                    }
                }
                else if (touchMode == MODE_DRAG) {
                    // Translation leaves the measured edge length unchanged, so a drag fails the
                    // check only if startMatrix already did.
                    tempMatrix.set(startMatrix);
                    // 矩阵平移
                    tempMatrix.postTranslate(event.getX() - startX, event.getY() - startY); // create the transformation in the matrix of points
                    outOfBounds = isOutOfBounds();
                    {
                        outOfBounds = isOutOfBounds();
                        if (!outOfBounds) {
                            imageMatrix.set(tempMatrix);
                            invalidate();
                        }
                    }
                }
                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private boolean isOutOfBounds() {
        boolean outOfBounds = false;
        float[] matrix = new float[9];
        tempMatrix.getValues(matrix);
        /**
         顶点位置，每个顶点 3 个值
　　      | scalex skewx transx |
		　| skewy scaley transy |
		　|   0     0      1    |
         第 0，1 个值：计算方式，顶点 x，y 坐标乘以 scalex 加上顶点 x，y 坐标乘以 skewx 再加上 transx 表示该顶点的 x 坐标
         第 3，4 个值：计算方式，顶点 x，y 坐标乘以 skewy 加上顶点 x，y 坐标乘以 scaley 再加上 transy 表示该顶点的 y 坐标
         */
        float left0 = matrix[0] * 0f + matrix[1] * 0f + matrix[2];
        // Values 0 to 5 are scale-x, skew-x, translate-x, skew-y, scale-y, translate-y; only the
        // mapped top edge, from (0,0) to (width,0), feeds the test.
        float top0 = matrix[3] * 0f + matrix[4] * 0f + matrix[5];
        float right1 = matrix[0] * bitmap.getWidth() + matrix[1] * 0f + matrix[2];
        float top1 = matrix[3] * bitmap.getWidth() + matrix[4] * 0f + matrix[5];
        float left2 = matrix[0] * 0f + matrix[1] * bitmap.getHeight() + matrix[2];
        float bottom2 = matrix[3] * 0f + matrix[4] * bitmap.getHeight() + matrix[5];
        float right3 = matrix[0] * bitmap.getWidth() + matrix[1] * bitmap.getHeight() + matrix[2];
        float bottom3 = matrix[3] * bitmap.getWidth() + matrix[4] * bitmap.getHeight() + matrix[5];
        // The edge length equals the bitmap width times the combined scale, whatever the rotation.
        double width = Math.sqrt((left0 - right1) * (left0 - right1) + (top0 - top1) * (top0 - top1));

        // Integer division: for bitmapWidth 900 the accepted length is 300 to 2700, a scale of one
        // third to three; the ratio holds only when bitmapWidth equals bitmap.getWidth().
        if (width < bitmapWidth / 3 || width > bitmapWidth * 3) {
            outOfBounds = true;
        }

        return outOfBounds;
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers, so it runs only once a second finger is down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 两点的中点
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 两点的旋转角度
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 gives degrees from -180 to 180; a difference that crosses that seam is off by 360,
        // which rotates to the same result.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public Bitmap createResultBitmap() {
        // The output has the bitmap's own size, so content moved off that area is cut and
        // uncovered pixels stay transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, imageMatrix, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return resultBitmap;
    }
}
