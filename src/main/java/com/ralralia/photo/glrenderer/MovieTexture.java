/*
 * Plays an animated Movie as a texture. Each draw redraws the current frame into one cached bitmap
 * and copies it into the GL texture. The frame time is the time elapsed since the first frame,
 * wrapped by the movie's duration.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.opengl.GLUtils;
import android.os.SystemClock;

public class MovieTexture extends BitmapCanvasTexture {
    private static final int DEFAULT_DURATION = 100;

    private Movie movie;
    private long startTime;
    private int frameTime;

    public MovieTexture(Movie movie) {
        super(movie.width(), movie.height());
        this.movie = movie;
        // The bitmap is built eagerly so that draw can repaint it from the very first call.
        cachedBitmap = generateBitmap();
    }

    private void updateFrame() {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0L) {
            startTime = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }
        // Example: a duration of 1000 ms with 2350 ms elapsed gives frame time 350; a zero
        // duration is replaced by 100 ms.
        frameTime = (int) ((now - startTime) % duration);
    }

    @Override
    protected void drawToCanvas(Canvas canvas, Bitmap bitmap) {
        updateFrame();
        movie.setTime(frameTime);
        movie.draw(canvas, 0, 0);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        // The position and size arguments are not used; the whole frame is copied at offset 0,0.
        drawToCanvas(super.canvas, cachedBitmap);
        int format = GLUtils.getInternalFormat(cachedBitmap);
        int type = GLUtils.getType(cachedBitmap);
        canvas.texSubImage2D(this, 0, 0, cachedBitmap, format, type);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        super.draw(canvas, x, y);
    }
}
