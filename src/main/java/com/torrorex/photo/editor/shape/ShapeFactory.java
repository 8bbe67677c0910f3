/*
 * Maps a tool id to a new Shape. SHAPE_TYPES lists the five ids 0 to 4, each with an icon
 * resource. create builds a rectangle, oval, arrow, line or text shape for them. Only the text
 * shape receives a callback, taken from its ShapeType.
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;

import com.torrorex.photo.editor.AppResources.DrawableResources;

public class ShapeFactory {
    public static final ShapeType[] SHAPE_TYPES = {
            new ShapeType(0, DrawableResources.shape_res_rect),
            new ShapeType(1, DrawableResources.shape_res_cycle),
            new ShapeType(2, DrawableResources.shape_res_arrow),
            new ShapeType(3, DrawableResources.shape_res_line),
            new ShapeType(4, DrawableResources.shape_res_text),
    };

    public static class ShapeType {
        public int iconRes; // 图标资源ID
        public int type; // 类型
        /**
         * SHAPE_TYPES holds shared static instances, so a callback set on one of its entries
         * applies to every TextShape later created from that entry.
         */
        private Shape.Callback2 callback;

        public ShapeType(int type, int iconRes) {
            this.iconRes = iconRes;
            this.type = type;
        }

        public Shape.Callback2 getCallback() {
            return callback;
        }

        public void setCallback(Shape.Callback2 callback) {
            this.callback = callback;
        }
    }

    public static Shape create(Context context, ShapeType type, Canvas canvas, int color, int strokeWidth) {
        // A null type, or an id outside 0 to 4, returns null.
        Shape shape = null;
        if (type != null) {
            switch (type.type) {
                case 0:
                    shape = new RectShape(context, canvas, color, strokeWidth);
                    break;
                case 1:
                    shape = new OvalShape(context, canvas, color, strokeWidth);
                    break;
                case 2:
                    shape = new ArrowShape(context, canvas, color, strokeWidth);
                    break;
                case 3:
                    shape = new LineShape(context, canvas, color, strokeWidth);
                    break;
                case 4:
                    shape = new TextShape(context, canvas, color, strokeWidth, type.getCallback());
                    break;
            }
        }
        return shape;
    }
}
