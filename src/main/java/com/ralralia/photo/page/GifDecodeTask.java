/*
 * Decodes GifPlayer's file on a worker thread with Movie, and falls back to GifDrawable when Movie
 * yields nothing or a duration below 1 ms. It then sizes the owner's ARGB bitmap and canvas to the
 * decoded frame and schedules the first redraw. All results land in the owner's fields, which its
 * draw method reads.
 */
package com.ralralia.photo.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

class GifDecodeTask implements Runnable {
	final  GifPlayer owner;

	GifDecodeTask(GifPlayer player) {
		owner = player;
	}

	
	 public void run() {  
			if (owner.image == null) {
				return;
			}
			try {
				
				if ( owner.movie != null ) {
					owner.movie = null;
				}
				if ( owner.gifHandle != null &&  ! owner.gifHandle.isRecycled() ) {
					owner.gifHandle.recycle();
					owner.gifHandle = null;
				}
				owner.movie = Movie.decodeFile(owner.image.getFilePath());
				int width = owner.movie == null ? 0 : owner.movie.width();
				int height = owner.movie == null ? 0 : owner.movie.height();
				owner.ready = (width > 0 && height > 0);
				if ( owner.movie == null || owner.movie.duration() < 1 ) {
					// fall back to the gif decoder when Movie gives nothing or no duration
					owner.ready = false;
					owner.movie = null;
					owner.gifHandle = new pl.droidsonroids.gif.GifDrawable(owner.image.getFilePath());
					width = owner.gifHandle.getIntrinsicWidth();
					height = owner.gifHandle.getIntrinsicHeight();
					owner.ready = !(width <= 0 || height <= 0);
					owner.duration = owner.gifHandle.getDuration();
				}else {
					owner.duration = owner.movie.duration();
				}
				// A bitmap is made only for a positive width and height; otherwise the handle is
				// dropped and draw keeps returning early.
				if (owner.ready) {
					owner.bitmap = Bitmap.createBitmap(width,
							height, Bitmap.Config.ARGB_8888);
					owner.canvas = new Canvas(owner.bitmap);
					owner.scheduleRedraw(100);
				} else {
					owner.gifHandle = null;
				}
			} catch (Exception e) {
				// Any decode failure leaves the owner not ready and with no decoder.
				e.printStackTrace();
				owner.ready = false;
				owner.gifHandle = null;
				owner.movie = null;
			}
	  }
}
