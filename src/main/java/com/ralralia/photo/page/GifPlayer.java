/*
 * Plays a GIF into a GL canvas. setImage keeps only image/gif ImageColumns and submits a
 * GifDecodeTask, which fills movie or gifHandle, bitmap, canvas and ready. Each draw renders one
 * frame into the shared bitmap, uploads it through a temporary texture and posts a GifRedrawTask,
 * so rendering continues while ready stays true. pause and release end the loop by clearing ready.
 */
package com.ralralia.photo.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;

import com.ralralia.photo.app.AbstractGalleryActivity;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.data.ImageColumns;
import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.glrenderer.BitmapTexture;
import com.ralralia.photo.glrenderer.GLCanvas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.LibraryLoader;

/**
 * Plays an animated GIF frame by frame into a GL canvas.
 */
public class GifPlayer {

	protected Canvas canvas;
	protected Bitmap bitmap;
	ImageColumns image;
	boolean ready;
	/**
	 * Fallback decoder, used when Movie returns null or a duration below 1 ms.
	 */
	pl.droidsonroids.gif.GifDrawable gifHandle;
	private int frameTime;
	
	
	private BitmapTexture glTexture;
	Movie movie = null;
	AbstractGalleryActivity activity;
	private long startTime = 0;
	
	/**
	 * A single worker, so decodes run one at a time, in submit order, off the calling thread.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Loop length in ms, used when neither decoder reports a positive duration.
	 */
	private int defaultDuration = 60000;

	int duration = 0;
	
	private final static Handler handler = new Handler();
	private  static GifPlayer instance = null;
	

	private GifPlayer(AbstractGalleryActivity activity, MediaItem2 mediaItem) {
		this.activity = activity;
		setImage(mediaItem);
		LibraryLoader.initialize(activity);
	}

	public static GifPlayer newInstance(AbstractGalleryActivity activity,
			MediaItem2 mediaItem) {
		instance = new GifPlayer(activity, mediaItem);
		return instance;
	}

	private void updateFrameTime() {
		final long now = SystemClock.uptimeMillis();
		// The first frame after a new image fixes the loop origin and clears the bitmap to white.
		if (startTime == 0) { 
			startTime = now; 
			if (movie != null ){
				duration = movie.duration() ;	
			}else if (gifHandle != null){
				duration = gifHandle.getDuration() ;	
			}
			canvas.drawColor(Color.WHITE);
		} 
		int dur = duration;
		// For example, a duration of 0 with three 100 ms frames gives a total of 300, which is
		// stored in duration so the sum runs only once.
		if (duration < 1 && gifHandle != null ){
			int num = gifHandle.getNumberOfFrames();
			int total = dur;
			// sum the frame durations when the file has no total duration
			for (int i=0;i<num;i++) {					
				total += gifHandle.getFrameDuration(i);
			}
			duration = dur = total;
		} 
	
		if (dur < 1) {
			dur = defaultDuration;
		}
		// For example, 1250 ms elapsed in a 500 ms loop gives a frameTime of 250.
		frameTime = (int) ((now - startTime ) % dur);
	}

	public void draw(GLCanvas canvas, Rect rect) {
		try {
			if (image == null || !ready || bitmap == null || this.canvas == null)
				return;
			updateFrameTime();
			long speed = 200;
			if (movie == null) {
				// This path advances one frame per draw, wraps to frame 0 after the last, and
				// paces the next draw by that frame's delay.
				if (gifHandle != null) {
					int nextFrame = gifHandle.getCurrentFrameIndex() + 1;
					if (nextFrame >= gifHandle.getNumberOfFrames()) {
						nextFrame = 0;
					}
					gifHandle.seekToFrame(nextFrame);
					speed = gifHandle.getFrameDuration(nextFrame);
					Bitmap frame = gifHandle.getCurrentFrame();
					if (frame != null && !frame.isRecycled()) { 
						this.canvas.drawBitmap(frame, 0, 0, new Paint());
					}
				}
			} else {
				// This path picks the frame from elapsed time, so the draw rate does not change
				// playback speed.
				movie.setTime(frameTime);
				this.canvas.drawColor(Color.WHITE);
				movie.draw(this.canvas, 0, 0);
				
			}
			// A new texture wraps the bitmap on each draw and is recycled right after drawing.
			glTexture = new BitmapTexture(bitmap );
			glTexture.draw(canvas, rect.left, rect.top, rect.width(), rect.height());
			glTexture.recycle();
			glTexture = null;

			// Redraws are never less than 200 ms apart; a 40 ms frame delay, for example, is
			// raised to 200.
			scheduleRedraw(speed < 200 ? 200 : speed);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void  scheduleRedraw(long speed) {
		// Once ready is false no further redraw is posted, which ends the loop.
		if (ready) {
			handler.postDelayed(new GifRedrawTask(this), speed);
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
		DebugLog.logDebug("tooken-mime", mediaItem.getMimeType());
		String mime = mediaItem.getMimeType();
		if (!"image/gif".equals(mime)) {
			return;
		}
		image = (ImageColumns) mediaItem;
		startTime = 0;
		duration = 0;
		frameTime = 0;
		decodeAsync();
	}



	private void decodeAsync() {
		executor.submit(new GifDecodeTask(this));
	}

	
	  public void release() {  
		  image = null;
		  ready = false;
		  try{
			  if ( gifHandle != null || bitmap != null || movie != null) {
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
				  if ( gifHandle != null && ! gifHandle.isRecycled() ) {
					  gifHandle.recycle();
					  gifHandle = null;
				  }
				  
				  movie = null;
			  }
			  executor.shutdownNow();
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
		  
	  }

}
