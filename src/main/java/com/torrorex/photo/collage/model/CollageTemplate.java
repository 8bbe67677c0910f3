/*
 * Describes a collage template as a serializable tree: the template holds display text, a
 * background path, a scale type and a list of ImageItem layers. Each layer holds its rectangle,
 * image sources, original size and an optional ImageTransform. Every nested type implements
 * Serializable, so a whole template can be passed or stored in one piece.
 */
package com.torrorex.photo.collage.model;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 拼图模板
 */
public class CollageTemplate implements Serializable {

    /**
     * A fixed serial version keeps templates serialized earlier readable after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = -8285784408649989011L;

    /**
     * 图片变换信息
     */
    public static class ImageTransform implements Serializable {

        private static final long serialVersionUID = 3705512576376404070L;

        /**
         * 缩放比例
         */
        public float scale = 1.0f;
        /**
         * 位置偏移
         */
        public int offsetX = 0;
        public int offsetY = 0;
        /**
         * 图片大小
         */
        public int width = 0;
        public int height = 0;
        /**
         * 旋转角度
         */
        public float rotation = 0f;
    }

    public static class ImageItem implements Serializable {
        /**
         * 拼图图片位置
         */
        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;

        public String name;
        public String url;
        public String thumbUrl;
        public String path;

        /**
         * 图片原大小
         */
        public int width;
        public int height;

        /**
         * 图片变换信息
         */
        public ImageTransform transform;

        private static final long serialVersionUID = -5539032352957554101L;
    }

    /** 模板名称 */
	public String name;
	
	public String thumbnailPath;

	/** 模板描述 */
	public String description;
	
	public String author;

	/** 背景图片 */
	public String backgroundPath;

    /**
     * Defaults to FIT_CENTER, and ImageView.ScaleType is an enum, so it serializes along with the
     * template.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

	/** 图片信息 */
	public List<ImageItem> layers;

}
