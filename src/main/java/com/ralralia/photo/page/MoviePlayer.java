/*
 * Plays a GIF through Movie into a GL canvas. setImage keeps only image/gif ImageColumns and hands
 * decoding to MovieDecodeTask on a single-thread executor. drawMovie renders the frame for the
 * elapsed time into the shared bitmap, uploads it through a temporary texture and posts a
 * MovieRedrawTask 200 ms later, so rendering continues while ready is true. pause and release end
 * the loop by clearing ready.
 */
package com.ralralia.photo.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;

import com.ralralia.photo.app.AbstractGalleryActivity;
import com.ralralia.photo.data.ImageColumns;
import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.glrenderer.BitmapTexture;
import com.ralralia.photo.glrenderer.GLCanvas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays an animated GIF through {@link Movie} into a GL canvas.
 */
public class MoviePlayer {

	protected Canvas canvas;
	protected Bitmap bitmap;
	private int frameCount = 0;
	private long pendingFrames = 0;
	private long generation = 0;
	private int frameTime;
	ImageColumns image;
	boolean ready;
	private Rect bounds;
	private BitmapTexture glTexture;

	Movie movie = null;
	AbstractGalleryActivity activity;
	private long startTime = 0;
	private String[] unusedTags = null;

	private ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Loop length in ms, used when Movie reports a duration of zero.
	 */
	private int defaultDuration = 200;
	
	private final static Handler handler = new Handler();
	private  static MoviePlayer instance = null;
	

	private MoviePlayer(AbstractGalleryActivity activity, MediaItem2 mediaItem) {
		this.activity = activity;
		setImage(mediaItem);
	}

	public static MoviePlayer newInstance(AbstractGalleryActivity activity,
			MediaItem2 mediaItem) {
		instance = new MoviePlayer(activity, mediaItem);
		return instance;
	}

	public void drawPlaceholder(GLCanvas canvas, Rect bounds) {
		if (image == null)
			return;
	}

	private void updateFrameTime() {
		final long now = SystemClock.uptimeMillis();
		// The first frame after setImage sets the loop origin.
		if (startTime == 0) { 
			startTime = now;
		} 
		int dur = movie.duration();
		if (dur == 0) {
			dur = defaultDuration;
		}
		// For example, 700 ms elapsed with a 300 ms movie gives a frameTime of 100.
		frameTime = (int) ((now - startTime ) % dur);
	}

	public void drawMovie(GLCanvas canvas, Rect bounds) {
		try {
			// Nothing is drawn until decoding has produced a movie and a bitmap.
			if (image == null || !ready || movie == null || bitmap == null )
				return;
			updateFrameTime();
			movie.setTime(frameTime);
			// Clearing to white first stops earlier frames from showing through transparent
			// pixels.
			this.canvas.drawColor(Color.WHITE);
			movie.draw(this.canvas, 0, 0);
			glTexture = new BitmapTexture(bitmap );
			glTexture.draw(canvas, bounds.left, bounds.top, bounds.width(), bounds.height());
			glTexture.recycle();
			glTexture = null;

			scheduleNextFrame();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Redraws are posted at a fixed 200 ms, whatever the movie's own frame delays; nothing is
	 * posted once ready is false.
	 */
	final void scheduleNextFrame() {
		frameCount++;
		if (ready) {
			handler.postDelayed(new MovieRedrawTask(this), 200);
		}
	}

	
	public void pause() {
		ready = false;
	}
	

	private void setImage(MediaItem2 mediaItem) {
		if (mediaItem == null)
			return;
		if (!(mediaItem instanceof ImageColumns))
			return;
		String mime = mediaItem.getMimeType();
		if (!"image/gif".equals(mime)) {
			return;
		}
		image = (ImageColumns) mediaItem;
		frameCount = -1;
		startTime = 0;
		frameTime = 0;
		decodeAsync();
	}



	private void decodeAsync() {
		 
		executor.submit(new MovieDecodeTask(this));

	}

	
	  public void release() {  
		  image = null;
		  // With image and ready cleared, any render already requested returns early from
		  // drawMovie and posts nothing more.
		  ready = false;
		  unusedTags = null;
		  generation++;
		  try{
			  if ( movie != null) {
				  if (bitmap != null ) {
					  if ( !bitmap.isRecycled () ) {
		                    bitmap.recycle();
		                }
					  bitmap = null;
					  canvas = null;
				  }

				  if (bitmap != null ) {
					  glTexture.recycle();
				  }
				  movie = null;
			  }
			  executor.shutdownNow();
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
		  
	  }

}
