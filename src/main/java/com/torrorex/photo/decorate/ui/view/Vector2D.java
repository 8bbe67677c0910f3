package com.torrorex.photo.decorate.ui.view;

import android.graphics.PointF;

/**
 * A 2D vector (the span between two fingers).
 */
public class Vector2D extends PointF {

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /** The signed angle in degrees that turns v1 onto v2. */
    public static float getAngle(Vector2D v1, Vector2D v2) {
        return (float) Math.toDegrees(Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
    }
}
