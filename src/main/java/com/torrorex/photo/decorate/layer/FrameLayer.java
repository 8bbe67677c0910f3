/*
 * Holds one layer of a frame: its image paths, flags and two corner points that bound its
 * rectangle in frame coordinates. getScaledWidth and getScaledHeight turn that rectangle into
 * pixel sizes for a given frame scale. decodeSampled loads the foreground image, reduced by a
 * power of two, close to a requested size.
 */
package com.torrorex.photo.decorate.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

public class FrameLayer {

    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;

    public int index;                   // 图层索引号
    public String name;                 // 图层名
    public long createdTime;            // 图层创建时间
    public String label;                // 图层文字标签
    private String extra;               // 其他配置信息
    public String imagePath;            // 图层前景图
    public String overlayPath;          // 图层叠加图位置
    public String backgroundPath;       // 图层背景图
    public boolean selected = false;    // 图层是否被选中
    public boolean visible = false;     // 图层是否可见
    public int mode = 0;                // 图层模式
    public int[] startPoint = new int[2];   // 矩形区域的一个角点坐标
    public int[] endPoint = new int[2];     // 矩形区域的对角点坐标

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 根据相框的缩放系数，计算图层的缩放宽度
     * @param scale 相框的缩放系数
     * @return 缩放后的宽度，系数不大于0或点配置为空时为0
     */
    public int getScaledWidth(float scale) {
        if (scale <= 0)
            return 0;
        if (this.startPoint == null || this.endPoint == null) {
            Log.e("FrameLayer", "\u76f8\u6846\u4e2d\u7684\u70b9\u914d\u7f6e\u4e3a\u7a7a...");
            return 0;
        }
        // The points may be any two opposite corners, hence abs; for example, x values 100 and 400
        // at scale 1.5 give 450. The cast truncates any fraction.
        return (int)(Math.abs(startPoint[0] - endPoint[0]) * scale);
    }

    /**
     * 根据相框的缩放系数，计算图层的缩放高度
     * @param scale 相框的缩放系数
     * @return 缩放后的高度，系数不大于0或点配置为空时为0
     */
    public int getScaledHeight(float scale) {
        if (scale <= 0)
            return 0;
        if (this.startPoint == null || this.endPoint == null) {
            Log.e("FrameLayer", "\u76f8\u6846\u4e2d\u7684\u70b9\u914d\u7f6e\u4e3a\u7a7a...");
            return 0;
        }
        // Same as the width calculation, using the y coordinates.
        return (int)(Math.abs(startPoint[1] - endPoint[1]) * scale);
    }

    public Bitmap decodeSampled(int reqWidth, int reqHeight) {
        // Only logs; it does not return, so decoding is still attempted with the empty path.
        if (TextUtils.isEmpty(this.imagePath)) {
            Log.e("FrameLayer", "\u524d\u666f\u56fe\u5730\u5740\u4e3a\u7a7a...");
        }
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills in only the outWidth and outHeight fields of options, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.imagePath, options);
        // 调用下面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(this.imagePath, options);
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, still exceed the request, so
     * the decoded image stays at least the requested size. Example: a 4000x3000 image requested at
     * 500x500 has halves 2000x1500; size 2 passes (1000x750), size 4 fails (500x375), so 4 is
     * returned and the decode is 1000x750. An image already within the request keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // 图片的大小
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 只要采样后的一半宽高仍都大于目标宽高，就将inSampleSize加倍
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }



}
